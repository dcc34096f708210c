package com.obvitro.wish

import com.obvitro.wish.base.BaseActivity

/**
 * The signed-in app's host screen.
 */
class MainActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_main
    }
}
