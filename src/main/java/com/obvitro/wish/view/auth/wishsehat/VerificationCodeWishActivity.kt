/*
 * Reads the sign-up user from the "data" extra and shows its email. On Next it sends the typed
 * code to NetWorkManager.verifyEmailCode with the purpose "registerEmail". Once the server
 * confirms the code, the code is copied into the user, and the user is passed on as JSON to
 * CreateAccountActivity.
 */
package com.obvitro.wish.view.auth.wishsehat

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTUserRegister
import com.obvitro.wish.view.auth.signup.CreateAccountActivity

/**
 * Checks the code e-mailed for a Kios Sehat user's new Wish account ("data", an NTUserRegister),
 * then goes on to create the account with it.
 */
class VerificationCodeWishActivity : BaseActivity() {
    private lateinit var user: NTUserRegister

    override fun getContentLayoutId(): Int = R.layout.activity_verification_code_wish

    override fun initView() {
        user = Gson().fromJson(intent.getStringExtra("data"), NTUserRegister::class.java) ?: NTUserRegister()
        findView<TextView>(R.id.tv_email).text = user.email
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findView<View>(R.id.btn_next).setOnClickListener { verify() }
    }

    private fun verify() {
        // The pin is sent trimmed and with no length check, so the server alone decides whether it
        // is valid.
        val pin = findView<EditText>(R.id.et_input_pin).text.toString().trim()
        showProgress()
        NetWorkManager.getInstance().verifyEmailCode(this, user.email, pin, "registerEmail", object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                hideProgress()
                // Only a Boolean true counts as success. Any other first result, such as false,
                // hides the progress and leaves the screen open with no message.
                if (result[0] == true) {
                    // The confirmed code travels inside the user JSON, so the user that
                    // CreateAccountActivity reads carries it.
                    user.verificationCode = pin
                    showActivityFinish(Intent(this@VerificationCodeWishActivity, CreateAccountActivity::class.java)
                        .putExtra("data", Gson().toJson(user)))
                }
            }

            override fun onError(msg: String?) {
                hideProgress()
                ToastUtil.getInstance(this@VerificationCodeWishActivity).showShort(msg)
            }
        })
    }
}
