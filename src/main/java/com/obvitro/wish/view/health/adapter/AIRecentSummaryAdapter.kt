/*
 * Binds health record items to notification rows. Each item's status picks an icon and a title
 * string, and its createdAt timestamp is reformatted for display. A tap on any item not marked
 * "empty" passes that item's id to idClick. The adapter reads the public data list on every count
 * and bind, so the rows follow whatever that list holds when the RecyclerView next binds them.
 */
package com.obvitro.wish.view.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.retrofit.aws.model.HealthRecordResponse
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.toDate
import com.obvitro.wish.util.toString
import kotlinx.android.synthetic.main.item_notification.view.*

class AIRecentSummaryAdapter(
    var idClick: (id: Int) -> Unit = {}
) : RecyclerView.Adapter<AIRecentSummaryAdapter.ViewHolder>() {

    // getItemCount and onBindViewHolder read this list directly, so an edit to it appears only
    // once the affected rows are rebound.
    var data = arrayListOf<HealthRecordResponse.Data.Item>()
    var flagRead: Int = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_notification,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            val item = data[position]

            // These defaults stay for "empty" and for any status outside the four matched below,
            // including differently cased strings, since the match is exact.
            var res = R.drawable.ic_empty_data
            var text = MyContextWrapper(context).getString(R.string.empty_health)
            when(item.status) {
                "good" -> {
                    res = R.drawable.ic_good
                    text = MyContextWrapper(context).getString(R.string.good)
                }
                "up" -> {
                    res = R.drawable.ic_increasing
                    text = MyContextWrapper(context).getString(R.string.increasing)
                }
                "down" -> {
                    res = R.drawable.ic_declining
                    text = MyContextWrapper(context).getString(R.string.declining)
                }
                "bad" -> {
                    res = R.drawable.ic_bad
                    text = MyContextWrapper(context).getString(R.string.bad)
                }
            }
            iv_icon.setBackgroundResource(res)
            tv_notif_title.text = text
            // createdAt is parsed as year-month-day with a 24-hour time and shown as day, short
            // month name and time. The safe call leaves the text null when toDate returns null.
            tv_notif_date.text = toDate(item.createdAt, "yyyy-MM-dd HH:mm:ss")?.toString("dd MMM, HH:mm")


            // Only items whose status is not "empty" get a listener that reports their id; a
            // recycled row drops the one its earlier item left.
            if(item.status != "empty") {
                setOnClickListener {
                    idClick.invoke(item.id)
                }
            } else setOnClickListener(null)
        }
    }

}
