/*
 * Collects the daily step target, the last sign-up field, then checks the registration user shared
 * through the hosting CreateAccountActivity and either sends the user back to the earlier step
 * that holds the first missing value or submits the account. Earlier steps fill mActivity.user_2,
 * and this fragment reads and writes that same object. On submit it shows progress and calls
 * NetWorkManager.createAccount with a type string chosen from the register type. On success it
 * stores the first result as the token and opens DoneRegistrationActivity; on error it hides
 * progress and shows the message.
 */
package com.obvitro.wish.view.auth.signup.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.view.auth.signup.CreateAccountActivity
import com.obvitro.wish.view.auth.signup.DoneRegistrationActivity

class TargetStepFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onActivityCreated before the click listeners are attached, so every click sees it
     * assigned.
     */
    private lateinit var mActivity: CreateAccountActivity

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_target_step
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mActivity = activity as CreateAccountActivity
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_create_account)
            .setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        val bundle = Bundle()
        // Screen name and screen class both carry the fragment's simple class name, logged on each
        // resume.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this::class.java.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this::class.java.simpleName)
        FirebaseAnalytics.getInstance(baseActivity)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                mActivity.onBackPressed()
            }
            R.id.btn_create_account -> {

                val length = requireView().findViewById<TextInputEditText>(R.id.edit_target_step)
                    .text.toString().trim().length
                // The field value is only copied when the field has text; an empty field keeps the
                // earlier targetSteps, and a number too large for an int gives 0, which both fall
                // to the zero check below.
                if (length > 0)
                    mActivity.user_2.targetSteps = requireView().findViewById<TextInputEditText>(
                        R.id.edit_target_step
                    ).text.toString().trim().toIntOrNull() ?: 0
                // Localized suffix appended after each field label in the missing-field toasts
                // below.
                val empty = MyContextWrapper(context).getString(R.string.empty)

                // Checks run in a fixed order and only the first failure is reported; name and
                // password failures jump to step 0, while birthday, height and weight failures
                // jump to step 1.
                if (mActivity.user_2.firstName.isEmpty()) {
                    ToastUtil.getInstance(context)
                        .showShort(MyContextWrapper(context).getString(R.string.first_name) + " " + empty)
                    mActivity.stepPosition(0)
                } else if (mActivity.user_2.lastName.isEmpty()) {
                    ToastUtil.getInstance(context)
                        .showShort(MyContextWrapper(context).getString(R.string.sure_name) + " " + empty)
                    mActivity.stepPosition(0)
                } else if (mActivity.user_2.typeRegister != 3 && (mActivity.user_2.password.isEmpty())
                ) {
                    if (mActivity.user_2.password.length < 6 || !ToolUtil.checkPassword(
                            mActivity.user_2.password
                        )
                    ) {
                        ToastUtil.getInstance(context).showShort(
                            MyContextWrapper(context).getString(R.string.text_password_error)
                        )
                    } else {
                        ToastUtil.getInstance(context).showShort(
                            MyContextWrapper(context).getString(R.string.password) + " " + empty
                        )
                    }
                    mActivity.stepPosition(0)
                } else if (mActivity.user_2.birthday.isEmpty()) {
                    ToastUtil.getInstance(context)
                        .showShort(MyContextWrapper(context).getString(R.string.date_of_birth) + " " + empty)
                    mActivity.stepPosition(1)
                } else if (mActivity.user_2.bodyHeight == 0.0) {
                    ToastUtil.getInstance(context)
                        .showShort(MyContextWrapper(context).getString(R.string.height) + " " + empty)
                    mActivity.stepPosition(1)
                } else if (mActivity.user_2.bodyWeight == 0.0) {
                    ToastUtil.getInstance(context)
                        .showShort(MyContextWrapper(context).getString(R.string.weight) + " " + empty)
                    mActivity.stepPosition(1)
                } else if (mActivity.user_2.targetSteps == 0) {
                    ToastUtil.getInstance(context)
                        .showShort(MyContextWrapper(context).getString(R.string.step) + " " + empty)
                } else {
                    createAccount()
                }
            }

        }
    }

    /**
     * Creating a new user
     */
    private fun createAccount() {
        // Types 1 and 3 both map to register_by_email and type 2 maps to register_by_phone; any
        // other type sends an empty string.
        val type = when (mActivity.user_2.typeRegister) {
            1, 3 -> "register_by_email"
            2 -> "register_by_phone"
            else -> ""
        }

        showProgress()
        // The activity is passed as the context, and the shared user object is sent as the account
        // data.
        NetWorkManager.getInstance().createAccount(mActivity, type, mActivity.user_2, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                hideProgress()
                // The first result is stored in its string form, so a null first result is saved
                // as "null".
                SPCommonSettings.newInstance().token = "${result[0]}"
                showActivityFinish(mActivity, DoneRegistrationActivity::class.java)

            }

            override fun onError(msg: String?) {
                hideProgress()
                // The server's message is shown exactly as received, and the user stays on this
                // step so they can retry.
                ToastUtil.getInstance(context).showShort(msg)
            }
        })
    }
}
