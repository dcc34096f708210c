/*
 * Lets the user upgrade the connected device's firmware. `getNTFirmware` fetches server firmware
 * info into `ntFirmware`, and `setData` then enables the start button only when an upgrade is
 * needed. Start downloads `wish_<version>.bin` to the app root path and passes it to
 * `AirSdk.startFirmWareUpgrade`. Device progress returns through `onUpgradeProgress`; at 100 it
 * reports status to the server and deletes the file. A successful report sets `isSuccess`, which
 * back navigation turns into a result code.
 */
package com.obvitro.wish.view.profile.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.FileUtils;
import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTFirmware;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.response.FirmwareResponse;
import com.obvitro.wish.util.blue.response.FirmwareUpateResponse;
import com.obvitro.wish.view.sidebar.activity.FirmwareInfoActivity;
import com.obvitro.wish.widgets.dialog.ProgressDialog2;

import java.io.File;

public class FirmwareUpdateActivity extends BaseActivity implements View.OnClickListener, FirmwareUpateResponse, FirmwareResponse {

    private TextView tv_msg;

    private AppCompatButton rtv_start;

    private NTFirmware ntFirmware;
    /**
     * Set only by a successful `upgradeStatus` server reply, never by the device callback itself,
     * and read in `onBackPressed`.
     */
    private boolean isSuccess;
    private ProgressDialog2 progressDialog2;
    private Animation animation;
    private ImageView iv_new, iv_fail, iv_startup, iv_uping, iv_upfinish;
    private TextView tv_device, tv_version_firmware, tv_percent;
    private LinearLayout ll_percent;
    /**
     * Result code returned to the caller when `isSuccess` is true.
     */
    private int OPENFIRMWARE = 1102;
    private ConstraintLayout cl_devicemanage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_firmwareupdate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on each resume so that version replies from `queryFirmVesion` reach
        // `onFirmwareSuccess` on this screen.
        BleManager.getInstance().registerFirmwareResponse(this);
    }

    @Override
    protected void initView() {

        iv_new = findView(R.id.iv_new);
        tv_msg = findView(R.id.tv_msg);
        iv_fail = findView(R.id.iv_fail);
        tv_device = findView(R.id.tv_device);
        tv_percent = findView(R.id.tv_percent);
        ll_percent = findView(R.id.ll_percent);
        rtv_start = findView(R.id.rtv_start);
        iv_startup = findView(R.id.iv_startup);
        iv_uping = findView(R.id.iv_uping);
        iv_upfinish = findView(R.id.iv_upfinish);
        tv_version_firmware = findView(R.id.tv_version_firmware);
        cl_devicemanage = findView(R.id.cl_devicemanage);
        animation = AnimationUtils.loadAnimation(this, R.anim.loadview);
        animation.setInterpolator(new LinearInterpolator());

        rtv_start.setOnClickListener(this);
        cl_devicemanage.setOnClickListener(this);
        findView(R.id.tv_back).setOnClickListener(this);
        // Registered once here, so progress and failure callbacks for the upgrade come to this
        // activity.
        BleManager.getInstance().registerFirmwareUpateResponse(this);
        // The version query is sent only while a device is connected; its answer arrives
        // asynchronously in `onFirmwareSuccess`.
        if (AirSdk.getInstance().isDevConnected()) {
            AirSdk.getInstance().queryFirmVesion();
        }
        getNTFirmware();
    }


    /**
     * Runs after the server reply. With null `ntFirmware` or no upgrade needed, it disables start
     * and shows the up-to-date text; otherwise it shows the new version and enables start.
     */
    private void setData() {
        if (ntFirmware != null) tv_version_firmware.setText(ntFirmware.getFirmwareVersion());
        if (ntFirmware != null && ntFirmware.isNeedUpgrade()) {
            tv_device.setText(ntFirmware.getFirmwareVersion());
            iv_new.setVisibility(View.VISIBLE);
            rtv_start.setEnabled(true);
            tv_msg.setText(ResourceHelper.getString(R.string.need_update));
        } else {
            iv_new.setVisibility(View.GONE);
            rtv_start.setEnabled(false);
            tv_msg.setText(ResourceHelper.getString(R.string.version_uptodate));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.cl_devicemanage:
                if (AirSdk.getInstance().isDevConnected()) {
                    startActivity(new Intent(this, FirmwareInfoActivity.class));
                }
                break;
            case R.id.rtv_start:
                // Both the server flag and a live connection are required; if either is missing
                // the click does nothing and gives no feedback.
                if (ntFirmware != null && ntFirmware.isNeedUpgrade()) {
                    if (AirSdk.getInstance().isDevConnected()) {
                        tv_msg.setText(ResourceHelper.getString(R.string.text_updating_phone));
                        cl_devicemanage.setVisibility(View.GONE);
                        rtv_start.setEnabled(false);
                        iv_startup.setVisibility(View.GONE);
                        iv_fail.setVisibility(View.GONE);
                        iv_uping.setVisibility(View.VISIBLE);
                        ll_percent.setVisibility(View.VISIBLE);

                        // Clearing first restarts the rotation from the beginning when it is
                        // already running from an earlier attempt.
                        iv_uping.clearAnimation();
                        iv_uping.startAnimation(animation);
                        downFirmware(ntFirmware);
                    }
                }

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // When the server reports upgrade method 1, back closes every activity and ends the
        // process instead of returning to the previous screen.
        if (ntFirmware != null && ntFirmware.getUpgradeMethod() == 1) {
            App.finishAll();
            System.exit(0);
            return;
        }
        if (isSuccess) {
            setResult(OPENFIRMWARE);
        }
        super.onBackPressed();
    }

    @Override
    public void onUpgradeProgress(int percent) {
        // `percent` is shown as a bare number; values of 100 or more switch the screen to the
        // finished state.
        tv_percent.setText(percent + "");

        if (percent >= 100) {
            iv_uping.clearAnimation();
            iv_uping.setVisibility(View.GONE);
            iv_fail.setVisibility(View.GONE);
            cl_devicemanage.setVisibility(View.GONE);
            iv_upfinish.setVisibility(View.VISIBLE);
            iv_new.setVisibility(View.GONE);
            tv_msg.setText(ResourceHelper.getString(R.string.text_device_updateok));
            // Reports the result to the server. `isSuccess` flips only when that request succeeds,
            // so a back press before then returns no result code.
            upgradeStatus();
            // Must build the same name as `downFirmware`, for example version 1.2 gives
            // `wish_1.2.bin`, or the downloaded file is left behind. `ntFirmware` is non-null here
            // because the upgrade only starts when it is set.
            String fileName = "wish_" + ntFirmware.getFirmwareVersion() + ".bin";
            File file = new File(FileUtils.createRootPath(this), fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void onUpgradeFail() {
        // Stores an empty upgrade stage, then resets the UI so the start button reads as restart
        // and can be pressed again.
        SPCommonSettings.newInstance().setFirmwareUpgradeStage("");
        tv_msg.setText(ResourceHelper.getString(R.string.text_device_updatefail));
        cl_devicemanage.setVisibility(View.GONE);
        rtv_start.setText(ResourceHelper.getString(R.string.text_device_restartupdate));
        rtv_start.setEnabled(true);
        iv_startup.setVisibility(View.GONE);
        iv_fail.setVisibility(View.VISIBLE);
        iv_uping.setVisibility(View.GONE);
        ll_percent.setVisibility(View.GONE);
        iv_uping.clearAnimation();
        iv_uping.startAnimation(animation);
    }

    /**
     * Shared by the start button; any earlier copy of the same version file is deleted first.
     */
    private void downFirmware(NTFirmware ntFirmware) {
        String fileName = "wish_" + ntFirmware.getFirmwareVersion() + ".bin";
        File file = new File(FileUtils.createRootPath(this), fileName);
        if (file.exists()) {
            file.delete();
        }
        NetWorkManager.getInstance().DownloadFirmware(this, ntFirmware.getFirmwareKey(), fileName, new ResultListener() {
            @Override
            public void onSuccess(Object... object) {
                File firmfile = new File(FileUtils.createRootPath(FirmwareUpdateActivity.this), fileName);
                // Nothing is sent to the device unless the downloaded file exists at the expected
                // path.
                if (!firmfile.exists()) {
                    return;
                }
                AirSdk.getInstance().startFirmWareUpgrade(firmfile);
            }

            @Override
            public void onError(String msg) {
                // A download error reuses the device-failure handler, so the screen offers a retry
                // in the same way.
                onUpgradeFail();
            }
        });
    }

    private void upgradeStatus() {
        NetWorkManager.getInstance().upgradeStatus(this, new ResultListener() {
            @Override
            public void onSuccess(Object... object) {
                isSuccess = true;
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onFirmwareSuccess(Object... object) {
        // Only responses whose first element is 109 are handled, and for those the second element
        // is read as the version string.
        int type = (int) object[0];
        if (type == 109) {
            String version = (String) object[1];
            tv_version_firmware.setText(version);
            tv_msg.setText(ResourceHelper.getString(R.string.text_devicemanage_firmware_nowversion) + "\n" + version);
            // `tv_device` is overwritten only while it still shows the dash placeholder, so a
            // server version already set by `setData` is kept.
            if (tv_device.getText().toString().equals("——")) {
                tv_device.setText(version);
            }
        }
    }

    public void getNTFirmware() {

        // On error only a toast is shown; `ntFirmware` stays null and the start button stays in
        // its layout state.
        NetWorkManager.getInstance().getNTFirmware(this, new ResultListener() {
            @Override
            public void onSuccess(Object... object) {
                ntFirmware = (NTFirmware) object[0];
                setData();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(FirmwareUpdateActivity.this).showShort(msg);
            }
        });
    }
}
