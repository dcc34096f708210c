package com.obvitro.wish.view.auth

import android.content.Intent
import android.view.View
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.view.auth.forgotpassword.VerifyIdentidyActivity
import com.obvitro.wish.view.auth.signup.SignUpActivity
import com.obvitro.wish.view.auth.wishsehat.LoginWishSehatActivity
import kotlinx.android.synthetic.main.activity_welcome.*

/**
 * The launcher. A stored token goes straight on to MainActivity.
 */
class WelcomeActivity : BaseActivity(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {
        tv_sign_up.setOnClickListener(this)
        tv_forgot_password.setOnClickListener(this)
        btn_login_with_kios_sehat.setOnClickListener(this)
    }

    override fun initData() {
        if (SPCommonSettings.newInstance().token.isNotEmpty())
            showActivityFinish(this, MainActivity::class.java)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sign_up -> showActivity(this, SignUpActivity::class.java)
            // Login_Mode true: the password is reset by email
            R.id.tv_forgot_password -> showActivity(Intent(this, VerifyIdentidyActivity::class.java).putExtra("Login_Mode", true))
            R.id.btn_login_with_kios_sehat -> showActivity(this, LoginWishSehatActivity::class.java)
        }
    }
}
