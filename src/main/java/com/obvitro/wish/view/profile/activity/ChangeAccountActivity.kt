package com.obvitro.wish.view.profile.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.view.auth.forgotpassword.VerifyIdentidyActivity

import kotlinx.android.synthetic.main.activity_change_account.*

/**
 * Opened with the extra "email" (account security: change the password) or with mode "add_email"
 * and "userId" (teleconsultation without an e-mail). The password is changed through the e-mail
 * code of the forgot-password flow; no call binds an e-mail, so that mode only shows the account.
 */
class ChangeAccountActivity : BaseActivity() {
    private var email: String? = null

    override fun initArgs(bundle: Intent?, savedInstanceState: Bundle?): Boolean {
        email = bundle?.getStringExtra("email")
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_change_account
    }

    override fun initView() {
        if (intent.getStringExtra("mode") == "add_email") {
            tv_email.text = getString(R.string.unbound)
            btn_next.visibility = View.GONE
        } else {
            tv_email.text = email
            btn_next.setOnClickListener {
                showActivityFinish(Intent(this, VerifyIdentidyActivity::class.java).putExtra("Login_Mode", true))
            }
        }
    }
}
