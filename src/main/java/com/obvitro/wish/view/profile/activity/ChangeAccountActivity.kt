package com.obvitro.wish.view.profile.activity

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity

import kotlinx.android.synthetic.main.activity_change_account.*

/**
 * Opened with the extra "email" (account security) or with mode "add_email" and "userId"
 * (teleconsultation without an e-mail), which shows the account as unbound.
 */
class ChangeAccountActivity : BaseActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_change_account
    }

    override fun initView() {
        tv_email.text = if (intent.getStringExtra("mode") == "add_email") getString(R.string.unbound) else intent.getStringExtra("email")
    }
}
