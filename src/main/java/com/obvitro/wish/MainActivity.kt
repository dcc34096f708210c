package com.obvitro.wish

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.obvitro.wish.base.App
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTConfig
import com.obvitro.wish.retrofit.netBean.NTuser
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil

/**
 * The signed-in app's host screen: the tabs of mobile_navigation under a bottom navigation, back
 * popping its stack. On start it loads the config and the user row that the screens read.
 */
class MainActivity : BaseActivity() {
    lateinit var navController: NavController

    override fun getContentLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        App.getInstance().activity = this
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        NavigationUI.setupWithNavController(findView<BottomNavigationView>(R.id.nav_view), navController)
    }

    override fun initData() {
        NetWorkManagerAWS.getInstance().dataConfig(this, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                val config = result[0] as NTConfig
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
                DBHelper.getInstance().daoSession.uMGUserDao.insertOrReplace(user)
            }

            override fun onError(msg: String?) {}
        })
    }
}
