/*
 * Builds a title-less, centred, full-width dialog whose list shows one radio row per entry of
 * R.array.languages. The checked row comes from the stored languages setting, read once when the
 * dialog is built. Tapping a row dismisses the dialog and passes the row to onChange, which is
 * left to store or apply it; the next button only dismisses.
 */
package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.util.SPCommonSettings

/**
 * Picks the app language from R.array.languages (row 0 English, 1 Indonesian, 2 Myanmar, stored as
 * languages 2, 3 and 4); a tap closes the dialog and reports the row.
 */
class ChangeLanguageDialog(activity: Activity, val onChange: (row: Int) -> Unit) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.dialog_radio_button)
        val languages = context.resources.getStringArray(R.array.languages)
        // Stored languages 2, 3 and 4 map to rows 0, 1 and 2; a stored value below 2 gives a
        // negative index that matches no row, so no row is checked.
        val checked = SPCommonSettings.newInstance().languages - 2
        findViewById<TextView>(R.id.tv_title).setText(R.string.language_setting)
        findViewById<TextView>(R.id.tv_next).setOnClickListener { hide() }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = object : RecyclerView.Adapter<TimeScreenDialog.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TimeScreenDialog.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_radio_button, parent, false)
            )

            override fun onBindViewHolder(holder: TimeScreenDialog.ViewHolder, position: Int) {
                val rbItem = holder.itemView.findViewById<RadioButton>(R.id.rb_item)
                rbItem.text = languages[position]
                rbItem.isChecked = position == checked
                holder.itemView.setOnClickListener {
                    hide()
                    onChange(position)
                }
            }

            override fun getItemCount() = languages.size
        }
        window!!.setGravity(Gravity.CENTER)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun show() {
        // Calling show again while the dialog is visible does nothing.
        if (!isShowing) super.show()
    }

    override fun hide() {
        // hide dismisses instead of hiding, so every close path (the next button or a row tap)
        // removes the window rather than keeping it hidden.
        super.dismiss()
    }
}
