/*
 * Collects the sign-up user's gender, date of birth, height and weight into the hosting
 * CreateAccountActivity's user_2 object, then asks the activity to advance. Tapping a date, height
 * or weight field opens a shared UserInfoEditDialog with a type code and a starting value. The
 * dialog reports back through OnUserInfoListener, which writes both the field text and user_2. The
 * Next button copies the height and weight text into user_2 again, checks the three values in a
 * fixed order, and either shows a toast or calls nextStep. Views are looked up by id on every
 * access rather than cached.
 */
package com.obvitro.wish.view.auth.signup.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.toTimeStamp
import com.obvitro.wish.view.auth.signup.CreateAccountActivity
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog

class DetailInformationFragment : BaseFragment(), View.OnClickListener,
    UserInfoEditDialog.UserInfoEditListener {


    /**
     * Assigned in initView by casting the host activity, so the cast throws if the fragment is
     * attached to any other activity; every handler reads and writes user_2 through it.
     */
    private lateinit var mActivity: CreateAccountActivity

    /**
     * One dialog instance serves all three fields; the type code passed to show tells the callback
     * which field to fill.
     */
    private lateinit var userInfoEditDialog: UserInfoEditDialog


    override fun getContentLayoutId() = R.layout.fragment_detail_information


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView must run before the click listeners are attached, because the listeners use
        // mActivity and userInfoEditDialog, which are lateinit.
        initView()

        val ivBack = requireView().findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(this)
        val editDateOfBirth =
            requireView().findViewById<TextInputEditText>(R.id.edit_date_of_birth)
        editDateOfBirth.setOnClickListener(this)
        val editWeight = requireView().findViewById<TextInputEditText>(R.id.edit_widht)
        editWeight.setOnClickListener(this)
        val editHeight = requireView().findViewById<TextInputEditText>(R.id.edit_height)
        editHeight.setOnClickListener(this)
        val btnNext = requireView().findViewById<AppCompatButton>(R.id.btn_next)
        btnNext.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // Relies on onActivityCreated having already assigned mActivity; both analytics parameters
        // carry the same simple class name.
        mActivity.hideSoftKeyboard()
        bundle.putString("screen_name", javaClass.simpleName)
        bundle.putString("screen_class", javaClass.simpleName)
        FirebaseAnalytics.getInstance(baseActivity).logEvent("screen_view", bundle)
    }

    private fun initView() {
        mActivity = activity as CreateAccountActivity
        userInfoEditDialog = UserInfoEditDialog(mActivity)
        userInfoEditDialog.setUserInfoEditListener(this)
        // Gender 0 selects female; every other value, not just 1, selects male.
        if (mActivity.user_2.gender == 0) {
            requireView().findViewById<RadioButton>(R.id.rb_female).isChecked = true
        } else {
            requireView().findViewById<RadioButton>(R.id.rb_male).isChecked = true
        }
        // Attached after the initial check, so restoring the stored gender does not go through
        // this listener.
        requireView().findViewById<RadioGroup>(R.id.rg_gender)
            .setOnCheckedChangeListener { _, checkedId ->
                var sex = 0
                // Any checked id other than rb_male stores 0, so selecting rb_female writes gender
                // 0.
                if (checkedId == R.id.rb_male) sex = 1
                mActivity.user_2.gender = sex
            }

    }


    // Dialog types: 4 = date of birth, 5 = height, 6 = weight
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                mActivity.onBackPressed()
            }
            R.id.edit_date_of_birth -> {
                // An empty field opens the dialog at a fixed default; otherwise the dialog starts
                // from the current text.
                userInfoEditDialog.show(
                    4,
                    if (getDateOfBirth()
                            .isEmpty()
                    ) "1990-01-01" else getDateOfBirth()
                )
            }
            R.id.edit_height -> {
                userInfoEditDialog.show(
                    5,
                    if (getHeight().isEmpty()) "170" else getHeight()
                )
            }
            R.id.edit_widht -> {
                userInfoEditDialog.show(
                    6,
                    if (getWeight().isEmpty()) "60.0" else getWeight()
                )
            }
            R.id.btn_next -> {
                // Re-reads the fields at submit time; an empty field leaves the value already in
                // user_2 untouched, so an earlier dialog value stays in place.
                if (getHeight().isNotEmpty())
                    mActivity.user_2.bodyHeight = getHeight().toDouble()
                if (getWeight().isNotEmpty())
                    mActivity.user_2.bodyWeight = getWeight().toDouble()

                val empty =
                    MyContextWrapper(context).getString(R.string.empty)

                // Only the first failing check is reported: with a birthday set and the height
                // field empty while bodyHeight is still 0.0, the height toast appears and the
                // weight is never checked.
                if (mActivity.user_2.birthday.isEmpty())
                    ToastUtil.getInstance(context)
                        .showShort(
                            "${
                                MyContextWrapper(context).getString(
                                    R.string.date_of_birth
                                )
                            }" + " " + empty
                        )
                else if (mActivity.user_2.bodyHeight == 0.0)
                    ToastUtil.getInstance(context)
                        .showShort(
                            "${
                                MyContextWrapper(context).getString(
                                    R.string.height
                                )
                            }" + " " + empty
                        )
                else if (mActivity.user_2.bodyWeight == 0.0)
                    ToastUtil.getInstance(context)
                        .showShort(
                            "${
                                MyContextWrapper(context).getString(
                                    R.string.weight
                                )
                            }" + " " + empty
                        )
                else {
                    // Reached only when the birthday is non-empty and both measurements are
                    // non-zero.
                    mActivity.nextStep()
                }
            }
        }
    }


    /**
     * Each getter reads the live field text, trimmed, so surrounding whitespace never counts as a
     * value.
     */
    private fun getDateOfBirth(): String {
        val editDateOfBirth =
            requireView().findViewById<TextInputEditText>(R.id.edit_date_of_birth)
        return editDateOfBirth.text.toString().trim()
    }

    private fun getHeight(): String {
        val editHeight = requireView().findViewById<TextInputEditText>(R.id.edit_height)
        return editHeight.text.toString().trim()
    }

    private fun getWeight(): String {
        val editWeight = requireView().findViewById<TextInputEditText>(R.id.edit_widht)
        return editWeight.text.toString().trim()
    }

    /**
     * Type codes match the ones onClick passes to the dialog; any other code is ignored.
     */
    override fun OnUserInfoListener(type: Int, text: String?) {
        when {
            type == 4 -> {
                requireView().findViewById<TextInputEditText>(R.id.edit_date_of_birth).setText(text)
                // The field shows the dialog's text, but user_2 keeps the toTimeStamp conversion
                // of that text.
                mActivity.user_2.birthday = text.toString().toTimeStamp()
            }
            type == 5 -> {
                requireView().findViewById<TextInputEditText>(R.id.edit_height).setText(text)
                // The height is parsed from the trimmed text, so " 170 " is stored as 170.0.
                mActivity.user_2.bodyHeight = text.toString().trim().toDouble()
            }
            type == 6 -> {
                requireView().findViewById<TextInputEditText>(R.id.edit_widht).setText(text)
                mActivity.user_2.bodyWeight = text.toString().trim().toDouble()
            }
        }
    }

}
