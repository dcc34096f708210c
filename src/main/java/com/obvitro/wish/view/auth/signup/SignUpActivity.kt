/*
 * Runs the sign-up screen, where the user enters an email address or a phone number, then asks the
 * server to send a verification email or SMS. The button is enabled only when the username field
 * holds more than two characters and the terms have been accepted through TermServiceDialog. On
 * success, the shared NTUserRegister is filled in and passed as JSON to VerificationCodeActivity.
 * The flags and the registration type live in the companion object; onCreate sets them first, then
 * registers the listeners, then calls signUpBy, which picks the form shown.
 */
package com.obvitro.wish.view.auth.signup

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTUserRegister
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.view.AreaCodeActivity
import com.obvitro.wish.widgets.dialog.TermServiceDialog
import kotlinx.android.synthetic.main.activity_signup.*

class SignUpActivity : BaseActivity(), View.OnClickListener {
    lateinit var termServiceDialog:TermServiceDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog callback is the only place that sets term to true, because the checkbox click
        // handler can only clear it. It mirrors the result onto the checkbox and recomputes the
        // button state.
        termServiceDialog= TermServiceDialog(this) { isChecked ->
            var cbWish=  findViewById<AppCompatCheckBox>(R.id.cb_wish)
            cbWish.isChecked=isChecked
            term=isChecked
            var btnSignUp = findViewById<AppCompatButton>(R.id.btn_sign_up)
            btnSignUp.isEnabled =  (usernameValid && term)

        }
        // A registration passed in as JSON under "data" is carried forward; otherwise an empty
        // NTUserRegister is used.
        SignUpActivity.user = getData()
        // The field starts empty and the box unticked, so the shared flags start over with them.
        usernameValid = false
        term = false
        // 3: third-party account, 2: phone number, 1: email
        if (SignUpActivity.user.thirdAccountId.isNotEmpty()) {
            typeRegister = 3
            tv_sign_up_by.visibility = View.GONE
        } else
            typeRegister = 2

        // The text watcher is attached before signUpBy clears the field, so that clear already
        // updates usernameValid.
        initCheckData()
        tv_login.setOnClickListener(this)
        tv_sign_up_by.setOnClickListener(this)
        btn_sign_up.setOnClickListener(this)
        tv_areaCode.setOnClickListener(this)

