/*
 * Edits the sedentary reminder: on or off, interval length, and a start and end time, shown on
 * screen and held in one UMGSedentary object. initData loads the single stored row, or a default
 * when the table is empty, and fills the views; the server copy fetched from initView replaces it
 * when it arrives. The time and length rows open a shared UserInfoEditDialog whose results come
 * back through OnUserInfoListener, with isStart telling which time was being edited. Saving sends
 * the object to the server, sends it to the device and stores it locally if a device is connected,
 * then closes the screen.
 */
package com.obvitro.wish.view.explore.reminder;

import android.view.View;
import android.widget.TextView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.PSwitchButton;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGSedentary;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTSedentary;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog;

import java.util.List;

public class SedentaryActivity extends BaseActivity implements View.OnClickListener, UserInfoEditDialog.UserInfoEditListener, PSwitchButton.OnCheckedChangeListener {
    private PSwitchButton psb_sedentary;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_sedentary_long;

    private UserInfoEditDialog editDialog;
    /**
     * The single working copy edited by the switch, the dialog and the server fetch. It is created
     * in initData, so every handler here assumes initData has run.
     */
    private UMGSedentary umgSedentary;
    // 标记开始或者结束时间
    private boolean isStart = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sedentary;
    }

    @Override
    protected void initView() {
        tv_endtime = findView(R.id.tv_endtime);
        tv_starttime = findView(R.id.tv_starttime);
        psb_sedentary = findView(R.id.psb_sedentary);
        tv_sedentary_long = findView(R.id.tv_sedentary_long);

        editDialog = new UserInfoEditDialog(this);
        editDialog.setUserInfoEditListener(this);
        psb_sedentary.setOnCheckedChangeListener(this);

        findView(R.id.mGoBackBtn).setOnClickListener(this);

        findView(R.id.tv_save).setOnClickListener(this);

        findView(R.id.rl_sedentary_start).setOnClickListener(this);
        findView(R.id.rl_sedentary_end).setOnClickListener(this);
        findView(R.id.rl_sedentary_long).setOnClickListener(this);

        getNTSedentary();
    }

    @Override
    protected void initData() {
        List<UMGSedentary> list = DBHelper.getInstance().getDaoSession().getUMGSedentaryDao().loadAll();
        if (list.size() > 0) {
            umgSedentary = list.get(0);
        } else {
            // Default when no row is stored: id 1, on, length 30, both times 00:00, and 127 as the
            // last field. It is not written to the table until save or a successful fetch.
            umgSedentary = new UMGSedentary(1L, true, 30, "00:00","00:00", 127);
        }
        psb_sedentary.setChecked(umgSedentary.getIsOpen());
        tv_starttime.setText(umgSedentary.getStartTime());
        tv_endtime.setText(umgSedentary.getEndTime());
        // The length is shown as plain number text, which OnUserInfoListener later parses back
        // with Integer.parseInt.
        tv_sedentary_long.setText(umgSedentary.getTime() + "");
    }

    @Override
    public void onClick(View v) {
        String str = "";
        switch (v.getId()) {
            case R.id.tv_save:
                save();
                break;
            case R.id.rl_sedentary_start:
                str = tv_starttime.getText().toString().trim();
                isStart = true;
                // Type 7 opens the dialog for a time, with 0 for start and 1 for end; type 8 opens
                // it for the length. isStart is set before show so the callback knows which field
                // to update.
                editDialog.show(7,str,0);
                break;
            case R.id.rl_sedentary_long:
                str = tv_sedentary_long.getText().toString().trim();
                editDialog.show(8, str);
                break;
            case R.id.rl_sedentary_end:
                str = tv_endtime.getText().toString().trim();
                isStart = false;
                editDialog.show(7,str,1);
                break;
            case R.id.mGoBackBtn:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(PSwitchButton view, boolean isChecked) {
        // Only the object changes here; nothing is sent or stored until save.
        umgSedentary.setIsOpen(isChecked);
    }

    /**
     * Rebuilds the start and end pair with the candidate value put in place of whichever side
     * isStart selects, and converts each with ToolUtil.getDateTime. The edit is accepted when end
     * is not below start, so equal values pass.
     */
    private boolean checkTime(String time) {
        String starttime = tv_starttime.getText().toString().trim();
        String endtime = tv_endtime.getText().toString().trim();
        int start = ToolUtil.getDateTime(starttime);
        int end = ToolUtil.getDateTime(endtime);

        if (isStart) {
            start = ToolUtil.getDateTime(time);
        } else {
            end = ToolUtil.getDateTime(time);
        }

        if (end < start) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void OnUserInfoListener(int type, String value) {
        // A time that fails checkTime is dropped without notice: neither the view nor the object
        // changes.
        if (type == 7 && isStart) {
            if (checkTime(value)) {
                tv_starttime.setText(value);
                umgSedentary.setStartTime(value);
            }
        } else if (type == 7 && !isStart) {
            if (checkTime(value)) {
                tv_endtime.setText(value);
                umgSedentary.setEndTime(value);
            }
        } else if (type == 8) {
            tv_sedentary_long.setText(value);
            // Relies on the dialog returning digits for type 8; any other text makes parseInt
            // throw.
            umgSedentary.setTime(Integer.parseInt(value));
        }
    }

    /**
     * The server update is asynchronous and is not awaited, so the screen finishes right away. The
     * device command and the local write both happen only while a device is connected. The times
     * go to the device as getDateTime values, and the last argument is fixed at 127.
     */
    private void save() {
        updateSedentary();

        if (AirSdk.getInstance().isDevConnected()) {
            AirSdk.getInstance().setSedentaryRemindCommand(umgSedentary.getIsOpen() ? 1 : 0,
                    umgSedentary.getTime(),
                    ToolUtil.getDateTime(umgSedentary.getStartTime()),
                    ToolUtil.getDateTime(umgSedentary.getEndTime()),
                    127);
            DBHelper.getInstance().getDaoSession().getUMGSedentaryDao().insertOrReplace(umgSedentary);
        }

        finish();
    }

    private void updateSedentary() {
        NetWorkManager.getInstance().updateSedentary(SedentaryActivity.this, umgSedentary
                , new ResultListener() {
                    @Override
                    public void onSuccess(Object... results) {
                        // results[0] is the success flag; when it is false, results[1] is the
                        // message shown.
                        Boolean result = (Boolean) results[0];
                        if (!result) {
                            ToastUtil.getInstance(SedentaryActivity.this).showShort((String) results[1]);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.getInstance(SedentaryActivity.this).showShort(msg);
                    }
                });
    }

    /**
     * results[0] is the server copy. When it is present, it overwrites the interval, the on state
     * (isClose 0 means on) and both times as hour:minute text, and resets the last field to 127.
     * The object is then stored, and initData reloads the views by reading the table again.
     */
    private void getNTSedentary() {
        NetWorkManager.getInstance().getNTSedentary(SedentaryActivity.this, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                NTSedentary resultSedentary = (NTSedentary) results[0];
                if (resultSedentary != null) {
                    umgSedentary.setTime(resultSedentary.getInterval());
                    umgSedentary.setIsOpen(resultSedentary.getIsClose() == 0 ? true : false);
                    umgSedentary.setStartTime(ToolUtil.numToString(resultSedentary.getStartTimeHour()) +
                            ":" +ToolUtil.numToString(resultSedentary.getStartTimeMin()));
                    umgSedentary.setEndTime(ToolUtil.numToString(resultSedentary.getEndTimeHour()) +
                            ":" +ToolUtil.numToString(resultSedentary.getEndTimeMin()));
                    umgSedentary.setRepeat(127);

                    DBHelper.getInstance().getDaoSession().getUMGSedentaryDao().insertOrReplace(umgSedentary);
                    initData();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(SedentaryActivity.this).showShort(msg);
            }
        });
    }
}
