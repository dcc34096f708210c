/*
 * Hosts the signed-in screens under a bottom navigation bar and, when its data is set up, starts
 * four independent requests: the app config, the user profile, the app version check and, only
 * while a watch is connected, the watch's firmware version. Each reply is handled in its own
 * callback, and every onError is empty, so a failed request leaves stored data and the screen as
 * they were. The firmware check has two stages: the watch answers through the FirmwareResponse
 * callback this class implements, and only that answer starts the server lookup.
 */
package com.obvitro.wish

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.AppUtil
import com.obvitro.wish.base.App
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTConfig
import com.obvitro.wish.retrofit.netBean.NTFirmware
import com.obvitro.wish.retrofit.netBean.NTVersion
import com.obvitro.wish.retrofit.netBean.NTuser
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.FirmwareResponse
import com.obvitro.wish.view.home.fragment.HomeFragment
import com.obvitro.wish.view.profile.activity.FirmwareUpdateActivity
import com.obvitro.wish.widgets.dialog.FirmwareCheckDialog
import com.obvitro.wish.widgets.dialog.UpgradeVersionDialog

/**
 * The signed-in app's host screen: the tabs of mobile_navigation under a bottom navigation, back
 * popping its stack. On start it loads the config and the user row that the screens read, and
 * offers a newer app and, for the connected watch, a newer firmware.
 */
class MainActivity : BaseActivity(), FirmwareResponse {
    /**
     * Set in initView; reading it before then throws, as with any unset lateinit property.
     */
    lateinit var navController: NavController

    override fun getContentLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // Stores this activity on the App singleton, replacing whatever activity was stored there
        // before.
        App.getInstance().activity = this
        // The cast throws if nav_host_fragment is missing or isn't a NavHostFragment, so
        // activity_main must contain one.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Picking a bottom item navigates to the destination with the same id, and navigating
        // elsewhere moves the selection to match.
        NavigationUI.setupWithNavController(findView<BottomNavigationView>(R.id.nav_view), navController)
    }

    override fun initData() {
        NetWorkManagerAWS.getInstance().dataConfig(this, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // The first result must be an NTConfig; a null or another type throws here.
                val config = result[0] as NTConfig
                // The config is kept in two places: as JSON in the settings store and in memory on
                // BleManager.
                SPCommonSettings.newInstance().setNTConfigJson(Gson().toJson(config))
                BleManager.getInstance().ntConfig = config
            }

            override fun onError(msg: String?) {}
        })
        NetWorkManager.getInstance().getNTuser(this, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // One row: the screens read the first stored user.
                val user = BlueUtil.getUMGUser(result[0] as NTuser)
                user.id = 1L
                // The row is written before the home refresh below, so showWatch finds it already
                // stored.
                DBHelper.getInstance().daoSession.uMGUserDao.insertOrReplace(user)
                // The home's watch card greets the user by this row's nickname.
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
                    ?.primaryNavigationFragment as? HomeFragment)?.showWatch()
            }

            override fun onError(msg: String?) {}
        })
        // Sends the installed version name; isHasNewVersion in the reply says whether a newer
        // version exists.
        NetWorkManager.getInstance().getNTVersion(this, AppUtil.getVersionName(this), object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // A null reply ends here and shows no dialog.
                val version = result[0] as NTVersion? ?: return
                if (version.isHasNewVersion) UpgradeVersionDialog(this@MainActivity, version.newVersion, version.description).show()
            }

            override fun onError(msg: String?) {}
        })
        // The firmware check needs the watch's version, which comes back as flag 109.
        if (AirSdk.getInstance().isDevConnected) {
            // Registering before the query lets the reply reach onFirmwareSuccess; with no watch
            // connected, no firmware check runs at all.
            BleManager.getInstance().registerFirmwareResponse(this)
            AirSdk.getInstance().queryFirmVesion()
        }
    }

    /**
     * values[0] is the response flag; for flag 109, values[1] is the watch's firmware version as a
     * String.
     */
    override fun onFirmwareSuccess(vararg values: Any?) {
        // Every other flag is ignored; the boxed value is compared by equality, so an Int 109
        // matches.
        if (values[0] != 109) return
        NetWorkManager.getInstance().getNTFirmware(this, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                val firmware = result[0] as NTFirmware? ?: return
                // Nothing is shown when the server reports that no upgrade is needed.
                if (!firmware.isNeedUpgrade) return
                val dialog = FirmwareCheckDialog(this@MainActivity)
                // The title gets both the server's firmware record and the watch's current
                // version.
                dialog.setTitle(firmware, values[1] as String)
                // Confirming hides the dialog and opens the firmware update screen; the listener's
                // two arguments are unused.
                dialog.setFirmwareCheckListener { _, _ ->
                    dialog.hide()
                    showActivity(Intent(this@MainActivity, FirmwareUpdateActivity::class.java))
                }
                dialog.show()
            }

            override fun onError(msg: String?) {}
        })
    }
}
