package com.obvitro.wish.view.auth.signup

import com.google.gson.Gson
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.netBean.NTUserRegister
import com.obvitro.wish.view.auth.signup.fragment.CreateAccountFragment
import com.obvitro.wish.view.auth.signup.fragment.DetailInformationFragment
import com.obvitro.wish.view.auth.signup.fragment.TargetStepFragment

/**
 * The three sign-up steps (names and password, body, target steps) over the user that the
 * verified code sent in "data". Step 0 fills user and steps 1-2 read user_2: both are that one
 * user.
 */
class CreateAccountActivity : BaseActivity() {
    lateinit var user: NTUserRegister
    val user_2: NTUserRegister
        get() = user
    private val steps = listOf(CreateAccountFragment(), DetailInformationFragment(), TargetStepFragment())
    private var step = 0

    override fun getContentLayoutId(): Int = R.layout.activity_create_account

    override fun initView() {
        user = Gson().fromJson(intent.getStringExtra("data"), NTUserRegister::class.java) ?: NTUserRegister()
        stepPosition(0)
    }

    fun nextStep() {
        stepPosition(step + 1)
    }

    fun stepPosition(position: Int) {
        hideSoftKeyboard()
        step = position
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, steps[position]).commit()
    }

    override fun onBackPressed() {
        // Back walks the steps backwards and leaves from the first.
        if (step > 0) stepPosition(step - 1) else super.onBackPressed()
    }
}
