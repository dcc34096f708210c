/*
 * Checks the new password on the device, then sends it with the account to changePasswordWISH
 * through RxJava. The request runs on the io scheduler, and its result is handled on the main
 * thread, where the progress view is hidden and a message is shown. The subscription is kept in a
 * CompositeDisposable that onDestroy clears.
 */
package com.obvitro.wish.view.auth.forgotpassword

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.util.ResourceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Sets a new password for the account that was just verified: "userName" is its email, or its
 * phone number after the area code "codeAreaa".
 */
class ResetPasswordActivity : BaseActivity() {
    private val disposable = CompositeDisposable()

    override fun getContentLayoutId(): Int = R.layout.activity_reset_password

    override fun initView() {
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findView<View>(R.id.btn_save).setOnClickListener { save() }
    }

    private fun save() {
        val password = findView<TextInputEditText>(R.id.edit_password).text.toString().trim()
        val confirm = findView<TextInputEditText>(R.id.edit_confirm_password).text.toString().trim()
        // Both checks run on the trimmed text, so " abcdef " counts as six characters. Passing the
        // length test is not enough, because ToolUtil.checkPassword must also accept the password.
        if (password.length < 6 || !ToolUtil.checkPassword(password)) {
            ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.text_password_error))
            return
        }
        if (password != confirm) {
            ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.confirm_password))
            return
        }
        // A missing extra counts as "", so an email account sends only the email. A phone account
        // is the code followed by the number, e.g. "62" and "8123" give "628123", and it is sent
        // under the key "email" either way.
        val account = (intent.getStringExtra("codeAreaa") ?: "") + (intent.getStringExtra("userName") ?: "")
        showProgress()
        disposable.add(RetrofitClientAWS.getClient().create(ApiService::class.java)
            .changePasswordWISH(hashMapOf<String, Any>("email" to account, "password" to password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideProgress()
                ToastUtil.getInstance(this).showShort(it.message)
                // Only code 200 closes the screen; any other code leaves the form open with the
                // server's message shown.
                if (it.code == 200) finish()
            }, {
                hideProgress()
                // Transport or parsing errors arrive here and show a generic network message
                // instead of the server's.
                ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.text_neterror))
            }))
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy disposes a pending request, so its callbacks do not run
        // against a destroyed activity.
        disposable.clear()
        super.onDestroy()
    }
}
