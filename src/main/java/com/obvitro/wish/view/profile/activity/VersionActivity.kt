/*
 * Shows the app, firmware, UI and language versions and marks each one that has an update. The app
 * version is sent once through NetWorkManager in onCreate, and the NTVersion that comes back sets
 * its marker and is passed to DetailVersionActivity. Firmware works as a chain: onResume asks a
 * connected device for its version, and onFirmwareSuccess shows the reply and then requests the
 * firmware upgrade status. Returning from FirmwareUpdateActivity repeats that request. The UI and
 * language markers compare fixed version keys with values stored in SPCommonSettings.
 */
package com.obvitro.wish.view.profile.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.AppUtil
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTFirmware
import com.obvitro.wish.retrofit.netBean.NTVersion
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.response.FirmwareResponse
import kotlinx.android.synthetic.main.activity_version.*

class VersionActivity : BaseActivity(), View.OnClickListener, FirmwareResponse {


    override fun getContentLayoutId(): Int {
        return R.layout.activity_version;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lateinit fields get empty objects here, so tv_wish can pass ntVersion to
        // DetailVersionActivity before any network reply replaces it.
        ntVersion = NTVersion();
        ntFirmware = NTFirmware()
        // initStatus also runs in onResume, so the firmware registration and the markers are
        // refreshed each time the screen returns.
        initStatus()
        tv_wish_version.setText(AppUtil.getVersionName(this))
        getNTVersion(AppUtil.getVersionName(this))
        iv_back.setOnClickListener(this)
        tv_wish.setOnClickListener(this)
        tv_firmware.setOnClickListener(this)
        tv_language.setOnClickListener(this)
        tv_ui.setOnClickListener(this)
    }


    private fun initStatus() {
        BleManager.getInstance().registerFirmwareResponse(this);
        // Example: splitting on "_" gives five parts, with "v12" at index 3 and "30" at index 4,
        // so the label reads v12_30.
        val uiOldVersionInfos = "ui_update_status_v12_30"
            .split("_")
        // lastIndex is 4 here, so the check passes and indexes 3 and 4 are safe to read.
        if ("ui_update_status_v12_30".split("_").lastIndex > 3){
            tv_ui_version.setText("${uiOldVersionInfos[3]}_${uiOldVersionInfos[4]}")
            // The marker shows unless the stored uiUpdateStatus equals this exact key; the
            // language check below has the same result with the branches swapped.
            iv_ui_version_new.visibility = if ("ui_update_status_v12_30" != SPCommonSettings.newInstance().uiUpdateStatus) VISIBLE else GONE
        }

        val languageOldVersionInfos = "language_update_status_v12_30"
            .split("_")
        if ("language_update_status_v12_30".split("_").lastIndex > 3){
            tv_language_version.setText("${languageOldVersionInfos[3]}_${languageOldVersionInfos[4]}");
            iv_language_version_new.visibility = if ("language_update_status_v12_30" == SPCommonSettings.newInstance().languageUpdateStatus) GONE else VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        initStatus()
        // The version reply arrives later through onFirmwareSuccess, not as a return value.
        if (AirSdk.getInstance().isDevConnected) AirSdk.getInstance().queryFirmVesion()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_firmware -> {
                // Request code 1001 is matched in onActivityResult to repeat the upgrade check.
                startActivityForResult(Intent(this, FirmwareUpdateActivity::class.java), 1001)
            }
            R.id.tv_language -> {
                showActivity(Intent(this, LanguageUpdateActivity::class.java))
            }
            R.id.tv_wish -> {
                showActivity(Intent(this, DetailVersionActivity::class.java).putExtra("ntVersion", ntVersion))
            }
            R.id.tv_ui -> {
                showActivity(Intent(this, UIUpdateActivity::class.java))
            }
        }
    }

    lateinit var ntVersion: NTVersion

    private fun getNTVersion(verson: String) {
        NetWorkManager.getInstance().getNTVersion(this, verson, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                val localNtVersion: NTVersion? = result[0] as NTVersion?;
                // A null first result leaves ntVersion and the marker as they were.
                if (localNtVersion != null) {
                    ntVersion = localNtVersion;
                    if (localNtVersion.isHasNewVersion) {
                        iv_wish_version_new.visibility = VISIBLE;
                    } else {
                        iv_wish_version_new.visibility = GONE;
                    }
                }
            }

            // Errors are ignored, so ntVersion stays whatever it held before.
            override fun onError(msg: String?) {
            }
        });
    }

    override fun onFirmwareSuccess(vararg `object`: Any?) {
        Log.e("onFirmwareSuccess", "check");
        // The first argument is a message type; only 109 is handled, and it carries the version
        // string in the second slot.
        val messageType = `object`[0] as Int;
        when (messageType) {
            // firmware version reply
            109 -> {
                val versions: String = `object`[1] as String;
                tv_firmware_version.setText(versions);
                getNTFirmware();
            }
        }
    }

    lateinit var ntFirmware: NTFirmware

    private fun getNTFirmware(){
        NetWorkManager.getInstance().getNTFirmware(this, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // The safe cast returns early on a null or non-NTFirmware result, which keeps the
                // previous ntFirmware and marker.
                ntFirmware = result[0] as? NTFirmware ?: return
                if (ntFirmware != null && ntFirmware.isNeedUpgrade)
                    iv_firmware_version_new.visibility = VISIBLE;
                else iv_firmware_version_new.visibility = GONE;
            }

            override fun onError(msg: String?) {
                // Unlike getNTVersion, a failure here shows a short toast.
                ToastUtil.getInstance(this@VersionActivity).showShort(msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any resultCode triggers the check, but only while a device is connected; onResume, which
        // runs after this, also queries the device version again.
        if (requestCode == 1001) {
            if (AirSdk.getInstance().isDevConnected) {
                getNTFirmware();
            }
        }
    }

}