        // onCreate has just set typeRegister to 2 or 3, so this first call always shows the email
        // form: 2 becomes 1, and 3 stays 3.
        signUpBy()
    }

    // Colours the wishTerm substring inside the terms title. If wishTerm is not found, indexOf
    // gives -1 and setSpan throws; the error is logged and the checkbox keeps its layout text.
    override fun initView() {
        super.initView()
        try {
            val termString = ResourceHelper.getString(R.string.signup_wish_term_title)
            val wishTerm = ResourceHelper.getString(R.string.signup_wish_term)
            val spannableString = SpannableString(termString)
            val color = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue50))
            spannableString.setSpan(color,
                termString.indexOf(wishTerm),
                termString.indexOf(wishTerm) + wishTerm.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            cb_wish.text = spannableString
        } catch (e: Exception) {
            Log.e("errro", e.toString())
        }

    }


    private fun initCheckData() {
        edit_username.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The raw, untrimmed text is counted, so "ab" leaves the button disabled and "abc"
                // enables it if term is set.
                usernameValid = (text.toString().length > 2)
                btn_sign_up.isEnabled = (usernameValid && term)
            }

        })

        // A tap never ticks the box directly. When the terms are unaccepted, the dialog is shown
        // and the box stays unticked until the callback ticks it. When they are accepted, the tap
        // withdraws acceptance.
        cb_wish.setOnClickListener {

            if (!term) {
                termServiceDialog.show()
                   termServiceDialog.disabled()
            } else {
                term = !term
            }
            cb_wish.setChecked(false)
            btn_sign_up.isEnabled = (usernameValid && term)
        }
    }

    private fun sendEmail() {
        // The check only requires "@" and "." somewhere in the text, so "a@b" is rejected and
        // "a.b@c" passes.
        if (getUsername() == "" || !getUsername().contains("@") || !getUsername().contains(".")) {
            ToastUtil.getInstance(this).showShort(getString(R.string.text_mail_error))
            return
        }

        showProgress()
        NetWorkManager.getInstance().sendEmail(this, getUsername(), "registerEmail", object :
            ResultListener {
            override fun onSuccess(vararg result: Any?) {
                hideProgress()

                // Only a true first result moves on; false just hides the progress indicator and
                // shows nothing.
                if (result[0] as Boolean)
                    toVerificationCode()
            }

            override fun onError(msg: String?) {
                hideProgress()
                ToastUtil.getInstance(baseContext).showShort(msg)
            }

        })
    }

    private fun sendMessage() {
        // Phone numbers are checked for emptiness only; the server call reports any other error
        // through onError.
        if (getUsername() == "") {
            ToastUtil.getInstance(this).showShort(getString(R.string.text_phone_error))
            return
        }

        showProgress()
        NetWorkManager.getInstance()
            .sendMessage(this, getCodeArea(), getUsername(), "register", object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    hideProgress()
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

    // The registration type decides which fields are filled: type 2 stores the area code and phone
    // number, and types 1 and 3 store the email.
    private fun toVerificationCode() {
        val user = SignUpActivity.user // a bare "user" is Context.getUser() on API 32+
        user.typeRegister = typeRegister
        if (typeRegister == 2) {
            user.areaCode = getCodeArea()
            user.phoneNumber = getUsername()
        } else
            user.email = getUsername()

        val intent = Intent(this, VerificationCodeActivity::class.java)
        showActivity(intent.putExtra("data", Gson().toJson(user)))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sign_up -> initSignUp()

            R.id.tv_login -> finish()

            R.id.tv_sign_up_by -> signUpBy()

            // The area code label is refreshed in onResume when this screen returns to the front.
            R.id.tv_areaCode -> showActivity(this, AreaCodeActivity::class.java)
        }
    }

    private fun initSignUp() {
        when (typeRegister) {
            // Third-party registrations use the email form, so they verify by email too.
            1, 3 -> {
                sendEmail()
            }

            else -> sendMessage()
        }
    }

    // Toggles between email and phone number sign-up
    private fun signUpBy() {
        // Clearing the field fires onTextChanged, which resets usernameValid and disables the button
        // until new input arrives.
        edit_username.setText("")
        // Any type other than 1 switches to the email form.
        if (typeRegister != 1) {
            tv_lbl_username.text = getString(R.string.email)
            edit_username.hint = getString(R.string.enter_your_email)
            edit_username.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

            tv_sign_up_by.text = String.format(getString(R.string.signup_by_s), getString(R.string.phone_number))
            tv_areaCode.visibility = View.GONE
            line_code.visibility = View.GONE
            typeRegister = if (typeRegister == 3)
                3
            else 1

        } else {
            // Only type 1 reaches here, switching to the phone form with the area code shown.
            tv_lbl_username.text = getString(R.string.phone_number)
            edit_username.hint = getString(R.string.login_hint_phone)
            edit_username.inputType = InputType.TYPE_CLASS_PHONE
            tv_sign_up_by.text = String.format(getString(R.string.signup_by_s), getString(R.string.email))
            tv_areaCode.visibility = View.VISIBLE
            line_code.visibility = View.VISIBLE
            typeRegister = 2
        }
    }


    private fun getUsername(): String {
        // Trimmed, so leading or trailing spaces do not fail the email check or go to the server.
        return edit_username.text.toString().trim()
    }

    private fun getCodeArea(): String {
        return SPCommonSettings.newInstance().areaCode.replace("+", "")
    }


    private fun getData(): NTUserRegister {
        // Without the extra, the result is an empty NTUserRegister, whose empty thirdAccountId
        // makes onCreate start at type 2.
        return if (intent.hasExtra("data")) {
            Gson().fromJson(intent.getStringExtra("data"), NTUserRegister::class.java)
        } else NTUserRegister()
    }

    override fun getContentLayoutId() = R.layout.activity_signup

    override fun onResume() {
        super.onResume()
        // Reads the stored area code each time the screen resumes, so it shows whatever
        // SPCommonSettings holds at that point.
        tv_areaCode.text = SPCommonSettings.newInstance().areaCode
    }

    // Kept in the companion object, so this state is shared by every instance of the screen and
    // outlives any one of them. onCreate assigns user and resets the flags before anything reads
    // them.
    companion object {
        lateinit var user: NTUserRegister
        /**
         * Holds 1 for email, 2 for phone or 3 for third-party; the initial 0 is always replaced in
         * onCreate.
         */
        private var typeRegister = 0
        var usernameValid = false
        var term = false

    }

}
