/*
 * Lists up to five stored alarms and lets the user add, edit or swipe-delete them, keeping the
 * local database, the server and a connected device in step. Edits come back from
 * SettingAlarmActivity or from adapter callbacks, and all of them pass through save. save fills
 * the stored row matched by serial and hands it to editAlarm only while a device is connected.
 * editAlarm writes to the server first; on success it stores the returned reminder id, rewrites
 * the row, pushes the alarm table to the device and reloads the list. When the sync flag in
 * settings is set, server alarms are merged into matching local rows at start.
 */
package com.obvitro.wish.view.explore.reminder;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductNeed.entity.Clock;
import com.umg.library.utils.DensityUtil;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.swipemenulistview.SwipeMenuCreator;
import com.umg.library.widgets.swipemenulistview.SwipeMenuItem;
import com.umg.library.widgets.swipemenulistview.SwipeMenuListView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.dao.UMGTimeAlarmDao;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTAlarm;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.view.explore.adapter.AlarmManageAdapter;
import com.obvitro.wish.widgets.dialog.ReminderDialog;

import java.util.ArrayList;
import java.util.List;

public class AlarmManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AlarmManageAdapter.TimeAlarmListener {
    private SwipeMenuListView smlv_alarm;
    private AlarmManageAdapter adapter;
    /**
     * Rows currently shown, replaced wholesale by initData. Positions from item and swipe-menu
     * clicks index into it, so it must stay the same list handed to the adapter.
     */
    private List<UMGTimeAlarm> list = new ArrayList<>();
    private ReminderDialog reminderDialog;

    private FrameLayout fl_empty;

