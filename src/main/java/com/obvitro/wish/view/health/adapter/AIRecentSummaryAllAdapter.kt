/*
 * Binds health record items to notification rows grouped by month, with the same status icons,
 * titles, dates and click handling as the single-list adapter. A month header appears on the first
 * row and wherever an item's year-month prefix of createdAt differs from the previous item's. The
 * year is added to a header only when it differs from yearSave. A shimmer placeholder shows on the
 * last row only while loadMore is true. Visibility is set only during bind, so the last row must
 * be rebound after loadMore changes.
 */
package com.obvitro.wish.view.health.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.retrofit.aws.model.HealthRecordResponse
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.toConvertMonth
import com.obvitro.wish.util.toDate
import com.obvitro.wish.util.toString
import kotlinx.android.synthetic.main.item_all_notification.view.*

class AIRecentSummaryAllAdapter(
    var idClick: (Int) -> Unit = {}
) : RecyclerView.Adapter<AIRecentSummaryAllAdapter.ViewHolder>() {

    var data = arrayListOf<HealthRecordResponse.Data.Item>()
    // When true, the final row's shimmer view is made visible during bind.
    var loadMore = false
    // Compared with the first four characters of createdAt. A header for an item whose year equals
    // this value shows only the month.
    var yearSave = ""
    // The month of the last header shown.
    var monthSave = ""

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_all_notification,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            val item = data[position]

            // Show a month header only when the month differs from the previous item's, so data
            // sorted by createdAt gets one header per month in whatever order rows are bound.
            if (position == 0 || data[position - 1].createdAt.substring(0, 7) != item.createdAt.substring(0, 7)) {
                // Holds just the two month digits, such as "03", which toInt turns into 3 before
                // it is passed to toConvertMonth.
                monthSave = item.createdAt.substring(5, 7)
                val date = if(yearSave == item.createdAt.substring(0, 4)) {
                    toConvertMonth(monthSave.toInt())
                } else {
                    // The item's year differs from yearSave, so the four-digit year follows the
                    // month text after a space.
                    toConvertMonth(monthSave.toInt()) + " " + item.createdAt.substring(0, 4)
                }
                tv_title.text = date
                tv_title.visibility = View.VISIBLE
            } else {
                // The header is hidden explicitly because a recycled row may still show the header
                // its earlier item needed.
                tv_title.visibility = View.GONE
            }

            var res = R.drawable.ic_empty_data
            var text = MyContextWrapper(context).getString(R.string.empty_health)
            // Statuses other than the four matched here, including "empty", keep the empty-data
            // icon and text set above.
            when (item.status) {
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
            tv_notif_date.text =
                toDate(item.createdAt, "yyyy-MM-dd HH:mm:ss")?.toString("dd MMM, HH:mm")


            // Items with status "empty" get no click listener; a recycled row drops the one its
            // earlier item left.
            if (item.status != "empty") {
                setOnClickListener {
                    idClick.invoke(item.id)
                }
            } else setOnClickListener(null)

            // With ten items and loadMore true, only position 9 shows the shimmer. Every other
            // row, and every row once loadMore is false, hides it, which clears any shimmer left
            // by recycling.
            shimmer.visibility = if (position == data.size - 1 && loadMore) View.VISIBLE else View.GONE

        }
    }

}
