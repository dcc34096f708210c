/*
 * Shows a centred dialog for one phone number. setData stores the contact type and id, fills the
 * field and shows the dialog. Save joins the trimmed field text, the type and the id with "|". For
 * example, "555", 2 and "ab" give "555|2|ab".
 */
package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.obvitro.wish.R

/**
 * Edits one emergency number. Cancel reports "no"; save reports "phoneNumber|contactType|userContactId".
 * The caller closes the dialog.
 */
class SOSDialog(activity: Activity, val onResult: (String) -> Unit) : Dialog(activity) {
    /**
     * Kept until setData runs again, so saving before any setData gives "phone|0|".
     */
    private var contactType = 0
    private var userContactId = ""

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.dialog_sos)
        // Back is still allowed to cancel the dialog, and that path calls no onResult.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { onResult("no") }
        findViewById<TextView>(R.id.tv_suer).setOnClickListener {
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            onResult("$phone|$contactType|$userContactId")
        }
        setCanceledOnTouchOutside(false)
        window!!.setGravity(Gravity.CENTER)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Fills in the contact and shows the dialog; contactType is 0 police, 1 fire, 2 ambulance.
     */
    fun setData(phoneNumber: String, contactType: Int, userContactId: String) {
        this.contactType = contactType
        this.userContactId = userContactId
        // A second setData while open refills the field; show then does nothing.
        findViewById<EditText>(R.id.et_phone).setText(phoneNumber)
        show()
    }

    override fun show() {
        if (!isShowing) super.show()
    }

    /**
     * hide dismisses the dialog, so the caller closes it by calling either hide or dismiss.
     */
    override fun hide() {
        super.dismiss()
    }
}
