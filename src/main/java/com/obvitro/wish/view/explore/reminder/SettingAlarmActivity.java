/*
 * Lets the user create or edit a reminder alarm and hands it back to the caller as an activity
 * result; it does not write the alarm to the database itself. initView sets up three wheels
 * (AM/PM, hour 0–12, minute 0–59), the repeat choices and two dialogs, and every click handler and
 * callback then works on the timeAlarm that initData builds or receives. The 24-hour "HH:mm" time
 * is split into wheel positions by initTime and rebuilt by save. The repeat value drives the
 * selection icons and labels through changeText, and each path that changes the repeat value also
 * updates the label.
 */
package com.obvitro.wish.view.explore.reminder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.pickerview.OnItemSelectedListener;
import com.umg.library.widgets.pickerview.WheelView;
import com.umg.library.widgets.pickerview.adapter.ArrayWheelAdapter;
import com.umg.library.widgets.pickerview.adapter.BirthdayWheelAdapter;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.dao.UMGTimeAlarmDao;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.widgets.dialog.CustomAlarmDialog;
import com.obvitro.wish.widgets.dialog.SingleUserAlarmDialog;

import java.util.ArrayList;
import java.util.List;

/**  
 * @description 设置闹钟
 */
public class SettingAlarmActivity extends BaseActivity implements View.OnClickListener, CustomAlarmDialog.CustomAlarmListener, SingleUserAlarmDialog.SingleUserListener {