    /**
     * Used both as the request code and as the result code that SettingAlarmActivity must return
     * for its alarm to be saved.
     */
    private static final int EDITALARM_REQUESTCODE = 1011;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_alarmmanage;
    }

    @Override
    protected void initView() {
        fl_empty = findView(R.id.fl_empty);

        smlv_alarm = findView(R.id.smlv_alarm);
        adapter = new AlarmManageAdapter();
        adapter.setTimeAlarmListener(this);
        smlv_alarm.setAdapter(adapter);
        smlv_alarm.setOnItemClickListener(this);

        // Every row gets this one swipe-menu item, so menu index 0 is delete.
        SwipeMenuCreator creator = menu -> {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());

            deleteItem.setBackground(ContextCompat.getDrawable(this, R.drawable.background_red_20));

            // set item width
            deleteItem.setWidth(DensityUtil.dip2px(this, 70));
            // set item title
            deleteItem.setTitle(ResourceHelper.getString(R.string.text_delete));
            // set item title fontsize
            deleteItem.setTitleSize(16);
            // set item title font color
            deleteItem.setTitleColor(ContextCompat.getColor(this, R.color.red60));
            // add to menu
            menu.addMenuItem(deleteItem);
        };
        // set creator
        smlv_alarm.setMenuCreator(creator);
        // listener item click event
        smlv_alarm.setOnMenuItemClickListener((position, menu, index) -> {
            UMGTimeAlarm alarmClock = list.get(position);
            // Delete is soft: the row is flagged and disabled, then sent through save so the
            // server and device learn of it. initData then drops it because it keeps only rows
            // with IsDelete 0.
            if (index == 0) {// delete
                alarmClock.setIsDelete(1);
                alarmClock.setIsEnable(false);
                save(alarmClock);
                initData();
            }
            return true;
        });

        // Shown instead of opening the editor when five alarms already exist.
        reminderDialog = new ReminderDialog(this)
                .setMsg(getString(R.string.text_alarm_max))
                .setLabel(getString(R.string.text_alarm_max_label))
                .setOkListener(new ReminderDialog.OnReminderClickListener() {
                    @Override
                    public void onClick(ReminderDialog reminderDialog) {
                        reminderDialog.hide();
                    }
                });

        findView(R.id.tv_add).setOnClickListener(this);
        findView(R.id.mGoBackBtn).setOnClickListener(this);

        // Server alarms are pulled only while the sync flag is set; getNTAlarm clears the flag
        // after a successful fetch.
        if (SPCommonSettings.newInstance().getSynAlarm()) {
            getNTAlarm();
            Log.e("intView", "getNTAlarm()");
        }
    }

    @Override
    protected void initData() {
        // Loads at most five non-deleted alarms ordered by TimeMillis ascending. The limit matches
        // the five-alarm cap checked in onClick.
        list = DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().queryBuilder()
                .where(UMGTimeAlarmDao.Properties.IsDelete.eq(0))
                .orderAsc(UMGTimeAlarmDao.Properties.TimeMillis)
                .limit(5)
                .list();
        // An empty result shows the empty placeholder and hides the list; otherwise the reverse.
        if (list.size() > 0) {
            fl_empty.setVisibility(View.GONE);
            smlv_alarm.setVisibility(View.VISIBLE);
        } else {
            fl_empty.setVisibility(View.VISIBLE);
            smlv_alarm.setVisibility(View.GONE);
        }
        adapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // With fewer than five alarms the editor opens in add mode. The current count is
                // passed as alarmId, so with two alarms shown the new one gets alarmId 2.
                if (list.size() < 5) {
                    Intent intent = new Intent(this, SettingAlarmActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("alarmId",(long)list.size());
                    startActivityForResult(intent, EDITALARM_REQUESTCODE);
                } else {
                    reminderDialog.show();
                }
                break;
            case R.id.mGoBackBtn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SettingAlarmActivity.class);
        intent.putExtra("isAdd", false);
        intent.putExtra("alarmclock", list.get(position));
        startActivityForResult(intent, EDITALARM_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saves only when both codes are 1011 and data is present; a back press or any other
        // result leaves the list untouched.
        if (requestCode == EDITALARM_REQUESTCODE && resultCode == EDITALARM_REQUESTCODE && data != null) {
            UMGTimeAlarm umgTimeAlarm = (UMGTimeAlarm) data.getSerializableExtra("alarmclock");
            save(umgTimeAlarm);
            initData();
        }
    }

    /**
     * Looks up the stored row with the same serial. If one is found, every editable field is
     * copied onto that stored entity, so its key is kept when editAlarm writes it back; if not,
     * the incoming object is used as is. Without a connected device nothing is sent and nothing is
     * written, because the database write happens only in editAlarm's success callback.
     */
    private void save(UMGTimeAlarm alarmclock) {
        List<UMGTimeAlarm> list = DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().queryBuilder()
                .where(UMGTimeAlarmDao.Properties.Serial.eq(alarmclock.getSerial()))
                .list();
        if (list.size() > 0) {
            UMGTimeAlarm temp = list.get(0);
            temp.setIsEnable(alarmclock.getIsEnable());
            temp.setIsDelete(alarmclock.getIsDelete());
            temp.setTime(alarmclock.getTime());
            temp.setLabel(alarmclock.getLabel());
            temp.setRepeat(alarmclock.getRepeat());
            temp.setSerial(alarmclock.getSerial());
            temp.setTimeMillis(alarmclock.getTimeMillis());
            temp.setReminderId(alarmclock.getReminderId());
            if (AirSdk.getInstance().isDevConnected())
                editAlarm(temp);
        } else {
            if (AirSdk.getInstance().isDevConnected())
                editAlarm(alarmclock);
        }
    }

    /**
     * Adapter callback for changes made on a row. Unlike the other paths it does not call
     * initData, so the list refreshes only once editAlarm succeeds.
     */
    @Override
    public void OnAlarmClock(UMGTimeAlarm umgTimeAlarm) {
        save(umgTimeAlarm);
    }

    /**
     * Sends the alarm to the server. On success, results[0] is the reminder id, which is set on
     * the alarm before insertOrReplace so the row and the server entry stay linked. Errors only
     * show a toast and leave the database unchanged.
     */
    private void editAlarm(UMGTimeAlarm umgTimeAlarm) {
        NetWorkManager.getInstance().editAlarm(this, umgTimeAlarm, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                String reminderId = (String) results[0];
                umgTimeAlarm.setReminderId(reminderId);

                DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(umgTimeAlarm);

                // Re-reads the first five rows of the table with no IsDelete filter and no
                // ordering, so flagged-deleted rows also go to BlueUtil.getClockList. The whole
                // list is then sent to the device at once.
                List<Clock> clocks = BlueUtil.getClockList(
                        DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().queryBuilder()
                                .limit(5)
                                .list());

                AirSdk.getInstance().setAlarmList(clocks);

                initData();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(AlarmManageActivity.this).showShort(msg);
            }
        });
    }

    /**
     * Merges server alarms into local rows by matching each alarmIndex to a local serial; server
     * alarms with no local row are skipped rather than inserted. isClose 0 means enabled, and the
     * time is built as hour:minute from numToString parts. Label and repeat both come from
     * downToRepeat of the cycle, and the list is reloaded after each match.
     */
    private void getNTAlarm() {
        NetWorkManager.getInstance().getNTAlarm(AlarmManageActivity.this, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                List<NTAlarm> resultAlarm = (List<NTAlarm>) results[0];

                // A null list returns before the flag is cleared, so the fetch runs again the next
                // time the screen opens.
                if (resultAlarm == null) {
                    return;
                }

                for (int i = 0; i < resultAlarm.size(); i++) {
                    List<UMGTimeAlarm> matches = DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().queryBuilder()
                            .where(UMGTimeAlarmDao.Properties.Serial.eq(resultAlarm.get(i).getAlarmIndex() * 1L))
                            .list();
                    if (matches.size() > 0) {
                        UMGTimeAlarm temp = matches.get(0);
                        temp.setIsEnable(resultAlarm.get(i).getIsClose() == 0 ? true : false);
                        temp.setIsDelete(resultAlarm.get(i).getIsDeleted());
                        temp.setTime(ToolUtil.numToString(resultAlarm.get(i).getStartTimeHour()) +
                                ":" + ToolUtil.numToString(resultAlarm.get(i).getStartTimeMin()));
                        temp.setLabel(BlueUtil.getRepeatLabel(
                                BlueUtil.downToRepeat(resultAlarm.get(i).getCycle())));
                        temp.setRepeat(BlueUtil.downToRepeat(resultAlarm.get(i).getCycle()));
                        temp.setSerial(resultAlarm.get(i).getAlarmIndex()* 1L);
                        temp.setReminderId(resultAlarm.get(i).getReminderId());
                        DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(temp);

                        initData();
                    }
                }

                // Reached even when no server alarm matched a local row, so the merge is attempted
                // once per successful fetch.
                SPCommonSettings.newInstance().setSynAlarm(false);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(AlarmManageActivity.this).showShort(msg);
            }
        });
    }
}
