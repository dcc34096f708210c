/*
 * Lets the user pick a list entry that sets the device's screen-on time, and keeps that value in
 * step with the server, local settings and the device. On open it fetches settings of type 4 and
 * stores the SETTING_BRIGHT_SCREEN value divided by 5, also sending it to the device if one is
 * connected. Picking a row saves (position + 1) * 5 to the server as option "4". The local value
 * and the device are updated only after the server confirms.
 */
package com.obvitro.wish.view.sidebar.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTAppSetting;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.sidebar.adapter.GammaAdapter;

import java.util.List;

public class GammaActivity extends BaseActivity implements View.OnClickListener, GammaAdapter.GammaListener {
    private RecyclerView recycler_gamma;
    private TextView tv_title;
    private GammaAdapter adapter;


    @Override
    protected void initView() {
        tv_title = findView(R.id.tv_title);
        recycler_gamma = findView(R.id.recycler_gamma);
        recycler_gamma.setLayoutManager(new LinearLayoutManager(this));
        recycler_gamma.setHasFixedSize(true);
        adapter = new GammaAdapter(this);
        adapter.setGammaListener(this);
        recycler_gamma.setAdapter(adapter);
        findView(R.id.tv_funcation).setOnClickListener(this);
        getNTAppSetting();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_gamma;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_funcation:
                finish();
                break;
        }
    }

    @Override
    public void OnGamma(int position) {
        // For example, position 0 sends "5" and position 3 sends "20". Nothing is saved unless a
        // device is connected.
        if (AirSdk.getInstance().isDevConnected())
            saveAppSetting("4", (position + 1)*5+"");

    }

    private void saveAppSetting(final String option, final String value) {
        NetWorkManager.getInstance().saveAppSetting(this, option, value, new ResultListener() {
            @Override
            public void onSuccess(Object... values) {
                Boolean isSuccess = (Boolean) values[0];
                if (isSuccess) {
                    // Stores value / 5, which is position + 1 again, so "20" becomes 4. The device
                    // gets the raw value, and the adapter is refreshed to reflect the change.
                    SPCommonSettings.newInstance().setGammaTime(Integer.parseInt(value)/5);
                    adapter.notifyDataSetChanged();
                    AirSdk.getInstance().setScreenOnTime(Integer.parseInt(value));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.getInstance(GammaActivity.this).showShort(error);
            }
        });
    }

    private void getNTAppSetting() {
        NetWorkManager.getInstance().getNTAppSetting(this, 4, new ResultListener() {
            @Override
            public void onSuccess(Object... values) {
                List<NTAppSetting> appSettingList = (List<NTAppSetting>) values[0];
                if (appSettingList == null) {
                    return;
                }
                for (int i = 0; i < appSettingList.size(); i++) {
                    if (appSettingList.get(i).getSettingType().equals("SETTING_BRIGHT_SCREEN")){
                        // Integer.parseInt throws on a non-numeric setting value. For example,
                        // "15" is stored as 3 and sent to a connected device as 15.
                        SPCommonSettings.newInstance().setGammaTime(Integer.parseInt(appSettingList.get(i).getSettingValue())/5);
                        if (AirSdk.getInstance().isDevConnected())
                            AirSdk.getInstance().setScreenOnTime(Integer.parseInt(appSettingList.get(i).getSettingValue()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.getInstance(GammaActivity.this).showShort(error);
            }
        });
    }

}