    private AppCompatButton btn_add;
    private TextView tv_title;
    private TextView tv_custom;
    private TextView tv_customtime;
    private TextView tv_workday;
    private TextView tv_everyday;
    private TextView tv_singleusetime;
    private WheelView wv_alarm_am;
    private WheelView wv_alarm_hour;
    private WheelView wv_alarm_min;
    /**
     * Two entries; the code treats index 0 as AM and index 1 as PM.
     */
    private ArrayList<String> alarmAM = new ArrayList<>();
    private UMGTimeAlarm timeAlarm;
    private CustomAlarmDialog customAlarmDialog;
    private boolean isAdd;
    private static final int EDITALARM_REQUESTCODE = 1011;
    /**
     * Selection handed to the custom-days dialog; seven trues matches the everyday default.
     * changeText refreshes it for every repeat value that is not single-use.
     */
    private boolean[] repeatList = new boolean[]{true, true, true, true, true, true, true};
    private SingleUserAlarmDialog singleUserAlarmDialog;
    /**
     * Selection for the single-use dialog, refreshed only when the repeat value is above 0x7f.
     */
    private boolean[] singleList = new boolean[]{false, false, false, false, false, false, false};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_settingalarm;
    }

    @Override
    protected void initView() {
        btn_add = findView(R.id.btn_add);
        tv_title = findView(R.id.tv_title);
        tv_custom = findView(R.id.tv_custom);
        tv_customtime = findView(R.id.tv_customtime);
        tv_workday = findView(R.id.tv_workday);
        tv_everyday = findView(R.id.tv_everyday);
        tv_singleusetime = findView(R.id.tv_singleusetime);
        wv_alarm_am = findView(R.id.wv_alarm_am);
        wv_alarm_min = findView(R.id.wv_alarm_min);
        wv_alarm_hour = findView(R.id.wv_alarm_hour);

        alarmAM.add(ResourceHelper.getString(R.string.text_alarm_ap));
        alarmAM.add(ResourceHelper.getString(R.string.text_alarm_mp));
        wv_alarm_am.setAdapter(new ArrayWheelAdapter<>(alarmAM));
        wv_alarm_am.setCyclic(false);
        wv_alarm_hour.setAdapter(new BirthdayWheelAdapter(0, 12));
        wv_alarm_hour.setCyclic(false);
        wv_alarm_min.setAdapter(new BirthdayWheelAdapter(0, 59));
        wv_alarm_min.setCyclic(false);

        customAlarmDialog = new CustomAlarmDialog(this);
        customAlarmDialog.setCustomAlarmListener(this);
        singleUserAlarmDialog = new SingleUserAlarmDialog(this);
        singleUserAlarmDialog.setSingleUserListener(this);

        tv_custom.setOnClickListener(this);
        tv_workday.setOnClickListener(this);
        tv_everyday.setOnClickListener(this);

        // Keeps the wheels consistent: hour position 12 only goes with PM and 0 only with AM. For
        // example, switching to AM while the hour shows 12 moves the hour to 0.
        wv_alarm_am.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0 && wv_alarm_hour.getCurrentItem() == 12) {
                    wv_alarm_hour.setCurrentItem(0);
                } else if (index == 1 && wv_alarm_hour.getCurrentItem() == 0) {
                    wv_alarm_hour.setCurrentItem(12);
                }
            }
        });

        // Works the other way round: landing on 12 forces PM and landing on 0 forces AM, while
        // hours 1–11 keep the current half.
        wv_alarm_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 12) {
                    wv_alarm_am.setCurrentItem(1);
                } else if (index == 0) {
                    wv_alarm_am.setCurrentItem(0);
                }
            }
        });

        btn_add.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.rl_singleuse).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // With no extras, the id is 0 and the screen opens in add mode.
        long id = getIntent().getLongExtra("alarmId", 0);
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        if (isAdd) {
            tv_title.setText(ResourceHelper.getString(R.string.text_reminders_newalarm));
            // Takes over the serial and reminderId of the first alarm row with IsDelete == 1; with
            // no such row, the intent's id and an empty reminderId are used. In both cases the new
            // alarm starts at 09:00, enabled, with repeat 0x7f and the everyday label.
            List<UMGTimeAlarm> list = DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().queryBuilder().where(UMGTimeAlarmDao.Properties.IsDelete.eq(1)).limit(1).list();
            if (list.size() > 0) {
                timeAlarm = new UMGTimeAlarm(list.get(0).getSerial(), "09:00", ResourceHelper.getString(R.string.text_everyday), list.get(0).getReminderId(), true, 0, System.currentTimeMillis(), 0x7f);
            } else {
                timeAlarm = new UMGTimeAlarm(id, "09:00", ResourceHelper.getString(R.string.text_everyday), "", true, 0, System.currentTimeMillis(), 0x7f);
            }
        } else {
            tv_title.setText(ResourceHelper.getString(R.string.text_reminders_editalarm));
            btn_add.setText(ResourceHelper.getString(R.string.save));
            // Edit mode depends on the caller passing the alarm under "alarmclock"; without it
            // timeAlarm is null and the split below throws.
            timeAlarm = (UMGTimeAlarm) getIntent().getSerializableExtra("alarmclock");
        }
        String[] timeArr = timeAlarm.getTime().split(":");
        initTime(timeArr[0], timeArr[1]);
        changeText(timeAlarm.getRepeat());
    }

    /**
     * Treats wheel positions as the hour and minute themselves. For example, "14:05" gives PM,
     * hour 2, minute 5; "12:30" gives PM, hour 12; and "00:15" gives AM, hour 0.
     */
    private void initTime(String hour, String min) {
        int hourInt = Integer.parseInt(hour);
        int minInt = Integer.parseInt(min);
        if (hourInt >= 12) {
            wv_alarm_am.setCurrentItem(1);
            if (hourInt == 12) {
                wv_alarm_hour.setCurrentItem(hourInt);
            } else {
                wv_alarm_hour.setCurrentItem(hourInt - 12);
            }
        } else {
            wv_alarm_am.setCurrentItem(0);
            wv_alarm_hour.setCurrentItem(hourInt);
        }
        wv_alarm_min.setCurrentItem(minInt);
    }

    /**
     * Callers always pass the value they just stored in timeAlarm, so the checks on getRepeat()
     * agree with frequency. The order matters: everyday (0x7f) and workday (0x3e) come first. Any
     * value above 0x7f counts as single-use and touches only the single-use label and singleList.
     * Any other value up to 0x7f is a custom set shown in tv_customtime. For example, 0x3e puts
     * the icon on workday, clears it from everyday and blanks the custom text.
     */
    private void changeText(int frequency) {
        if (frequency == 0x7f && timeAlarm.getRepeat() <= 0x7f) {
            setDrawble(tv_everyday, R.mipmap.icon_unit_selected);
            setDrawbleNull(tv_workday);
            tv_customtime.setText("");
            repeatList = BlueUtil.getList(frequency);
        } else if (frequency == 0x3e && timeAlarm.getRepeat() <= 0x7f) {
            setDrawble(tv_workday, R.mipmap.icon_unit_selected);
            setDrawbleNull(tv_everyday);
            tv_customtime.setText("");
            repeatList = BlueUtil.getList(frequency);
        } else if (timeAlarm.getRepeat() > 0x7f) {
            setDrawbleNull(tv_everyday);
            setDrawbleNull(tv_workday);
            tv_singleusetime.setText(BlueUtil.getRepeatLabel(frequency));
            singleList = BlueUtil.getList(frequency);
        } else if (timeAlarm.getRepeat() <= 0x7f) {
            setDrawbleNull(tv_everyday);
            setDrawbleNull(tv_workday);
            tv_customtime.setText(BlueUtil.getRepeatLabel(frequency));
            repeatList = BlueUtil.getList(frequency);
        }
    }

    private void setDrawble(TextView tv, int select) {
        // setCompoundDrawables draws with the drawable's existing bounds, so without setBounds the
        // icon would have no size. The icon goes on the right side.
        Drawable drawable = getResources().getDrawable(select);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    private void setDrawbleNull(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                save();
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_custom:
                // The dialog opens on the current custom selection, so editing again starts from
                // the previous choice.
                customAlarmDialog.show(repeatList);
                break;
            case R.id.tv_workday:
                // Repeat and label are set together so the returned alarm's label matches its
                // repeat value.
                timeAlarm.setRepeat(0x3e);
                timeAlarm.setLabel(BlueUtil.getRepeatLabel(0x3e));
                changeText(0x3e);
                break;
            case R.id.tv_everyday:
                timeAlarm.setRepeat(0x7f);
                timeAlarm.setLabel(BlueUtil.getRepeatLabel(0x7f));
                changeText(0x7f);
                break;
            case R.id.rl_singleuse:
                singleUserAlarmDialog.show(singleList);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCustomAlarmListener(boolean[] list) {
        // The dialog's day flags are turned into a repeat value, and changeText redraws from what
        // was stored.
        int repeat = BlueUtil.getRepeat(list);
        timeAlarm.setRepeat(repeat);
        timeAlarm.setLabel(BlueUtil.getRepeatLabel(repeat));
        changeText(timeAlarm.getRepeat());
    }

    @Override
    public void OnSingleUserListener(boolean[] list) {
        // Single-use choices go through a separate encoder; changeText treats results above 0x7f
        // as single-use.
        int repeat = BlueUtil.getOnceRepeat(list);
        timeAlarm.setRepeat(repeat);
        timeAlarm.setLabel(BlueUtil.getRepeatLabel(repeat));
        changeText(timeAlarm.getRepeat());
    }

    /**
     * Rebuilds the 24-hour time, the reverse of initTime. For example, PM, hour 3, minute 7
     * becomes "15:" plus numToString(7); PM with hour 12 stays "12"; AM keeps the hour as shown.
     * The alarm is always marked enabled.
     */
    private void save() {
        int am = wv_alarm_am.getCurrentItem();
        int hour = wv_alarm_hour.getCurrentItem();
        int min = wv_alarm_min.getCurrentItem();
        if (am == 0) {
            timeAlarm.setTime(ToolUtil.numToString(hour) + ":" + ToolUtil.numToString(min));
        } else {
            if (hour == 12) {
                timeAlarm.setTime(hour + ":" + ToolUtil.numToString(min));
            } else {
                timeAlarm.setTime((hour + 12) + ":" + ToolUtil.numToString(min));
            }
        }
        timeAlarm.setIsEnable(true);
        Intent intent = new Intent();
        intent.putExtra("alarmclock", timeAlarm);
        intent.putExtra("isAdd", isAdd);
        // The caller receives 1011 as the resultCode, together with the alarm and the add/edit
        // flag.
        setResult(EDITALARM_REQUESTCODE, intent);
    }

}
