/*
 * Shows firmware details fetched through NetWorkManager. initView binds the labels and initData
 * requests an NTFirmware. The title and description are filled in only when the response says an
 * upgrade is needed; otherwise the labels stay unchanged. Request errors are shown as a short
 * toast.
 */
package com.obvitro.wish.view.sidebar.activity;

import android.view.View;
import android.widget.TextView;

import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTFirmware;

public class FirmwareInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_now,tv_now_detail,tv_title;


    @Override
    protected void initView() {
        tv_now = findView(R.id.tv_now);
        tv_now_detail = findView(R.id.tv_now_detail);
        tv_title = findView(R.id.tv_title);
        // The back control only finishes this activity.
        findView(R.id.tv_funcation).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getNTFirmware();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_firmwareinfo;
    }

    public void getNTFirmware() {
        NetWorkManager.getInstance().getNTFirmware(this , new ResultListener() {
            @Override
            public void onSuccess(Object... values) {
                NTFirmware ntFirmware = (NTFirmware) values[0];
                // A null result returns without touching the views.
                if(ntFirmware ==null){
                    return;
                }
                if(ntFirmware.isNeedUpgrade()) {
                    tv_now.setText(ntFirmware.getFirmwareTitle());
                    tv_now_detail.setText(ntFirmware.getFirmwareDescription());
                }

            }

            @Override
            public void onError(String error) {
                ToastUtil.getInstance(FirmwareInfoActivity.this).showShort(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_funcation:
                finish();
                break;
        }
    }
}
