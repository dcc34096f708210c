/*
 * Signs a user in with the email and password typed into the reused welcome layout, posting them
 * through RxJava and storing the two tokens the response returns. If the response says the
 * accounts are merged, MainActivity opens. Otherwise the returned profile is kept and a dialog
 * lets the user either verify an existing account or register. Registration sends an email code
 * first, then copies the profile into the NTUserRegister and passes it as JSON to the code screen.
 */
package com.obvitro.wish.view.auth.wishsehat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.LoginKiosSehatResponse
import com.obvitro.wish.retrofit.netBean.NTUserRegister
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.dateTimeToTimeStamp
import com.obvitro.wish.widgets.dialog.DoHaveWishAccountDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class LoginWishSehatActivity : BaseActivity() {
    /**
     * Created in onCreate and refilled from the fields on each click; regisrationWish later reads
     * its email.
     */
    lateinit var user: NTUserRegister
    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigned only on a 200 response whose merge flag is false. ferivWish and toVerificationCode
     * read it, and both are reached only through the dialog opened after that assignment.
     */
    lateinit var wishSehat: LoginKiosSehatResponse.Data

    override fun getContentLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = NTUserRegister()
        // The fields are copied into user before loginWishSehat runs, so the request carries the
        // same trimmed text that checkFields validates.
        findViewById<AppCompatButton>(R.id.btn_login).setOnClickListener {
            user.email=getUsername()
            user.password=getPassword()
            loginWishSehat()
        }
    }

    /**
     * Retitles the shared welcome layout and hides its forgot-password, sign-up, divider and
     * third-party controls, leaving only the plain login form.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_lbl_login).text = ResourceHelper.getString(R.string.login_kios_sehat_title)
        findViewById<TextView>(R.id.tv_forgot_password).visibility=View.INVISIBLE
        findViewById<AppCompatButton>(R.id.btn_login_with_kios_sehat).visibility=View.GONE
        findViewById<LinearLayout>(R.id.or).visibility=View.GONE
        findViewById<LinearLayout>(R.id.ll_thirdlogin).visibility=View.GONE
        findViewById<TextView>(R.id.tv_sign_up).visibility=View.GONE
    }

    private fun loginWishSehat() {
        // checkFields already shows a toast when it fails, so this only returns.
        if (!checkFields(this, getUsername(), getPassword())) return
        showProgress()
        val dataLogin = HashMap<String, Any>()
        dataLogin["email"] = user.email
        dataLogin["password"] = user.password
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java).postLoginWishSehat(dataLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Codes other than 200 and 5005 show no message; progress is still hidden
                        // below.
                        when (it.code) {
                            200 -> {
                                // Both tokens are stored before the merge check, so either branch
                                // leaves them saved.
                                SPCommonSettings.newInstance().tokenWishSehat=it.data.tokenKiossehat
                                SPCommonSettings.newInstance().token=it.data.tokenWish
                                if (it.data.merge){
                                    showActivityFinish(this.baseContext,MainActivity::class.java)
                                }else{
                                    wishSehat=it.data
                                    DoHaveWishAccountDialog(this){
                                        // Dialog result 1 verifies an existing account and 2
                                        // starts registration; any other value does nothing.
                                        when(it){
                                            1->ferivWish()
                                            2->regisrationWish()
                                        }
                                    }.show()
                                }
                            }
                            5005->ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.account_does_not_exist))
                        }
                        hideProgress()
                        Log.e("response", it.code.toString())
                    }, {
                        // Runs when the request or its parsing fails, as opposed to a response
                        // carrying an error code.
                        hideProgress()
                        ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.text_neterror))
                    }
                )
        )

    }

    private fun ferivWish(){
        // Email and password are read from the fields again and written into the response data
        // before it is serialized as JSON.
        wishSehat.email=getUsername()
        wishSehat.password=getPassword()
        showActivity(Intent(this, LoginWishVerificationActivity::class.java).putExtra("data",Gson().toJson(wishSehat)))
    }
    private fun regisrationWish(){
        showProgress()
        NetWorkManager.getInstance().sendEmail(this,user.email, "registerEmail", object :
            ResultListener {
            override fun onSuccess(vararg result: Any?) {
                hideProgress()
                // The first result is cast to Boolean; false only hides the progress with no
                // message.
                if (result[0] as Boolean) {
                    toVerificationCode()
                }
            }
            override fun onError(msg: String?) {
                hideProgress()
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }
    private fun toVerificationCode() {
        user.typeRegister = 1;
        user.firstName  =wishSehat.firstName?:""
        user.lastName  =wishSehat.lastName?:""
        // "M" maps to 1; any other value, including null, maps to 0.
        user.gender  =if (wishSehat.gender=="M") 1 else 0
        user.birthday  =dateTimeToTimeStamp(wishSehat.birthday)
        user.bodyHeight  =wishSehat.bodyHeight
        user.bodyWeight  =wishSehat.bodyWeight
        // The step target is fixed at 1000 and is not taken from the profile.
        user.targetSteps  =1000

        showActivity(Intent(this, VerificationCodeWishActivity::class.java).putExtra("data",Gson().toJson(user)))
    }

    private fun getUsername(): String {
        return findViewById<TextInputEditText>(R.id.edit_username).text.toString().trim()
    }

    private fun getPassword(): String {
        return findViewById<TextInputEditText>(R.id.edit_password).text.toString().trim()
    }
    companion object {
        private const val emailPattern = "[a-zA-Z0-9.+_-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"

        /** The login fields' checks, also the welcome screen's: false, with the reason shown, when they fail. */
        fun checkFields(context: Context, username: String, password: String): Boolean {
            // The empty message appears only when both fields are empty. An empty username alone
            // fails the email check, and the password is never checked beyond this step.
            if (username.isEmpty()&&password.isEmpty()){
                ToastUtil.getInstance(context).showShort(ResourceHelper.getString(R.string.empty))
                return false
            }
            if (!Regex(emailPattern).matches(username)) {
                ToastUtil.getInstance(context).showShort(ResourceHelper.getString(R.string.text_mail_error))
                return false
            }
            return true
        }
    }
}
