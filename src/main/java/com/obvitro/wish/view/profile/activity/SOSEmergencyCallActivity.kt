/*
 * Manages three emergency numbers (police, fire brigade, ambulance) that are loaded from the
 * server and can each be dialed or edited. onCreate builds an SOSDialog for editing and a
 * PhoneDialog for choosing an action, wires the clickable views and starts the first load. Tapping
 * a label stores selectedEntry, which both dialogs' later actions depend on. An entry with no
 * number goes straight to the editor; otherwise PhoneDialog reports back through OnPhoneListener,
 * and menagePhone then dials or edits. A saved edit goes to the server, and a successful save
 * reloads the list, which refreshes the three PhoneNumber fields and their TextViews.
 */
package com.obvitro.wish.view.profile.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTEmergencyContactList
import com.obvitro.wish.util.DefaultRationale
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.widgets.dialog.PhoneDialog
import com.obvitro.wish.widgets.dialog.SOSDialog
import com.yanzhenjie.permission.AndPermission

class SOSEmergencyCallActivity : BaseActivity(), View.OnClickListener, PhoneDialog.PhoneDialogListener {
    /**
     * Request code passed with the contacts picker intent in openContacts.
     */
    private val ADDRESSBOOK: Int = 1001
    /**
     * Request code used when dialNumber asks for CALL_PHONE.
     */
    private val PERMISSION_REQUEST_CODE = 112
    lateinit var phoneNumberDialog: SOSDialog
    lateinit var phoneDialog: PhoneDialog
    /**
     * Each entry starts with an empty phoneNumber, which onClick treats as not set, so it opens
     * the editor instead of PhoneDialog; getEmergencyContact replaces these objects with server
     * data.
     */
    var phonePoliceNumber = PhoneNumber()
    var phoneFireAlert = PhoneNumber()
    var phoneAmbulance = PhoneNumber()

