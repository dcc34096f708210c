/*
 * Runs two chained calls with the credentials carried in the "data" extra. login calls
 * NetWorkManager.login; on success it saves the returned token and calls merge. merge posts that
 * saved token with the Kios Sehat token to NetWorkManagerAWS. The progress view stays up across
 * both calls and is hidden by whichever callback ends the chain.
 */
package com.obvitro.wish.view.auth.wishsehat

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.aws.model.LoginKiosSehatResponse
import com.obvitro.wish.retrofit.netBean.RequestAccountMerge
import com.obvitro.wish.util.SPCommonSettings

/**
 * Signs in to the Wish account with the email and password in "data", stores its token, joins the
 * Kios Sehat account in "data" to it, then starts the signed-in app.
 */
class LoginWishVerificationActivity : BaseActivity() {
    private lateinit var data: LoginKiosSehatResponse.Data

    override fun getContentLayoutId(): Int = R.layout.activity_login_wish_verification

    override fun initView() {
        data = Gson().fromJson(intent.getStringExtra("data"), LoginKiosSehatResponse.Data::class.java)
            ?: LoginKiosSehatResponse.Data()
        findView<TextView>(R.id.tv_email).text = data.email
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findView<View>(R.id.btn_next).setOnClickListener { login() }
    }

    private fun login() {
        showProgress()
        NetWorkManager.getInstance().login(this, data.email, data.password, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // The token is saved before the merge, and merge reads it back from
                // SPCommonSettings. If the merge then fails, the token stays saved, and the next
                // start of WelcomeActivity goes straight to MainActivity.
                SPCommonSettings.newInstance().token = "${result[0]}"
                merge()
            }

            override fun onError(msg: String?) {
                hideProgress()
                ToastUtil.getInstance(this@LoginWishVerificationActivity).showShort(msg)
            }
        })
    }

    private fun merge() {
        NetWorkManagerAWS.getInstance().postAccountMerge(
            RequestAccountMerge(data.tokenKiossehat, SPCommonSettings.newInstance().token), object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    hideProgress()
                    // MainActivity is reached only after both calls succeed.
                    showActivityFinish(this@LoginWishVerificationActivity, MainActivity::class.java)
                }

                override fun onError(msg: String?) {
                    hideProgress()
                    ToastUtil.getInstance(this@LoginWishVerificationActivity).showShort(msg)
                }
            })
    }
}
