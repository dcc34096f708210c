package com.obvitro.wish.view.explore.adapter

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obvitro.wish.R
import com.obvitro.wish.retrofit.aws.model.ReminderModel
import com.obvitro.wish.view.assessment.adapter.ViewHolder
import com.obvitro.wish.view.explore.activity.ReminderActivity
import kotlinx.android.synthetic.main.item_reminder_child.view.*

class ChildReminderAdapter(var action: (ReminderActivity.DialogModel) -> Unit = {}) :
    RecyclerView.Adapter<ViewHolder>() {
    // Rows are bound straight from these elements, and edits in a row write back into the same
    // element.
    var item: ArrayList<ReminderModel.Item> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_reminder_child, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        val item = this.item[position]
        // The watcher of the item this recycled row showed before goes first, so that neither
        // this text nor later edits reach that item.
        view.et_name.removeTextChangedListener(view.et_name.tag as TextWatcher?)
        view.et_name.setText(item.itemTitle)
        // The first row never shows a delete button; every other row does.
        if (position == 0){
            view.iv_delete.visibility = View.INVISIBLE
        } else {
            view.iv_delete.visibility = View.VISIBLE
        }
        // Each edit stores the trimmed text back into the bound item, so the list always holds
        // what the user typed.
        view.et_name.tag = object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                item.itemTitle = p0.toString().trim()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        }
        view.et_name.addTextChangedListener(view.et_name.tag as TextWatcher)
        // An empty quantity shows as "-" before the unit, e.g. qty "" and satuan "ml" gives "-
        // ml".
        val qty = if (item.qty.isNotEmpty()) item.qty else "-"
        view.tv_qty.text = "$qty ${item.satuan}"
        view.tv_label_qty.setOnClickListener {
            // Dialog type 2 with the row position as text and qty and satuan joined by ';', e.g.
            // "2;ml".
            action.invoke(
                ReminderActivity.DialogModel(
                    2,
                    holder.adapterPosition.toString(),
                    item.qty + ";" + item.satuan
                )
            )
        }
        view.iv_delete.setOnClickListener {
            // Removes by the row's current position: rows after an earlier removal keep their
            // bind-time position until the rebind below.
            val position = holder.adapterPosition
            this.item.removeAt(position)
            notifyItemRemoved(position)
            // Rebind all rows after the removal animation so positions are refreshed
            Handler(Looper.getMainLooper()).postDelayed({
                notifyDataSetChanged()
            },500)
        }
    }

    override fun getItemCount(): Int {
        return item.size
    }
}
