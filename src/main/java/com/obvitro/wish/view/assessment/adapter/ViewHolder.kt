package com.obvitro.wish.view.assessment.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain holder for adapters that bind their rows through the item view.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
