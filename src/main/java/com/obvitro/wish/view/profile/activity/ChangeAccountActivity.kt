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
 * which shows the account as unbound.
 */
class ChangeAccountActivity : BaseActivity() {
    private val compositeDisposable = CompositeDisposable()
    private val email: String get() = intent.getStringExtra("email") ?: ""

    override fun getContentLayoutId(): Int {
        return R.layout.activity_change_account
    }

    override fun initView() {
        val addEmail = intent.getStringExtra("mode") == "add_email"
        tv_email.text = if (addEmail) getString(R.string.unbound) else email
        ll_password.visibility = if (addEmail) View.GONE else View.VISIBLE
        btn_get_code.setOnClickListener {
            NetWorkManager.getInstance().sendEmail(this, email, "updatePasswordEmail", object : ResultListener {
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
            .verifyEmailCode(this, email, edit_verification.text.toString(), "updatePasswordEmail", object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    if (result[0] as Boolean) changePassword(password) else hideProgress()
                }

                override fun onError(msg: String?) {
                    hideProgress()
                    ToastUtil.getInstance(baseContext).showShort(msg)
                }
            })
    }

    private fun changePassword(password: String) {
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .changePasswordWISH(hashMapOf("email" to email, "password" to password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgress()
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
