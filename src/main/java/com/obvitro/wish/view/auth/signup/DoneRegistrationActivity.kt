package com.obvitro.wish.view.auth.signup

import android.view.View
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity

/**
 * Shown once the account exists and its token is stored; going on starts the signed-in app.
 */
class DoneRegistrationActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_done_registration

    override fun initView() {
        findView<View>(R.id.btn_next).setOnClickListener { showActivityFinish(this, MainActivity::class.java) }
    }
}
