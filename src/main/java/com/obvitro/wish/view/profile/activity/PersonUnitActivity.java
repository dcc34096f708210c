/*
 * Lets the user choose temperature, weight and length units. Each is a choice between two options,
 * stored as 0 or 1 in SPCommonSettings and shown as a radio icon on the right of the matching
 * TextView. initView asks the server for the settings. The response writes any unit values it
 * holds into SPCommonSettings and then calls initData to redraw the icons from them. A tap sends
 * the new choice through saveAppSetting. The local value is stored and the pair of icons swapped
 * only after the server confirms, so a failed save leaves both the stored value and the screen as
 * they were.
 */
package com.obvitro.wish.view.profile.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTAppSetting;
import com.obvitro.wish.util.SPCommonSettings;

import java.util.List;

public class PersonUnitActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The views come in pairs: °C/°F, kg/lb and m/ft. In each pair the first view means value 0
     * and the second means value 1, matching the values onClick sends.
     */
    private TextView tv_tempc, tv_tempf, tv_weightkg, tv_weightlb, tv_lengthm, tv_lengthft;

    @Override
    protected void initView() {
        tv_tempc = findView(R.id.tv_tempc);
        tv_tempf = findView(R.id.tv_tempf);
        tv_weightkg = findView(R.id.tv_weightkg);
        tv_weightlb = findView(R.id.tv_weightlb);
        tv_lengthm = findView(R.id.tv_lengthm);
        tv_lengthft = findView(R.id.tv_lengthft);
        tv_tempc.setOnClickListener(this);
        tv_tempf.setOnClickListener(this);
        tv_weightkg.setOnClickListener(this);
        tv_weightlb.setOnClickListener(this);
        tv_lengthm.setOnClickListener(this);
        tv_lengthft.setOnClickListener(this);
        findView(R.id.rtv_back).setOnClickListener(this);
        // The request is sent with settingType 1, yet the callback checks each returned entry
        // against all three unit types.
        getNTAppSetting(1);
    }

    @Override
    protected void initData() {
        // A stored 0 selects the first view of each pair, and any other stored value selects the
        // second.
        if (SPCommonSettings.newInstance().getTempunits() == 0) {
            setDrawble(tv_tempc, R.drawable.ic_radio_selected);
            setDrawble(tv_tempf, R.drawable.ic_radio_select);
        } else {
            setDrawble(tv_tempf, R.drawable.ic_radio_selected);
            setDrawble(tv_tempc, R.drawable.ic_radio_select);
        }

        if (SPCommonSettings.newInstance().getWeightunits() == 0) {
            setDrawble(tv_weightkg, R.drawable.ic_radio_selected);
            setDrawble(tv_weightlb, R.drawable.ic_radio_select);
        } else {
            setDrawble(tv_weightlb, R.drawable.ic_radio_selected);
            setDrawble(tv_weightkg, R.drawable.ic_radio_select);
        }

        if (SPCommonSettings.newInstance().getLengthunits() == 0) {
            setDrawble(tv_lengthm, R.drawable.ic_radio_selected);
            setDrawble(tv_lengthft, R.drawable.ic_radio_select);
        } else {
            setDrawble(tv_lengthft, R.drawable.ic_radio_selected);
            setDrawble(tv_lengthm, R.drawable.ic_radio_select);
        }
    }

    private void setDrawble(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws using the bounds the drawable already has, so without
        // setBounds the icon would have no size and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        // Only the right slot gets the icon. The left, top and bottom slots are cleared.
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personunit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_back:
                finish();
                break;
            case R.id.tv_tempc:
                // The first argument picks the unit ("1" temperature, "2" weight, "3" length). The
                // second is the chosen value as a string, with the same 0/1 meaning as the stored
                // setting.
                saveAppSetting("1", "0");
                break;
            case R.id.tv_tempf:
                saveAppSetting("1", "1");
                break;
            case R.id.tv_weightkg:
                saveAppSetting("2", "0");
                break;
            case R.id.tv_weightlb:
                saveAppSetting("2", "1");
                break;
            case R.id.tv_lengthm:
                saveAppSetting("3", "0");
                break;
            case R.id.tv_lengthft:
                saveAppSetting("3", "1");
                break;
        }
    }

    /**
     * 获取App的配置
     */
    private void getNTAppSetting(int settingType) {
        NetWorkManager.getInstance().getNTAppSetting(this, settingType, new ResultListener() {
            @Override
            public void onSuccess(Object... args) {
                List<NTAppSetting> list = (List<NTAppSetting>) args[0];
                // A null list ends the callback early, so nothing is stored and the icons are not
                // redrawn.
                if (list == null) return;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSettingType().equals("UNIT_TEMPERATURE")) {
                        // settingValue goes through Integer.parseInt, so it must be an integer
                        // string. For example, "1" stores 1, which selects °F.
                        SPCommonSettings.newInstance().setTempunits(Integer.parseInt(list.get(i).getSettingValue()));
                    }
                    if (list.get(i).getSettingType().equals("UNIT_WEIGHT")) {
                        SPCommonSettings.newInstance().setWeightunits(Integer.parseInt(list.get(i).getSettingValue()));
                    }
                    if (list.get(i).getSettingType().equals("UNIT_DISTANCE")) {
                        SPCommonSettings.newInstance().setLengthunits(Integer.parseInt(list.get(i).getSettingValue()));
                    }
                }
                // The icons are redrawn from the values just stored. A unit type missing from the
                // list keeps the value it already had in SPCommonSettings.
                initData();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(PersonUnitActivity.this).showShort(msg);
            }
        });
    }

    /**
     * 保存App的设置
     * settingType  1-温度   2-重量   3-长度
     */
    private void saveAppSetting(String settingType, String value) {
        NetWorkManager.getInstance().saveAppSetting(this, settingType, value, new ResultListener() {
            @Override
            public void onSuccess(Object... args) {
                Boolean flag = (Boolean) args[0];
                // Nothing changes locally unless the server returns true in args[0].
                if (flag) {
                    // Each branch matches one (type, value) pair, stores the parsed value and
                    // swaps that pair's icons. For example, ("2", "1") stores weight 1, marks lb
                    // selected and kg unselected. A pair that matches no branch changes nothing.
                    if (settingType.equals("1") && value.equals("0")) {
                        SPCommonSettings.newInstance().setTempunits(Integer.parseInt(value));
                        setDrawble(tv_tempc, R.drawable.ic_radio_selected);
                        setDrawble(tv_tempf, R.drawable.ic_radio_select);
                    } else if (settingType.equals("1") && value.equals("1")) {
                        SPCommonSettings.newInstance().setTempunits(Integer.parseInt(value));
                        setDrawble(tv_tempf, R.drawable.ic_radio_selected);
                        setDrawble(tv_tempc, R.drawable.ic_radio_select);
                    } else if (settingType.equals("2") && value.equals("0")) {
                        SPCommonSettings.newInstance().setWeightunits(Integer.parseInt(value));
                        setDrawble(tv_weightkg, R.drawable.ic_radio_selected);
                        setDrawble(tv_weightlb, R.drawable.ic_radio_select);
                    } else if (settingType.equals("2") && value.equals("1")) {
                        SPCommonSettings.newInstance().setWeightunits(Integer.parseInt(value));
                        setDrawble(tv_weightlb, R.drawable.ic_radio_selected);
                        setDrawble(tv_weightkg, R.drawable.ic_radio_select);
                    } else if (settingType.equals("3") && value.equals("0")) {
                        SPCommonSettings.newInstance().setLengthunits(Integer.parseInt(value));
                        setDrawble(tv_lengthm, R.drawable.ic_radio_selected);
                        setDrawble(tv_lengthft, R.drawable.ic_radio_select);
                    } else if (settingType.equals("3") && value.equals("1")) {
                        SPCommonSettings.newInstance().setLengthunits(Integer.parseInt(value));
                        setDrawble(tv_lengthft, R.drawable.ic_radio_selected);
                        setDrawble(tv_lengthm, R.drawable.ic_radio_select);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(PersonUnitActivity.this).showShort(msg);
            }
        });
    }
}