    // Selected entry: 0 = police, 1 = fire brigade, 2 = ambulance
    var selectedEntry = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SOSDialog callback gets "no" to cancel; any other string is treated as '|'-separated
        // fields and sent to modifEmergencyContact.
        phoneNumberDialog = SOSDialog(this) {
            if (it == "no") {
                phoneNumberDialog.hide()
            } else {
                modifEmergencyContact(it)
            }
        }
        phoneDialog = PhoneDialog(this)
        phoneDialog.setPhoneDialogListener(this)
        findViewById<TextView>(R.id.tv_label_police_number).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_label_fire_alarm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_label_ambulance).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // Initial load; the TextViews and PhoneNumber fields stay at their defaults until this
        // request succeeds.
        getEmergencyContact()
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_label_police_number -> {
                selectedEntry = 0
                // Example: with the police number still "", the tap calls menagePhone(true), which
                // opens SOSDialog with an empty number, index 0 and an empty userContactId.
                if (phonePoliceNumber.phoneNumber.isNotEmpty()) {
                    phoneDialog.show(
                        ResourceHelper.getString(R.string.police),
                        phonePoliceNumber.phoneNumber
                    )
                } else menagePhone(true)
            }
            R.id.tv_label_fire_alarm -> {
                selectedEntry = 1
                if (phoneFireAlert.phoneNumber.isNotEmpty())
                    phoneDialog.show(
                        ResourceHelper.getString(R.string.fire_brigade),
                        phoneFireAlert.phoneNumber
                    )
                else menagePhone(true)

            }

            R.id.tv_label_ambulance -> {
                selectedEntry = 2
                if (phoneAmbulance.phoneNumber.isNotEmpty())
                    phoneDialog.show(
                        ResourceHelper.getString(R.string.ambulance),
                        phoneAmbulance.phoneNumber
                    )
                else menagePhone(true)
            }
            R.id.iv_back -> onBackPressed()
        }
    }

    /**
     * edit defaults to false, which dials; selectedEntry -1 (nothing tapped yet) matches no branch and
     * does nothing.
     */
    private fun menagePhone(edit: Boolean = false) {
        when (selectedEntry) {
            0 -> {
                if (edit) phoneNumberDialog.setData(
                    phonePoliceNumber.phoneNumber,
                    0,
                    phonePoliceNumber.userContactId
                )
                else dialNumber(phonePoliceNumber.phoneNumber)
            }
            1 -> {
                if (edit) phoneNumberDialog.setData(
                    phoneFireAlert.phoneNumber,
                    1,
                    phoneFireAlert.userContactId
                )
                else dialNumber(phoneFireAlert.phoneNumber)
            }
            2 -> {
                if (edit) phoneNumberDialog.setData(
                    phoneAmbulance.phoneNumber,
                    2,
                    phoneAmbulance.userContactId
                )
                else dialNumber(phoneAmbulance.phoneNumber)
            }
        }
    }

    /**
     * Position 1 edits and 2 dials the entry chosen in onClick, so selectedEntry must already be set
     * before PhoneDialog is shown.
     */
    override fun OnPhoneListener(position: Int) {
        when (position) {
            1 -> menagePhone(true)
            2 -> menagePhone()
        }
    }

    private fun modifEmergencyContact(data: String) {
        // The first three parts are passed in order and any further parts are ignored; for example
        // "a|b|c|d" sends a, b and c.
        val list = data.split("|")
        // The editor is hidden before the progress indicator appears, so only the progress is
        // visible while the request runs.
        phoneNumberDialog.hide()
        showProgress()
        NetWorkManager.getInstance()
            .modifEmergencyContact(
                this,
                list.get(0),
                list.get(1),
                list.get(2),
                object : ResultListener {
                    // The first callback argument is cast to Boolean.
                    override fun onSuccess(vararg arg: Any?) {
                        // The list is reloaded only when the first result is true, and that reload
                        // is what hides the progress; a false answer hides it here.
                        if (arg[0] as Boolean) getEmergencyContact() else hideProgress()
                    }

                    override fun onError(msg: String?) {
                        hideProgress()
                        ToastUtil.getInstance(baseContext).showShort(msg)
                    }
                })

    }

    /**
     * Fetches every contact group and writes the results into both the views and the PhoneNumber
     * fields, so later taps use the values shown on screen.
     */
    private fun getEmergencyContact() {
        NetWorkManager.getInstance()
            .getEmergencyContactList(this, object : ResultListener {
                override fun onSuccess(vararg arg: Any?) {
                    // The server returns one group per contactType (0 police, 1 fire, 2 ambulance,
                    // matching selectedEntry); only the last entry of each group's sosContactList is
                    // shown and kept, and a group with an empty list leaves the previous value
                    // untouched.
                    val list: ArrayList<NTEmergencyContactList> = arg[0] as ArrayList<NTEmergencyContactList>
                    if (list.isNotEmpty()) {
                        hideProgress()
                        list.forEach {
                            // Example: a group with contactType 1 and entries [A, B] sets
                            // tv_fire_alarm and phoneFireAlert from B. A contactType other than 0,
                            // 1 or 2 matches none of the three checks and is ignored.
                            if (it.contactType == 0) {
                                if (it.sosContactList.isNotEmpty()) {
                                    findViewById<TextView>(R.id.tv_police_number).text =
                                        it.sosContactList.last().phoneNumber
                                    phonePoliceNumber = PhoneNumber(
                                        it.contactType,
                                        it.sosContactList.last().phoneNumber,
                                        it.sosContactList.last().userContactId
                                    )
                                }
                            }
                            if (it.contactType == 1) {
                                if (it.sosContactList.isNotEmpty()) {
                                    findViewById<TextView>(R.id.tv_fire_alarm).text =
                                        it.sosContactList.last().phoneNumber
                                    phoneFireAlert = PhoneNumber(
                                        it.contactType,
                                        it.sosContactList.last().phoneNumber,
                                        it.sosContactList.last().userContactId
                                    )
                                }
                            }
                            if (it.contactType == 2) {
                                if (it.sosContactList.isNotEmpty()) {
                                    findViewById<TextView>(R.id.tv_ambulance).text =
                                        it.sosContactList.last().phoneNumber
                                    phoneAmbulance = PhoneNumber(
                                        it.contactType,
                                        it.sosContactList.last().phoneNumber,
                                        it.sosContactList.last().userContactId

                                    )
                                }
                            }
                        }
                    }
                }

                // Shows a fixed message and ignores the server text in msg.
                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(baseContext).showShort("Slow network")
                }
            })
    }

    /**
     * The annotation exposes this method to JavaScript through a WebView bridge. It opens the
     * system contacts picker, tagged with the ADDRESSBOOK request code.
     */
    @JavascriptInterface
    fun openContacts() {
        val pickContactIntent: Intent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI
        )
        startActivityForResult(pickContactIntent, ADDRESSBOOK)
    }

    /**
     * If CALL_PHONE is not granted, both branches only request it and return without dialing, so
     * the user has to tap again after granting. The only difference is that the second branch
     * shows a toast first.
     */
    private fun dialNumber(phone: String) {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.CALL_PHONE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.CALL_PHONE),
                    PERMISSION_REQUEST_CODE
                )
            } else {
                showToastMessage("request permission")
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.CALL_PHONE),
                    PERMISSION_REQUEST_CODE
                )
            }
        } else {
            // For example, the number 110 becomes "tel:110". ACTION_CALL places the call directly
            // rather than opening the dialer, which is why the permission check above comes first.
            val str = String.format("tel:$phone")
            val mUri = Uri.parse(str)
            startActivity(Intent(Intent.ACTION_CALL, mUri))
        }
    }

    /**
     * Asks AndPermission for call and contacts permissions in one request and uses
     * DefaultRationale when a rationale is needed.
     */
    private fun CallPhonePermission() {
        AndPermission.with(this)
            .permission(
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS
            )
            .rationale(DefaultRationale())
            .start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * BaseActivity is given this layout, and the findViewById lookups in onCreate and
     * getEmergencyContact expect their views to be in it.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.activity_sos_emergency_call
    }

    /**
     * type holds the server contactType. The defaults (-1 and empty strings) mark an entry that
     * has not been loaded, and menagePhone passes userContactId on to SOSDialog when editing.
     */
    data class PhoneNumber(
        var type: Int = -1,
        var phoneNumber: String = "",
        var userContactId: String = ""
    )
}
