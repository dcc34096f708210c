/*
 * Shows the band's call and SMS reminder switches and links to the other reminder screens. When
 * the view is created it shows a progress dialog and sends two reads through NetWorkManager, one
 * for calls and one for SMS. Each read sets its switch and stores the value in SPCommonSettings.
 * Toggling a switch sends the new state under the matching set API name, and the stored value
 * changes only when the reply reports success. Taps on the reminder entries open ReminderActivity
 * with a type extra, or the sedentary, alarm or app reminder screen.
 */
package com.obvitro.wish.view.explore.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.umg.library.utils.ToastUtil
import com.umg.library.widgets.PSwitchButton
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentSmartReminderBinding
import com.obvitro.wish.retrofit.Command
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.view.explore.activity.ReminderActivity
import com.obvitro.wish.view.explore.reminder.SedentaryActivity
import com.obvitro.wish.view.explore.reminder.AlarmManageActivity
import com.obvitro.wish.view.explore.reminder.RemindersAppActivity
import com.obvitro.wish.widgets.dialog.ProgressDialog

class SmartReminderFragment : Fragment(), View.OnClickListener, PSwitchButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreateView; the network callbacks write to it later, so it must exist before
     * any read returns.
     */
    lateinit var binding: FragmentSmartReminderBinding
    /**
     * Created in onViewCreated before showProgress and the two reads, which both use it.
     */
    lateinit var progressDialog: ProgressDialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSmartReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = ProgressDialog(activity)
        binding.ivBtnClose.setOnClickListener(this)
        //绑定监听事件
        binding.psbCall.setOnCheckedChangeListener(this)
        binding.psbSms.setOnCheckedChangeListener(this)

        // All six entries share onClick, which tells them apart by view id.
        binding.tvMedicalReminder.setOnClickListener(this)
        binding.tvWaterReminder.setOnClickListener(this)
        binding.tvSportsReminder.setOnClickListener(this)
        binding.tvSedentar.setOnClickListener(this)
        binding.tvAlarm.setOnClickListener(this)
        binding.tvAppReminder.setOnClickListener(this)

        // One dialog covers both reads started on the next two lines.
        showProgress()
        getPhone()
        getSms()
    }

    /**
     * The isShowing check keeps a repeated call from showing the dialog twice.
     */
    private fun showProgress() {
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    /**
     * Every read callback, success or error, calls this, so whichever reply arrives first hides
     * the dialog while the other may still be pending.
     */
    private fun hideProgress() {
        progressDialog.hide()
    }

    /**
     * Logs a screen view on each resume, with the simple class name, such as
     * SmartReminderFragment, as both screen name and class.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        FirebaseAnalytics.getInstance(activity as MainActivity)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /***
     * 获取是否开启了手环来电提醒
     */
    private fun getPhone() {
        NetWorkManager.getInstance().getPhoneAndSms(activity, Command.APINAME_PHONE, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    hideProgress()
                    // The first result must be a Boolean for this cast to succeed.
                    val isCheck = result[0] as Boolean
                    SPCommonSettings.newInstance().setReminderCall(isCheck)
                    binding.psbCall.isChecked = isCheck
                }

                // On error the switch keeps its current state and only the message is shown.
                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(context).showShort(msg)
                }
            })
    }

    /***
     * 获取是否开启了手环短信提醒
     */
    private fun getSms() {
        NetWorkManager.getInstance().getPhoneAndSms(activity, Command.APINAME_SMS, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    hideProgress()
                    // The first result must be a Boolean, as in getPhone.
                    val isCheck = result[0] as Boolean
                    binding.psbSms.isChecked = isCheck
                    SPCommonSettings.newInstance().setReminderSms(isCheck)
                }

                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(context).showShort(msg)
                }
            })
    }

    /**
     * The call switch passes isSms false and the SMS switch passes true, which decides which
     * stored setting a successful reply updates.
     */
    override fun onCheckedChanged(view: PSwitchButton?, isChecked: Boolean) {
        if (view?.id == R.id.psb_call) {
            setPhoneSms(Command.APINAME_PHONE_SET, isChecked, false)
        } else if (view?.id == R.id.psb_sms) {
            setPhoneSms(Command.APINAME_SMS_SET, isChecked, true)
        }
    }

    /**
     * The three ReminderActivity entries differ only in the "type" extra: "medicine", "water" or
     * "sport".
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_close -> {
                (activity as MainActivity).onBackPressed()
            }
            R.id.tv_medical_reminder -> {
                startActivity(Intent(context, ReminderActivity::class.java).putExtra("type", "medicine"))
            }
            R.id.tv_water_reminder -> {
                startActivity(Intent(context, ReminderActivity::class.java).putExtra("type", "water"))
            }
            R.id.tv_sports_reminder -> {
                startActivity(Intent(context, ReminderActivity::class.java).putExtra("type", "sport"))
            }
            // The sedentary, alarm and app reminder screens open with no extras.
            R.id.tv_sedentar -> {
                startActivity(Intent(context, SedentaryActivity::class.java))
            }
            R.id.tv_alarm -> {
                startActivity(Intent(context, AlarmManageActivity::class.java))
            }
            R.id.tv_app_reminder -> {
                startActivity(Intent(context, RemindersAppActivity::class.java))
            }
        }
    }


    /***
     * 设置手机和短信提醒
     * @param isChecked 是否是选中状态
     * @param isSms 是否是短信来电提醒
     * @param apiname 协议名
     */
    private fun setPhoneSms(apiname: String, isChecked: Boolean, isSms: Boolean) {
        // The value sent is 0 when the switch is on and 1 when it is off; for example, turning SMS
        // on sends APINAME_SMS_SET with 0.
        NetWorkManager.getInstance().setPhoneAndSms(activity, apiname,if(!isChecked) 1 else 0, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    // The first result is a Boolean success flag.
                    if (result[0] as Boolean) {
                        if (isSms) {
                            SPCommonSettings.newInstance().setReminderSms(isChecked)
                        } else {
                            SPCommonSettings.newInstance().setReminderCall(isChecked)
                        }
                    } else {
                        // When the flag is false, the second result is shown as a message and the
                        // stored setting keeps its old value.
                        ToastUtil.getInstance(context).showShort(result[1] as String)
                    }
                }

                // Errors here show only a message, because the set path never opens the progress
                // dialog.
                override fun onError(msg: String) {
                    ToastUtil.getInstance(context).showShort(msg)
                }
            })
    }
}
