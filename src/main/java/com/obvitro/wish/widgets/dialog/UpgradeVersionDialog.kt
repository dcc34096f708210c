/*
 * Builds a modal that announces a new app version and cannot be dismissed by outside taps.
 * Everything is built in the constructor through init(), so the layout, title and list exist
 * before show() is called. The title highlights the version number in color, the release notes
 * come from one delimited string and appear as a numbered list, and a button opens the app's store
 * page. Pressing back closes the dialog and finishes the host activity, so the user either
 * upgrades or leaves.
 */
package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.util.MyContextWrapper

class UpgradeVersionDialog(
    var activity: Activity,
    var version: String,
    var description: String
) :
    Dialog(activity) {

    lateinit var listAdapter: ListAdapter

    init {
        init()
    }

    override fun show() {
        // Repeated show() calls while the dialog is already visible are ignored.
        if (!isShowing)
            super.show()
    }

    override fun hide() {
        // hide() is routed to dismiss(), so the dialog is removed rather than just made invisible.
        super.dismiss()
    }

    private fun init() {
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.dialog_upgrade_version)

        // initDesc looks up tv_title, which exists only after setContentView.
        initDesc(version)

        listAdapter = ListAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
        // For example, "Fixes|New theme" gives two rows. The adapter shows no rows until
        // notifyDataSetChanged runs.
        listAdapter.data.addAll(splitDescription(description))
        listAdapter.notifyDataSetChanged()

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.x = 0
        lp.y = 0
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT

        // With no app for store links on the device the tap does nothing and the dialog stays.
        findViewById<AppCompatButton>(R.id.btn_upgrade).setOnClickListener {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.obvitro.wish")
                    )
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    // Entries in the description are separated by '|'
    private fun splitDescription(description: String): MutableList<String> {
        // Empty text gives no rows, because "".split("|") would yield one empty entry.
        return if (description == null || description == "") {
            mutableListOf()
        } else {
            mutableListOf<String>().apply {
                // Repeated separators still give empty rows: "a||b" becomes three entries.
                addAll(description.split("|"))
            }
        }
    }

    private fun initDesc(version: String) {
        try {
            val context = MyContextWrapper(this.context)

            val localeTitle = context.getString(R.string.upgrade_title)
            val title = String.format(localeTitle, version)

            val coloredTitle: Spannable = SpannableString(title)
            // The first match of version is colored. If the title reads "Update 2.1", the span
            // covers indexes 7 to 10. If the version is absent, indexOf returns -1, setSpan throws
            // and the catch leaves the title unset.
            coloredTitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.blue50)),
                title.indexOf(version),
                title.indexOf(version) + version.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tv_title).text = coloredTitle
        } catch (e: Exception) {
            Log.e("errro", "$e")
        }
    }

    override fun onBackPressed() {
        // With setCancelable(false) the super call does not close the dialog, so hide() is needed.
        super.onBackPressed()
        hide()
        activity.finish()
    }

    class ListAdapter : RecyclerView.Adapter<ListAdapter.ViewHolder>() {
        var data = ArrayList<String>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_simple, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Rows are numbered from 1, since adapter positions start at 0.
            holder.itemView.findViewById<TextView>(R.id.tv_number).text = "${position + 1}."
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = data[position]
        }

        override fun getItemCount(): Int = data.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
