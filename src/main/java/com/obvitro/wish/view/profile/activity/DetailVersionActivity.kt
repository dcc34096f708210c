/*
 * Shows version information for the app and an available update. It reads an NTVersion from the
 * launching intent, shows the installed version name and the object's newVersion, and reveals a
 * marker when an update is flagged. Tapping the title version opens linkUrl in a view intent, but
 * only when an update is flagged. If a device is connected, it also asks the device for its
 * battery level.
 */
package com.obvitro.wish.view.profile.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.AppUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.netBean.NTVersion

class DetailVersionActivity : BaseActivity(), View.OnClickListener {
    private lateinit var ntVersion: NTVersion

    override fun getContentLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.iv_btn_back).setOnClickListener(this)
        // The cast is non-nullable, so the launching screen must put a Serializable NTVersion
        // under "ntVersion", or this line throws.
        ntVersion = intent.getSerializableExtra("ntVersion") as NTVersion
        if (AirSdk.getInstance().isDevConnected) {
            AirSdk.getInstance().findBattery()
        }
        val tv_version = findViewById<TextView>(R.id.tv_version)
        // The label is built from the localized version string, a space, and the installed version
        // name.
        tv_version.text = getString(R.string.version) + " " + AppUtil.getVersionName(this)

        if (ntVersion != null) {
            // This label shows the version reported by the server object, not the installed one.
            findViewById<TextView>(R.id.tv_device).text = ntVersion.newVersion
        } else {
            findViewById<TextView>(R.id.tv_device).text = AppUtil.getVersionName(this)
        }

        // iv_new keeps its layout visibility unless the version is flagged as having an update.
        if (ntVersion != null && ntVersion.isHasNewVersion) {
            findViewById<ImageView>(R.id.iv_new).visibility = View.VISIBLE
        }
        val tv_title_version = findViewById<TextView>(R.id.tv_title_version)
        tv_title_version.setOnClickListener {
            // When no update is flagged, the tap does nothing.
            if (ntVersion.isHasNewVersion) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // Uri.parse does not validate the link, and startActivity throws
                // ActivityNotFoundException if no app can handle the resulting URI.
                val url = Uri.parse(ntVersion.linkUrl)
                //设置Uri
                intent.data = url
                //启动Activity
                startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
