/*
 * Collects first name, surname and password for the registering user held by CreateAccountActivity
 * and moves the activity on when they pass. The fields are prefilled from mActivity.user in
 * onActivityCreated. onNext writes the trimmed inputs back into that same object before checking
 * them, so the activity sees every edit even when validation fails. All problems are gathered into
 * one list and shown together in a single toast; an empty list calls nextStep.
 */
package com.obvitro.wish.view.auth.signup.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.retrofit.Command
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.view.auth.signup.CreateAccountActivity

import kotlinx.android.synthetic.main.fragment_create_account.*

class CreateAccountFragment : BaseFragment() {
    // Set by casting the host activity in onActivityCreated, so this fragment works only inside
    // CreateAccountActivity, and the field must not be read before then.
    private lateinit var mActivity: CreateAccountActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as CreateAccountActivity
        edit_firstname.setText(mActivity.user.firstName)
        edit_surename.setText(mActivity.user.lastName)
        // type 3 asks for no password; a default one is filled in
        if (mActivity.user.typeRegister == 3) {
            ll_password.visibility = View.GONE
            // The default value in edit_password becomes the password in onNext; the visibility
            // check there skips the password rules for this case.
            edit_password.setText(Command.KEY_DEFAULT_PASSWORD)
        }
        iv_back.setOnClickListener {
            mActivity.onBackPressed()
        }
        btn_next.setOnClickListener {
            onNext()
        }
    }

    override fun onResume() {
        super.onResume()
        val mBundle = Bundle()
        mBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        mBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        // Logs a screen view on each resume, using the class name as both the screen name and the
        // screen class.
        FirebaseAnalytics.getInstance(baseActivity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, mBundle)
    }

    private fun onNext() {
        val user = mActivity.user
        user.firstName = edit_firstname.text.toString().trim()
        user.lastName = edit_surename.text.toString().trim()
        user.password = edit_password.text.toString().trim()
        user.passwordConfirm = edit_password_confirm.text.toString().trim()
        val errors = ArrayList<String>()
        // Labels are collected instead of returning early, so all missing fields are reported at
        // once.
        if (user.firstName.isEmpty()) {
            edit_firstname.requestFocus()
            errors.add(ResourceHelper.getString(R.string.first_name))
        }

        if (user.lastName.isEmpty()) {
            // Focus goes to the first failing field: the surname takes it only when the first name
            // was filled.
            if (errors.isEmpty()) edit_surename.requestFocus()
            errors.add(ResourceHelper.getString(R.string.sure_name))
        }
        // Tied to visibility, so type 3 users, whose password row is hidden, skip both password
        // checks.
        if (ll_password.visibility == View.VISIBLE) {
            if (!ToolUtil.checkPassword(user.password)) {
                errors.add(ResourceHelper.getString(R.string.password))
            }
            if (user.password != user.passwordConfirm) {
                errors.add(ResourceHelper.getString(R.string.confirm_password))
            }
        }
        if (errors.isEmpty()) {
            mActivity.hideSoftKeyboard()
            mActivity.nextStep()
        } else {
            // Each label is lowercased and joined with commas after an "error: " prefix; labels
            // such as "First name" and "Password" give "error: first name,password".
            val convertError = errors.joinToString(",", "error: ") { it.toLowerCase() }
            ToastUtil.getInstance(context).showShort(convertError)
        }
    }

    private fun setNormal(et: TextInputEditText, til: TextInputLayout) {
        til.isErrorEnabled = false
        et.background = getDrawable(R.drawable.background_input_text)
    }

    private fun setError(et: TextInputEditText, til: TextInputLayout, msg: String) {
        et.requestFocus()
        et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) setNormal(et, til)
        }
        et.setOnClickListener {
            setNormal(et, til)
        }
        et.background = getDrawable(R.drawable.background_input_error)
        til.isErrorEnabled = true
        til.error = msg
    }

    private fun getDrawable(resId: Int): Drawable? {
        return ContextCompat.getDrawable(mActivity, resId)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_create_account
    }

}
