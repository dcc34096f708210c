/*
 * Shows the account's security details and links to the password-change screen. On creation it
 * starts two network requests, one for account security data and one for basic info, then wires
 * the back and password views. The security response fills the email label and caches the email in
 * a field. Clicking the password view opens ChangeAccountActivity with that cached email, so the
 * email it forwards depends on whether that response has already arrived.
 */
package com.obvitro.wish.view.profile.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTAccountSecurity
import com.obvitro.wish.retrofit.netBean.NTBasicInfo

class AccountSecurityActivity : BaseActivity(), View.OnClickListener {
    /**
     * A lateinit field is assigned only when the security response is non-null; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var ntAccountSecurity: NTAccountSecurity
    lateinit var ntBasicInfo: NTBasicInfo
    /**
     * Starts as an empty string and is overwritten only by a non-empty email from the security
     * response; it is the value the password click forwards.
     */
    var email: String = ""

    override fun getContentLayoutId(): Int {
        return R.layout.activity_accountsecurity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each request reports through its own listener, and nothing here orders the two responses
        // relative to each other or to the clicks wired below.
        getNTAccountSecurity()
        getNTBasicInfo()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_password).setOnClickListener(this)
    }

    private fun getNTAccountSecurity() {
        NetWorkManager.getInstance().getNTAccountSecurity(this@AccountSecurityActivity, object : ResultListener {
            override fun onSuccess(vararg objects: Any?) {
                // objects[0] is cast as nullable, so a null first result is ignored and the field
                // and email label stay as they were.
                val ntAccountSecurity = objects[0] as NTAccountSecurity?
                if (ntAccountSecurity != null) {
                    this@AccountSecurityActivity.ntAccountSecurity = ntAccountSecurity
                    // isNullOrEmpty treats null and "" alike, so both show the unbound text and
                    // leave email as "".
                    if (ntAccountSecurity.email.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_email_address).text = getString(R.string.unbound)
                    } else {
                        findViewById<TextView>(R.id.tv_email_address).text = ntAccountSecurity.email
                        email = ntAccountSecurity.email
                    }
                }
            }

            override fun onError(msg: String?) {
                // The error message is shown as a short toast, and the request is not retried.
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }

    private fun getNTBasicInfo() {
        NetWorkManager.getInstance().getNTBasicInfo(this@AccountSecurityActivity, object : ResultListener {
            override fun onSuccess(vararg objects: Any?) {
                val ntBasicInfo = objects[0] as NTBasicInfo?
                if (ntBasicInfo != null) {
                    this@AccountSecurityActivity.ntBasicInfo = ntBasicInfo

                }
            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_password -> {
                // The email goes under the key "email", and it is "" if no security response has
                // set it yet or the account has no email.
                val intent = Intent(this@AccountSecurityActivity, ChangeAccountActivity::class.java).putExtra("email", email)
                showActivity(intent)
            }
        }
    }
}
