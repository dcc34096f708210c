/*
 * Shows each NTHealthStatus in data as a row with its timeSchedule text. data is a public list
 * that the owner fills; nothing here calls a notify method, so the owner has to call one after
 * changing it.
 */
package com.obvitro.wish.view.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.retrofit.netBean.NTHealthStatus
import com.obvitro.wish.view.assessment.adapter.ViewHolder

/**
 * The health-check schedules, one time a row; tapping a row hands its schedule to action.
 */
class HealtStatusAdapter(var action: (NTHealthStatus) -> Unit = {}) : RecyclerView.Adapter<ViewHolder>() {
    val data: ArrayList<NTHealthStatus> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_healt_status, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = item.timeSchedule
        // action is read at tap time, so replacing it later also affects rows that are already
        // bound.
        holder.itemView.setOnClickListener { action.invoke(item) }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
