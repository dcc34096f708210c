/*
 * Lets the user set the connected device's screen-on time and opens the dial plate screen.
 * initData fetches the app settings, and a SETTING_BRIGHT_SCREEN entry is stored locally as
 * seconds divided by five and pushed to the device in full seconds. Choosing an option in
 * TimeScreenDialog converts its position to seconds and saves the value to the server, but only
 * while a device is connected. Only after the server confirms are the local preference, the label
 * and the device updated. initView reads SPCommonSettings.gammaTime each time it runs, so each
 * update path writes gammaTime first and then calls initView.
 */
package com.obvitro.wish.view.profile.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTAppSetting
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.widgets.dialog.TimeScreenDialog

class DeviceOptionsActivity : BaseActivity(), View.OnClickListener {

    override fun getContentLayoutId(): Int = R.layout.activity_device_option

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_screen_timeout).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_theme).setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        getNTAppSetting()
    }

    override fun initView() {
        super.initView()
        // Example: a stored gammaTime of 3 renders as "15" followed by the localized seconds
        // string.
        val timeScreen = findViewById<TextView>(R.id.tv_time_screen)
        // gammaTime is stored in steps of five seconds
        timeScreen.text = (SPCommonSettings.newInstance().gammaTime * 5).toString() + " " + ResourceHelper.getString(R.string.second)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_screen_timeout -> {
                // The dialog passes the chosen item's position to onGamma.
                TimeScreenDialog(this) { item: Int -> onGamma(item) }.show()
            }
            R.id.tv_theme -> {
                showActivity(this, DialplateActivity::class.java)

            }
        }

    }

    /**
     * The position is zero-based, so position 0 maps to 5 s and position 2 maps to 15 s. Without a
     * connected device, nothing is sent to the server and only a toast appears.
     */
    private fun onGamma(position: Int) {
        if (AirSdk.getInstance().isDevConnected) {
            saveAppSetting((position+1) * 5)
        } else {
            showToastMessage(ResourceHelper.getString(R.string.no_device_connected))
        }
    }

    private fun getNTAppSetting() {
        // The same 4 is sent as the string "4" by saveAppSetting, so reads and writes use the same
        // argument.
        NetWorkManager.getInstance().getNTAppSetting(this@DeviceOptionsActivity, 4, object : ResultListener {
            override fun onSuccess(vararg objects: Any?) {
                // A null list returns early and leaves the label as initView last drew it.
                val ntApp = objects[0] as List<NTAppSetting>? ?: return
                for (i in 0 until ntApp.size) {
                    if (ntApp[i].settingType == "SETTING_BRIGHT_SCREEN") {
                        // settingValue is in seconds, and integer division drops any remainder:
                        // "30" stores 6, while "12" stores 2, which is shown as 10. A non-numeric
                        // value makes toInt throw NumberFormatException.
                        SPCommonSettings.newInstance().gammaTime = ntApp[i].settingValue.toInt() / 5
                        if (AirSdk.getInstance().isDevConnected) {
                            // The device receives the full seconds value, not the divided one.
                            AirSdk.getInstance().setScreenOnTime(ntApp[i].settingValue.toInt())
                        }
                    }
                    // initView runs once for every entry in the list, inside the loop, so an empty
                    // list leaves the label unchanged.
                    initView()
                }
            }

            override fun onError(msg: String) {
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }

    private fun saveAppSetting(value: Int) {
        NetWorkManager.getInstance().saveAppSetting(this@DeviceOptionsActivity, "4", value.toString(),
                object : ResultListener {
                    override fun onSuccess(vararg objects: Any?) {
                        // The result is cast as a non-null Boolean, and only true commits the
                        // change locally.
                        val result = objects[0] as Boolean
                        if (result) {
                            // The value from onGamma is always a multiple of 5, so this division
                            // is exact. It is written before initView so that the label reads the
                            // new value.
                            SPCommonSettings.newInstance().gammaTime = value/5
                            initView()
                            // The device is updated only after the server confirms; connection was
                            // checked only in onGamma, before the request.
                            AirSdk.getInstance().setScreenOnTime(value)
                        }
                    }

                    override fun onError(msg: String) {
                        ToastUtil.getInstance(baseContext).showShort(msg)
                    }
                })
    }

}
