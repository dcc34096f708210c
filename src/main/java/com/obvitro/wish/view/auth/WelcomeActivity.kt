/*
 * Entry screen that either skips ahead when a token is saved or offers sign-in, sign-up, password
 * reset and the Kios Sehat path. onClick routes each of the four views wired in initView to its
 * action. Sign-in checks the fields, calls NetWorkManager.login, saves the returned token in
 * SPCommonSettings and moves to MainActivity; a failure is shown as a toast.
 */
package com.obvitro.wish.view.auth

import android.content.Intent
import android.view.View
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.view.auth.forgotpassword.VerifyIdentidyActivity
import com.obvitro.wish.view.auth.signup.SignUpActivity
import com.obvitro.wish.view.auth.wishsehat.LoginWishSehatActivity
import com.umg.library.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_welcome.*

/**
 * The launcher. A stored token goes straight on to MainActivity, as does signing in with the
 * email and password of a Wish account.
 */
class WelcomeActivity : BaseActivity(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun initView() {
        btn_login.setOnClickListener(this)
        tv_sign_up.setOnClickListener(this)
        tv_forgot_password.setOnClickListener(this)
        btn_login_with_kios_sehat.setOnClickListener(this)
    }

    override fun initData() {
        // A missing token reads as "". Any non-empty value, whether or not the server still
        // accepts it, skips to MainActivity with no check.
        if (SPCommonSettings.newInstance().token.isNotEmpty())
            showActivityFinish(this, MainActivity::class.java)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_login -> login()
            R.id.tv_sign_up -> showActivity(this, SignUpActivity::class.java)
            // Login_Mode true: the password is reset by email
            R.id.tv_forgot_password -> showActivity(Intent(this, VerifyIdentidyActivity::class.java).putExtra("Login_Mode", true))
            R.id.btn_login_with_kios_sehat -> showActivity(this, LoginWishSehatActivity::class.java)
        }
    }

    /** Checks the fields as LoginWishSehatActivity does, then signs in. */
    private fun login() {
        val email = edit_username.text.toString().trim()
        val password = edit_password.text.toString().trim()
        // A false result returns with no progress shown and no request made.
        if (!LoginWishSehatActivity.checkFields(this, email, password)) return
        showProgress()
        NetWorkManager.getInstance().login(this, email, password, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                hideProgress()
                // The first result is turned into text with a template, so a null result would be
                // saved as "null", which is a non-empty token.
                SPCommonSettings.newInstance().token = "${result[0]}"
                showActivityFinish(this@WelcomeActivity, MainActivity::class.java)
            }

            override fun onError(msg: String?) {
                hideProgress()
                // The server's message is shown as given, and the screen stays open for another
                // try.
                ToastUtil.getInstance(this@WelcomeActivity).showShort(msg)
            }
        })
    }
}
