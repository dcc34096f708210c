/*
 * Lets a user prove who they are before a password reset. Depending on the Login_Mode extra, it
 * asks for an email address or for a phone number with area code, requests a code from the server
 * and then verifies that code. A successful request starts a countdown: a background Timer posts a
 * message each second to a main-thread handler, which updates the label and stops the timer at
 * zero. The timer, its task, the count and the running flag live in the companion object, so all
 * instances share them until stopTimer or onDestroy clears them. A verified code moves on to the
 * password reset screen.
 */
package com.obvitro.wish.view.auth.forgotpassword

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.view.AreaCodeActivity
import com.obvitro.wish.view.auth.signup.SignUpActivity

import java.util.Timer
import java.util.TimerTask

class VerifyIdentidyActivity : BaseActivity() , View.OnClickListener {
    /**
     * Being in the companion object, these values outlive any one activity instance and are shared
     * by all of them. isTimer is what blocks a new code request while a countdown runs.
     */
    companion object{
        private var mTimer: Timer ?= null
        private var mTimerTask: TimerTask ?= null
        private var timecount: Int = 0
        private var isTimer = false
    }

    // Counts down the resend delay once per tick of the timer
    private val handler = object: Handler(Looper.getMainLooper()){
        // Runs on the main thread, so it may touch views even though the Timer fires on its own
        // thread. Post-decrement shows the value before lowering it. After startTimer sets 60, the
        // first tick shows "60 s" and leaves 59. The tick that shows "1 s" leaves 0, so the second
        // check in that same message stops the timer and restores the prompt text.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                if (timecount > 0) {
                    findViewById<TextView>(R.id.tv_authcode).text = (timecount--).toString()+" s"
                }
                if (timecount == 0) {
                    stopTimer()
                    findViewById<TextView>(R.id.tv_authcode).text = ResourceHelper.getString(R.string.please_enter_the_email_verification_code_valid_for_5_minutes)
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a true Login_Mode extra the screen switches to phone entry: phone label, hint
        // and keyboard, and the area code selector becomes visible.
        if (!modeReset) {
            findViewById<TextView>(R.id.tv_lbl_username).text = getString(R.string.phone_number)
            findViewById<TextInputEditText>(R.id.edit_username).hint =
                getString(R.string.login_hint_phone)
            findViewById<TextInputEditText>(R.id.edit_username).inputType =
                InputType.TYPE_CLASS_PHONE
            findViewById<TextView>(R.id.tv_areaCode).visibility = View.VISIBLE
            findViewById<View>(R.id.line_code).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_login).text = getString(R.string.mobile_number_login)
        }

