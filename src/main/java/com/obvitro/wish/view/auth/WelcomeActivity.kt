package com.obvitro.wish.view.auth

import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.util.SPCommonSettings

/**
 * The launcher. A stored token goes straight on to MainActivity.
 */
class WelcomeActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initData() {
        if (SPCommonSettings.newInstance().token.isNotEmpty())
            showActivityFinish(this, MainActivity::class.java)
    }
}
