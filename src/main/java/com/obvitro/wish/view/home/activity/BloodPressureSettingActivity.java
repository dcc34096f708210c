/*
 * Edits the diastolic and systolic blood-pressure values and keeps them in local settings, on the
 * server and, when a device is connected, on the wearable through AirSdk. The two labels hold the
 * working state. initData fills them from SPCommonSettings, then two asynchronous getAppSetting
 * requests (types 6 and 7) may overwrite them with server values. The shared edit dialog writes
 * into whichever label editingDiastolic names. Saving parses the labels back to integers and sends
 * them to all three places before finishing.
 */
package com.obvitro.wish.view.home.activity;

import android.view.View;
import android.widget.TextView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTAppSetting;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog;

import java.util.List;

public class BloodPressureSettingActivity extends BaseActivity implements View.OnClickListener,
        UserInfoEditDialog.UserInfoEditListener {

    private TextView tv_diastolic;
    private TextView tv_systolic;
    /**
     * First row of the user table; stays null when the table is empty, and is read only when
     * sending the profile to the device.
     */
    private UMGUser umgUser;
    private UserInfoEditDialog userInfoEditDialog;
    private boolean editingDiastolic = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bloodpressuresetting;
    }

    @Override
    protected void initView() {
        tv_diastolic = findView(R.id.tv_diastolic);
        tv_systolic = findView(R.id.tv_systolic);
        userInfoEditDialog = new UserInfoEditDialog(this);
        userInfoEditDialog.setUserInfoEditListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
        tv_diastolic.setOnClickListener(this);
        tv_systolic.setOnClickListener(this);
        findView(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<UMGUser> userlist = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        if (userlist.size() > 0) {
            umgUser = userlist.get(0);
        }
        tv_diastolic.setText(SPCommonSettings.newInstance().getDiastolic() + "mmHg");
        tv_systolic.setText(SPCommonSettings.newInstance().getSystolic() + "mmHg");
        NetWorkManager.getInstance().getAppSetting(this, 6, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                // Only an entry whose type matches replaces the label; other entries are ignored.
                // A response that arrives after the user has edited the label still overwrites the
                // edit.
                List<NTAppSetting> settings = (List<NTAppSetting>) results[0];
                if (settings == null) {
                    return;
                }
                for (int i = 0; i < settings.size(); i++) {
                    if (settings.get(i).getSettingType().equals("BLOOD_DIASTOLIC_VALUE")) {
                        tv_diastolic.setText(settings.get(i).getSettingValue() + "mmHg");
                        LogUtil.e("BLOOD_DIASTOLIC_VALUE: " + settings.get(i).getSettingValue());
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.getInstance(getBaseContext()).showShort(message);
            }
        });
        NetWorkManager.getInstance().getAppSetting(this, 7, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
                List<NTAppSetting> settings = (List<NTAppSetting>) results[0];
                if (settings == null) {
                    return;
                }
                for (int i = 0; i < settings.size(); i++) {
                    if (settings.get(i).getSettingType().equals("BLOOD_SYSTOLIC_VALUE")) {
                        tv_systolic.setText(settings.get(i).getSettingValue() + "mmHg");
                        LogUtil.e("BLOOD_SYSTOLIC_VALUE: " + settings.get(i).getSettingValue());
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.getInstance(getBaseContext()).showShort(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_diastolic:
                // editingDiastolic records which field the shared type-13 dialog is editing, since
                // OnUserInfoListener receives no field id. The dialog opens with the stored value,
                // which can differ from a server value shown on the label.
                editingDiastolic = true;
                userInfoEditDialog.show(13, SPCommonSettings.newInstance().getDiastolic() + "");
                break;
            case R.id.tv_systolic:
                editingDiastolic = false;
                userInfoEditDialog.show(13, SPCommonSettings.newInstance().getSystolic() + "");
                break;
            case R.id.tv_save:
                // The label text is the value being saved, so the unit suffix is stripped before
                // parsing; for example, "120mmHg" gives "120".
                String diastolic = tv_diastolic.getText().toString().trim().replace("mmHg", "");
                String systolic = tv_systolic.getText().toString().trim().replace("mmHg", "");
                // Both parses share one try: if diastolic fails, neither value is stored; if only
                // systolic fails, diastolic is still stored.
                try {
                    SPCommonSettings.newInstance().setDiastolic(Integer.parseInt(diastolic));
                    SPCommonSettings.newInstance().setSystolic(Integer.parseInt(systolic));
                } catch (Exception e) {
                    LogUtil.e("error");
                }
                LogUtil.e(diastolic + systolic);
                // The server saves send the raw strings whether or not parsing succeeded, and they
                // run asynchronously while the activity finishes below.
                saveBloodData(diastolic, "6");
                saveBloodData(systolic, "7");
                try {
                    // Sends the user profile together with the new values; sex 0 is passed as 1
                    // and any other value as 0. Any exception, including from a null umgUser or a
                    // value that won't parse, is only logged, and finish still runs.
                    if (AirSdk.getInstance().isDevConnected()) {
                        AirSdk.getInstance().setTimeUnitAndUserProfile(false,
                                SPCommonSettings.newInstance().getLengthunits() == 0, umgUser.getSex() == 0 ? 1 : 0, ToolUtil.getAge(umgUser.getBirthday()), umgUser.getWeight(), umgUser.getHeight(),
                                Integer.parseInt(systolic), Integer.parseInt(diastolic), 180, 4);
                    }
                } catch (Exception e) {
                    LogUtil.e("error");
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fire-and-forget: success is ignored and a failure only shows a toast, through the base
     * context because the activity may already be finishing.
     */
    private void saveBloodData(String value, String type) {
        NetWorkManager.getInstance().savaAppSetting(this, type, value, new ResultListener() {
            @Override
            public void onSuccess(Object... results) {
            }

            @Override
            public void onError(String message) {
                ToastUtil.getInstance(getBaseContext()).showShort(message);
            }
        });
    }

    @Override
    public void OnUserInfoListener(int type, String value) {
        if (type == 13 && editingDiastolic) {
            // Parsing normalizes the dialog text, so "085" becomes "85mmHg"; non-numeric text
            // throws here. Callbacks of any type other than 13 are ignored.
            tv_diastolic.setText(Integer.parseInt(value) + "mmHg");
        } else if (type == 13 && !editingDiastolic) {
            tv_systolic.setText(Integer.parseInt(value) + "mmHg");
        }
    }
}
