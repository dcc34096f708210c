/*
 * Shows a centered, non-cancelable list of four screen timeout choices, 5, 10, 15 and 20 seconds,
 * with the saved setting preselected. The row index starts from the stored gammaTime and is shared
 * between the dialog and its inner adapter. Tapping a row stores the index, reports it through
 * onChange and closes the dialog. The cancel button closes without reporting, and a back press
 * also finishes the owning activity.
 */
package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.SPCommonSettings

class TimeScreenDialog(
    var activity: Activity,
    val onChange: (rowIndex: Int) -> Unit = {},
) : Dialog(activity) {
    private lateinit var screenTimeAdapter: ScreenTimeAdapter

    // The row is zero-based, so a stored gammaTime of 2 gives row 1, the 10-second item. It is -1
    // until init reads the setting, and no row is checked when the value falls outside 0 to 3.
    var rowIndex = -1

    init {
        init()
    }

    override fun show() {
        if (this.isShowing == false) {
            super.show()
        }
    }

    override fun hide() {
        super.dismiss()
    }


    private fun init() {
        // settings
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.dialog_radio_button)

        val spCommonSettings = SPCommonSettings.newInstance()
        rowIndex = spCommonSettings.gammaTime - 1

        screenTimeAdapter = ScreenTimeAdapter()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = screenTimeAdapter
        screenTimeAdapter.notifyDataSetChanged()

        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.setText(ResourceHelper.getString(R.string.screen_timeout))

        val tv_next = findViewById<TextView>(R.id.tv_next)
        tv_next.setText(ResourceHelper.getString(R.string.cancel))
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            hide()
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // window view
        this.window!!.setGravity(Gravity.CENTER)
        val layoutParams = this.window!!.attributes
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

    }

    override fun onBackPressed() {
        super.onBackPressed()
        hide()
        activity.finish()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class ScreenTimeAdapter() : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_radio_button, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemView = holder.itemView

            // Labels count up in steps of five seconds from the position, so position 2 shows 15
            // followed by the localized unit.
            itemView.findViewById<RadioButton>(R.id.rb_item).text =
                "${(position + 1) * 5} ${ResourceHelper.getString(R.string.second)}"

            // The chosen index leaves only through onChange, and this dialog does not save it
            // itself. notifyDataSetChanged redraws the check marks before the dialog closes.
            itemView.setOnClickListener {
                rowIndex = position
                onChange(rowIndex)
                notifyDataSetChanged()
                hide()
            }

            itemView.findViewById<RadioButton>(R.id.rb_item).isChecked =
                (rowIndex == position)
        }

        /**
         * The count is fixed at four rows, which with the label formula caps the choices at 20
         * seconds.
         */
        override fun getItemCount(): Int {
            return 4
        }
    }
}
