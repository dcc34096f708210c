/*
 * Lets the user add or edit a remote-monitoring contact (relation, name, email, phone number with
 * country code, and which health readings to share) and sends it to the server. initView fills the
 * form from a JSON "dataEdit" extra when one is present, and that same extra later makes saveData
 * call the update endpoint instead of the create one. The country picked in the inline FlagAdapter
 * list sets the dial code, flag and phone label through setCountryCode. The relation choice and
 * active flag live in the companion object, and network calls are held in a CompositeDisposable
 * that onDestroy disposes.
 */
package com.obvitro.wish.view.explore.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.netBean.NTRemoteMonitoring
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.Util
import com.obvitro.wish.util.country.Country
import com.obvitro.wish.util.country.CountryModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_manage_remote_monitoring.*
import kotlinx.android.synthetic.main.item_country.view.*

class ManageRemoteMonitorActivity : BaseActivity(), View.OnClickListener {
    lateinit var adapter: FlagAdapter
    private val compositeDisposable = CompositeDisposable()
    // Passed to setResult as the result code when the server answers 201, so the calling screen
    // can tell a contact was saved.
    private val REMOTE_REQUESTCODE = 1101
    // Only shown in the form once setCountryCode runs, either from an edit extra or from a pick in
    // the country list; saveData prefixes its countryCode to the phone number.
    private var country: CountryModel = Country().indonesia
    private val emailPattern = "[a-zA-Z0-9.+_-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"
    override fun getContentLayoutId(): Int {
        return R.layout.activity_manage_remote_monitoring
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv_btn_back.setOnClickListener(this)
        et_relation.setOnClickListener(this)
        et_country_code.setOnClickListener(this)
        et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // A field holding exactly "0" is cleared at once, so a number cannot be started with a
            // lone zero by typing. The setText call fires this listener again with "", which does
            // not match and stops there.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (s.toString() == "0") {
                        et_phone_number.setText("")
                    }
                } catch (e: Exception) {
                    // Failures are only logged as Gson JSON and the typed text is left as it was.
                    Log.e("errro", Gson().toJson(e))
                }
            }
        })
        v_black.setOnClickListener(this)
        btn_save.setOnClickListener(this)
    }

    // Puts the flag at the left and the arrow at the right of the code field and writes the dial
    // code into it. The phone label and hint name WhatsApp unless the code equals Myanmar's, which
    // switches both to the Telegram strings.
    private fun setCountryCode() {
        var drawableFlag = ContextCompat.getDrawable(this, country.flag)
        var drawableArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down)
        et_country_code.setCompoundDrawablesWithIntrinsicBounds(
            drawableFlag,
            null,
            drawableArrow,
            null
        )
        et_country_code.setText(country.countryCode)

        var label = MyContextWrapper(this@ManageRemoteMonitorActivity).getString(R.string.nomor_wa)
        var hint = MyContextWrapper(this@ManageRemoteMonitorActivity).getString(R.string.referrals_whatsapp_number)

        when(country.countryCode) {
            Country().myanmar.countryCode-> {
                label = MyContextWrapper(this@ManageRemoteMonitorActivity).getString(R.string.nomor_telegram)
                hint = MyContextWrapper(this@ManageRemoteMonitorActivity).getString(R.string.referrals_telegram_number)
            }
        }

        tv_lbl_phone_number.text = label
        et_phone_number.hint = hint
    }

    override fun initView() {
        // Picking a row stores that country, refreshes the code field, and hides the list together
        // with its dim overlay.
        adapter = FlagAdapter(selected = {
            country = it
            setCountryCode()
            codeDialog(false)
        })
        lv_country.adapter = adapter
        // A new entry starts with no relation chosen, whatever an earlier screen left here.
        idRelation = -1

        if (intent.hasExtra("dataEdit")){
            val dataRaw = intent.getStringExtra("dataEdit")
            var data = Gson().fromJson(dataRaw, NTRemoteMonitoring::class.java)
            isActive = data.active
            // Matches the stored relation text against the companion array: "family" gives 0 and
            // "clinic" gives 1, while "client" or any other value falls back to 0, so the index
            // always fits the two-item dataRelation list.
            idRelation = if (data.relation == relation[0]) 0 else if (data.relation == relation[1]) 1 else 0
            var phoneNumber: String?
            tv_title.text = ResourceHelper.getString(R.string.update_a_referral)
            et_relation.setText(dataRelation()[idRelation])
            et_name.setText(data.name)
            et_email.setText(data.email)
            // The email cannot be changed while editing; the update call is sent with the email
            // from the field.
            et_email.isEnabled = false
            if (data.phoneNumber.isNotEmpty() && data.phoneNumber.contains("+")) {
                // Phone numbers are stored as "<code> <number>", the form saveData sends. For "+84
                // 912 3456" the first space-separated token "+84" is the code. An empty first
                // token, as with a leading space, falls back to "+62".
                var codeCountry = if (data.phoneNumber.split(" ").toTypedArray()[0].isNotEmpty()) data.phoneNumber.split(" ").toTypedArray()[0] else "+62"
                // Codes missing from this table show Indonesia, but the original code text is
                // still the part removed from the number below.
                country = when(codeCountry) {
                    "+62"-> Country().indonesia
                    "+84"-> Country().vietnam
                    "+86"-> Country().china
                    "+95"-> Country().myanmar
                    "+66"-> Country().thailand
                    else -> {
                        Country().indonesia
                    }
                }
                setCountryCode()
                // Removes the code and its following space, so "+84 912 3456" leaves "912 3456" in
                // the field.
                phoneNumber = data.phoneNumber.replace("$codeCountry ", "")
            } else {
                phoneNumber = data.phoneNumber

            }
            et_phone_number.setText(phoneNumber)

            // The server marks each reading as 1 for shared; any other value leaves its box
            // unchecked.
            cb_body_temperature.isChecked = data.bodyTemperature == 1
            cb_heart_rate.isChecked = data.heartRate == 1
            cb_blood_pressure.isChecked = data.bloodPressure == 1
            cb_cholesterol.isChecked = data.cholesterol == 1
            cb_blood_oxygen.isChecked = data.bloodOxygen == 1
            cb_blood_glucosa.isChecked = data.bloodGlucose == 1
            cb_stress_level.isChecked = data.stressLevel == 1
            cb_sleep_monitor.isChecked = data.sleepMonitoring == 1
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.et_relation -> {
                // The dialog lists the localized names from dataRelation, and the chosen position
                // becomes idRelation, which saveData uses to index the relation array.
                AlertDialog.Builder(this)
                    .setTitle(ResourceHelper.getString(R.string.select_relation))
                    .setItems(
                        dataRelation(),
                        DialogInterface.OnClickListener { dialog, which ->
                            run {
                                et_relation.setText(dataRelation()[which])
                                idRelation = which
                                dialog.dismiss()
                            }
                        })
                    .create()
                    .show()
            }
            R.id.et_country_code -> {
                codeDialog(true)
            }
            R.id.iv_btn_back -> {
                onBackPressed()
            }
            R.id.v_black -> {
                codeDialog(false)
            }
            R.id.btn_save -> {
                saveData()
            }
        }
    }

    // The country list and the dark overlay behind it are always shown or hidden together; tapping
    // the overlay hides both.
    private fun codeDialog(isShow: Boolean) {
        lv_country.visibility = if (isShow) View.VISIBLE else View.GONE
        v_black.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    // Checks run in a fixed order and the first failure shows a toast and returns: phone present,
    // relation chosen, name, email format, then at least 9 digits. The leading-zero regrouping
    // runs before the later checks, so they see the regrouped number.
    private fun saveData() {
        var name = et_name.text.toString().trim()
        var email = et_email.text.toString().trim()
        var phoneNumber = et_phone_number.text.toString().trim()
        if (phoneNumber.isEmpty()){
            showToastMessage(ResourceHelper.getString(R.string.please_insert_your_phone_number))
            return
        }

        if (phoneNumber.first() == '0') {
            // Spaces are stripped before Util.removeLeadingZeroes is called on the number, so the
            // grouping below works on the bare digits it returns.
            phoneNumber = Util.removeLeadingZeroes(phoneNumber.replace(" ", ""))
            // Regroup the digits with spaces after the 3rd, 7th and 11th digit
            var grouped = ""
            phoneNumber.forEachIndexed { index, c ->

                if (index == 0) {
                    grouped = ""
                }
                grouped = "$grouped$c"
                // For example, "812345678901" becomes "812 3456 7890 1".
                if (index == 2 || index == 6 || index == 10) {
                    grouped = "$grouped "
                }
            }
            phoneNumber = grouped
        }

        if (idRelation == -1){
            showToastMessage(ResourceHelper.getString(R.string.select_relation))
            return
        }

        if (name.isEmpty()){
            showToastMessage(ResourceHelper.getString(R.string.please_insert_your_name))
            return
        }

        if (email.isEmpty() || !Regex(emailPattern).matches(email)) {
            showToastMessage(ResourceHelper.getString(R.string.please_insert_your_email))
            return
        }

        // Only the digits count, not the spaces inserted above, so "812345678" (9 digits) passes
        // whether it was typed with a leading '0' or without.
        if (phoneNumber.isEmpty() || phoneNumber.replace(" ", "").length < 9) {
            showToastMessage(ResourceHelper.getString(R.string.please_insert_your_phone_number))
            return
        }

        // idRelation is known to be 0 or 1 here, because the check above returned on -1; index 0
        // sends "family" and index 1 sends "clinic".
        var relation = if (idRelation != -1) relation[idRelation] else ""
        val cbBodyTemperature = if (cb_body_temperature.isChecked) 1 else 0
        val cbHeartRate = if (cb_heart_rate.isChecked) 1 else 0
        val cbBloodPressure = if (cb_blood_pressure.isChecked) 1 else 0
        val cbCholesterol = if (cb_cholesterol.isChecked) 1 else 0
        val cbBloodOxygen = if (cb_blood_oxygen.isChecked) 1 else 0
        val cbBloodGlucose = if (cb_blood_glucosa.isChecked) 1 else 0
        val cbStressLevel = if (cb_stress_level.isChecked) 1 else 0
        val cbSleepMonitoring = if (cb_sleep_monitor.isChecked) 1 else 0
        // Only the update call sends this flag; for an edit it comes from the stored entry's
        // active value.
        val cbActive = isActive

        progressDialog.show()
        // Read before the call starts, so the 202 callbacks show it without looking it up again.
        val dblExists = MyContextWrapper(this@ManageRemoteMonitorActivity).getString(R.string.bind_emails)

        // The presence of the edit extra decides the endpoint; the return after this block keeps
        // the create call from also running.
        if (intent.hasExtra("dataEdit")){
            compositeDisposable.add(
                RetrofitClientAWS.getClient().create(ApiService::class.java)
                    .updateRemoteMonitoring(
                        getStoredUserId(),
                        relation,
                        email,
                        name,
                        "${country.countryCode} $phoneNumber",
                        cbBodyTemperature,
                        cbHeartRate,
                        cbBloodPressure,
                        cbCholesterol,
                        cbBloodOxygen,
                        cbBloodGlucose,
                        cbStressLevel,
                        cbSleepMonitoring,
                        cbActive
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            progressDialog.hide()
                            // 201 ends the screen with REMOTE_REQUESTCODE, 202 shows the
                            // bind_emails text, and any other code only hides the progress dialog
                            // and leaves the form open.
                            when (it.code) {
                                201 -> {
                                    setResult(REMOTE_REQUESTCODE)
                                    finish()
                                }
                                202 -> {
                                    ToastUtil.getInstance(this@ManageRemoteMonitorActivity).showShort(dblExists)
                                }
                            }
                        }, {
                            progressDialog.hide()
                            // Network or parsing errors show the throwable's message as a short
                            // toast.
                            ToastUtil.getInstance(baseContext).showShort(it.message)
                        }
                    )
            )
            return
        }

        // This is the same request as the update call, except that it sends no active flag.
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .createRemoteMonitoring(
                    getStoredUserId(),
                    relation,
                    email,
                    name,
                    "${country.countryCode} $phoneNumber",
                    cbBodyTemperature,
                    cbHeartRate,
                    cbBloodPressure,
                    cbCholesterol,
                    cbBloodOxygen,
                    cbBloodGlucose,
                    cbStressLevel,
                    cbSleepMonitoring
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressDialog.hide()
                    when(it.code) {
                        201-> {
                            setResult(REMOTE_REQUESTCODE)
                            finish()
                        }
                        202 -> {
                            ToastUtil.getInstance(this@ManageRemoteMonitorActivity).showShort(dblExists)
                        }
                    }

                }, {
                    progressDialog.hide()
                    ToastUtil.getInstance(baseContext).showShort(it.message)
                })
        )

    }


    // Only two choices are offered, so the dialog can only set idRelation to 0 or 1, which map to
    // "family" and "clinic" in the companion array.
    private fun dataRelation(): Array<String> {
        return arrayOf(
            ResourceHelper.getString(R.string.family),
            ResourceHelper.getString(R.string.clinicis)
        )

    }

    // Uses the first user row in the local database. When there are none, finish is called and ""
    // is returned, and the request is still built with that empty id.
    private fun getStoredUserId(): String {

        val list = DBHelper.getInstance().daoSession.umgUserDao.loadAll()
        if (list.size > 0) {

            return list[0].userId
        } else {

            finish()
            return ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending requests so their callbacks do not run against views of a finished
        // activity.
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * These live in the companion object, so their values are shared by all instances and
         * persist after this activity finishes. An idRelation of -1 means no relation has been
         * chosen; initView resets it for each new screen.
         */
        var idRelation = -1
        /**
         * These are the values sent to the server and compared in initView, unlike the localized
         * labels from dataRelation.
         */
        val relation = arrayOf("family", "clinic", "client")
        /**
         * Overwritten from the entry's active value each time an entry is opened for editing.
         */
        var isActive = 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class FlagAdapter(var selected:(CountryModel)->Unit = {}):
        RecyclerView.Adapter<ViewHolder>() {
        // Row positions in this list match the positions passed to onBindViewHolder.
        val data:ArrayList<CountryModel> = Country().countryData()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_country, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, p: Int) {
            holder.itemView.apply {
                iv_flag.setImageResource(data[p].flag)
                tv_country.text = data[p].country
                tv_country_code.text = data[p].countryCode
                // The divider is hidden only for the row at position 4.
                line.visibility = if (p==4) View.GONE else View.VISIBLE
                setOnClickListener {
                    // Calls the lambda given when the adapter was built in initView, passing the
                    // country bound to this row.
                    selected(data[p])
                }
            }
        }
    }

}
