/*
 * Runs an emailed-code check for one of two flows chosen by the "mode" extra. The code button asks
 * the server to send a code of codeType to email, and save verifies the typed code against that
 * same email and codeType. Then it either binds the email to the "userId" extra and calls
 * teleconsultation, or posts the new password and finishes on code 200. The progress indicator
 * stays up from verification until the last reply of the chain, and the password request is held
 * in compositeDisposable so leaving the screen disposes it.
 */
package com.obvitro.wish.view.profile.activity

import android.view.View
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_change_account.*

/**
 * Opened with the extra "email" (account security), where a code sent to that email lets the
 * password change, or with mode "add_email" and "userId" (teleconsultation without an e-mail),
 * where a code sent to a typed email binds it to that user and teleconsultation goes on.
 */
class ChangeAccountActivity : BaseActivity() {
    private val compositeDisposable = CompositeDisposable()
    // These are getters, not stored values: addEmail and codeType are read from the intent on each
    // use, and in add mode email is read from the text field, so each request takes whatever the
    // field holds at that tap.
    private val addEmail: Boolean get() = intent.getStringExtra("mode") == "add_email"
    private val email: String get() = if (addEmail) edit_email.text.toString().trim() else intent.getStringExtra("email") ?: ""
    private val codeType: String get() = if (addEmail) "registerEmail" else "updatePasswordEmail"

    override fun getContentLayoutId(): Int {
        return R.layout.activity_change_account
    }

    override fun initView() {
        // In add mode no address is bound yet, so the label shows the unbound text and the email
        // field replaces the password field.
        tv_email.text = if (addEmail) getString(R.string.unbound) else email
        edit_email.visibility = if (addEmail) View.VISIBLE else View.GONE
        edit_password.visibility = if (addEmail) View.GONE else View.VISIBLE
        btn_get_code.setOnClickListener {
            NetWorkManager.getInstance().sendEmail(this, email, codeType, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    ToastUtil.getInstance(baseContext).showShort(getString(R.string.content_verified, email))
                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(baseContext).showShort(msg)
                }
            })
        }
        btn_save.setOnClickListener { verifyCode(edit_password.text.toString()) }
    }

    private fun verifyCode(password: String) {
        showProgress()
        NetWorkManager.getInstance()
            .verifyEmailCode(this, email, edit_verification.text.toString(), codeType, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    // A false result only hides the progress and shows no message; true goes on to
                    // the flow's next request with the progress still up.
                    if (!(result[0] as Boolean)) hideProgress() else if (addEmail) bindEmail(email) else changePassword(password)
                }

                override fun onError(msg: String?) {
                    hideProgress()
                    ToastUtil.getInstance(baseContext).showShort(msg)
                }
            })
    }

    private fun bindEmail(email: String) {
        NetWorkManager.getInstance().bindEmail(this, intent.getStringExtra("userId"), email, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                hideProgress()
                // The label shows the newly bound address before teleconsultation is called.
                tv_email.text = email
                teleconsultation()
            }

            override fun onError(msg: String?) {
                hideProgress()
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }

    private fun changePassword(password: String) {
        // Added to compositeDisposable so that onDestroy's clear disposes it and its callbacks
        // stop once the screen is gone.
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .changePasswordWISH(hashMapOf("email" to email, "password" to password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress()
                    // A reply with a code other than 200 keeps the screen open and shows the
                    // server's message, while a transport failure shows the generic network error
                    // instead.
                    if (it.code == 200) finish() else ToastUtil.getInstance(baseContext).showShort(it.message)
                }, {
                    hideProgress()
                    ToastUtil.getInstance(baseContext).showShort(getString(R.string.text_neterror))
                })
        )
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
