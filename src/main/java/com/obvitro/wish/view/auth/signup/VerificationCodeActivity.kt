/*
 * Checks the verification code entered during sign-up and passes the registering user on to
 * CreateAccountActivity. The user arrives as a JSON string in the "data" extra and is parsed into
 * user in initData. The code typed in et_input_pin goes to a phone or e-mail check, chosen by
 * typeRegister. A true answer copies the code into user and sends it on as JSON to the next
 * screen. A false answer or an error shows tv_info and leaves the user here to try again.
 */
package com.obvitro.wish.view.auth.signup

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTUserRegister

import kotlinx.android.synthetic.main.activity_verification_code.*

class VerificationCodeActivity : BaseActivity() {
    // Filled in initData from the intent; the send path reads it, so it must be set before
    // btn_send can be pressed.
    lateinit var user: NTUserRegister
    override fun initView() {
        super.initView()
        et_input_pin.inputType = InputType.TYPE_CLASS_NUMBER
        showSoftKeyboard(et_input_pin)
        et_input_pin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputed on every edit, so deleting back below six characters disables the
                // button again; "12345" keeps it off, "123456" turns it on.
                btn_send.isEnabled = getCurrentPin().length >= 6
            }

        })

        btn_send.setOnClickListener {
            verifyRegistrasiCode()
        }

        iv_back.setOnClickListener {
            finish()
        }
    }


    override fun initData() {
        super.initData()
        // The check below parses the extra a second time instead of reading user; both come from
        // the same JSON, so they agree.
        user = getData()
        // type 2 registers by phone number, the others by e-mail
        if (getData().typeRegister == 2) {
            // With area code 44 and number 7700 the text inserted into content_verified is "+44
            // 7700".
            tv_info_label.text =
                String.format(getString(R.string.content_verified),
                    "+${user.areaCode} ${user.phoneNumber}"
                )
        } else {
            tv_info_label.text = String.format(getString(R.string.content_verified), user.email)
        }
    }

    private fun verifyRegistrasiCode() {
        // The progress indicator is hidden again in onError, on a false answer or at the end of
        // initSignUp.
        showProgress()
        if (user.typeRegister == 2) {
            NetWorkManager.getInstance().verifyMessageCode(
                this,
                user.areaCode,
                user.phoneNumber,
                getCurrentPin(),
                "register",
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        // The first result is expected to be a Boolean. Only true moves on to the
                        // next screen; false shows tv_info as a wrong code does in onError.
                        val isConfirm = result[0] as Boolean
                        if (isConfirm) {
                            tv_info.visibility = View.GONE
                            initSignUp()
                        } else {
                            tv_info.visibility = View.VISIBLE
                            hideProgress()
                        }
                    }

                    override fun onError(msg: String?) {
                        tv_info.visibility = View.VISIBLE
                        // Only the network-error message is toasted; any other message just shows
                        // tv_info.
                        if (msg == getString(R.string.text_neterror)) {
                            ToastUtil.getInstance(baseContext).showShort(msg)
                        }
                        hideProgress()
                    }

                }
            )
        } else {
            // Same flow as the phone branch, but keyed by e-mail with the "registerEmail" purpose
            // string; its handlers behave the same way.
            NetWorkManager.getInstance().verifyEmailCode(
                this,
                user.email,
                getCurrentPin(),
                "registerEmail",
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        val isConfirm = result[0] as Boolean
                        if (isConfirm) {
                            tv_info.visibility = View.GONE
                            initSignUp()
                        } else {
                            tv_info.visibility = View.VISIBLE
                            hideProgress()
                        }
                    }

                    override fun onError(msg: String?) {
                        tv_info.visibility = View.VISIBLE
                        if (msg == getString(R.string.text_neterror)) {
                            ToastUtil.getInstance(baseContext).showShort(msg)
                        }
                        hideProgress()
                    }
                }
            )
        }
    }

    // Phone sign-ups carry the code in verifyCode and e-mail ones in verificationCode, so the next
    // screen gets the user with only the field its registration type uses.
    private fun initSignUp() {
        if (user.typeRegister == 2) {
            user.verifyCode = getCurrentPin()
        } else {
            user.verificationCode = getCurrentPin()
        }
        // The whole user, now holding the code, goes on under the same "data" key that getData
        // reads, so CreateAccountActivity receives it in the shape this screen received.
        showActivity(
            Intent(this, CreateAccountActivity::class.java).putExtra(
                "data",
                Gson().toJson(user)
            )
        )
        hideProgress()
    }

    private fun getCurrentPin(): String {
        return et_input_pin.text.toString()
    }


    // Without a "data" extra an empty NTUserRegister is returned, so the screen still opens, and
    // the verify call sends that object's default fields.
    private fun getData(): NTUserRegister {
        return if (intent.hasExtra("data")) {
            Gson().fromJson(
                intent.getStringExtra("data"),
                NTUserRegister::class.java
            )
        } else {
            NTUserRegister()
        }
    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_verification_code
    }

}