        // Pressing the keyboard's send action requests a code just like the get-code button. Other
        // actions return false, so the default handling still runs.
        findViewById<TextInputEditText>(R.id.edit_username).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        getCodeVerification()
                        return true
                    }
                    else -> return false
                }
            }
        })

        findViewById<TextView>(R.id.tv_sign_up).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_areaCode).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn_next).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn_get_code).setOnClickListener(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_verify_identidy
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login -> this.finish()
            R.id.tv_sign_up -> showActivityFinish(this, SignUpActivity::class.java)
            R.id.btn_next -> verifyRegistrasiCode()
            R.id.tv_areaCode -> showActivity(this, AreaCodeActivity::class.java)
            R.id.btn_get_code -> getCodeVerification()
        }
    }

    /**
     * Email mode sends a mail and phone mode sends a text message. While a countdown runs nothing
     * is sent, which also covers the keyboard path, where the disabled button plays no part.
     */
    private fun getCodeVerification() {
        if (modeReset && !isTimer) {
            sendEmail()
        } else if(!isTimer) {
            sendMessage()
        }
    }

    /**
     * Hands the trimmed username, the area code (empty in email mode) and the entered code to the
     * reset screen as extras, then closes this screen.
     */
    private fun changePassword() {
        showActivityFinish(Intent(this, ResetPasswordActivity::class.java)
            .putExtra("userName", username)
            .putExtra("codeAreaa", codeArea)
            .putExtra("verificationCode", code))
    }

    private fun verifyRegistrasiCode() {
        if (username != "" || code != "") {
            // Both branches treat result[0] as the server's verdict. Only true proceeds, false
            // shows nothing, and errors appear as a toast.
            if (modeReset) {
                NetWorkManager.getInstance()
                    .verifyEmailCode(this, username, code, "updatePasswordEmail", object : ResultListener {
                        override fun onSuccess(vararg result: Any?) {
                            if (result[0] as Boolean) {
                                changePassword()
                            }
                        }
                        override fun onError(msg: String?) {
                            ToastUtil.getInstance(baseContext).showShort(msg)
                        }
                    })
            } else {
                NetWorkManager.getInstance()
                    .verifyMessageCode(this, codeArea, username, code, "updatePassword", object : ResultListener {
                        override fun onSuccess(vararg result: Any?) {
                            if (result[0] as Boolean) {
                                changePassword()
                            }
                        }
                        override fun onError(msg: String?) {
                            ToastUtil.getInstance(baseContext).showShort(msg)
                        }
                    })
            }
        } else {
            ToastUtil.getInstance(this).showShort(getString(R.string.text_empty_code))
        }
    }

    private fun sendEmail() {
        if (username != "" && username.contains("@") && username.contains(".")) {
            showProgress()
            NetWorkManager.getInstance()
                .sendEmail(this, username, "updatePasswordEmail", object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        hideProgress()
                        // The code field is enabled on any success callback, but the countdown
                        // starts only when result[0] is true.
                        findViewById<TextInputEditText>(R.id.edit_verification).isEnabled = true
                        if (result[0] as Boolean) startTimer()
                    }
                    override fun onError(msg: String?) {
                        hideProgress()
                        ToastUtil.getInstance(baseContext).showShort(msg)
                    }
                })
        } else {
            ToastUtil.getInstance(this).showShort(getString(R.string.text_mail_error))
        }
    }

    private fun sendMessage() {
        // Only emptiness is checked here; codeArea supplies the stored area code without its plus
        // sign.
        if (username != "") {
            showProgress()
            NetWorkManager.getInstance()
                .sendMessage(this, codeArea, username, "updatePassword", object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        hideProgress()
                        findViewById<TextInputEditText>(R.id.edit_verification).isEnabled = true
                        if (result[0] as Boolean) startTimer()
                    }
                    override fun onError(msg: String?) {
                        hideProgress()
                        ToastUtil.getInstance(baseContext).showShort(msg)
                    }
                })
        } else {
            ToastUtil.getInstance(this).showShort(getString(R.string.text_phone_error))
        }
    }

    /**
     * Reads the Login_Mode extra; a missing extra counts as false, which selects phone mode.
     */
    private val modeReset: Boolean
        get() = if (intent.hasExtra("Login_Mode")) {
            intent.getBooleanExtra("Login_Mode", false)
        } else {
            false
        }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the shared countdown and clearing the flag lets a later instance request a code
        // again with a countdown of its own.
        stopTimer()
        isTimer = false
    }

    /**
     * These getters read the views each time they are used, so they reflect the current field text
     * with surrounding spaces trimmed.
     */
    private val code: String get() = findViewById<TextInputEditText>(R.id.edit_verification).text.toString().trim()
    private val username: String get() = findViewById<TextInputEditText>(R.id.edit_username).text.toString().trim()
    private val codeArea: String
        get() = if (!modeReset){
            // A stored "+44" is sent as "44".
            SPCommonSettings.newInstance().areaCode.replace("+", "")
        } else {
            ""
        }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, so an area code stored while the area code screen was on top
        // shows once the user returns.
        findViewById<TextView>(R.id.tv_areaCode).text = SPCommonSettings.newInstance().areaCode
    }

    /**
     * Sixty ticks at one-second intervals, with the first at once. A new TimerTask is made each
     * time because a task cannot be scheduled twice; the Timer is reused only if one still exists.
     */
    private fun startTimer() {
        timecount = 60
        mTimerTask = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(1)
            }
        }
        if (mTimer == null) {
            mTimer = Timer()
        }
        isTimer = true
        // Disabling the button and setting isTimer together stop a second request during the
        // countdown.
        findViewById<AppCompatButton>(R.id.btn_get_code).isEnabled = false
        mTimer!!.schedule(mTimerTask, 0, 1000)
    }

    /**
     * Cancelled Timer and TimerTask objects cannot be scheduled again, so both are set to null and
     * startTimer builds fresh ones next time. The get-code button is enabled again here.
     */
    fun stopTimer() {
        isTimer = false
        findViewById<AppCompatButton>(R.id.btn_get_code).isEnabled = true
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask?.cancel()
            mTimerTask = null
        }
    }
}
