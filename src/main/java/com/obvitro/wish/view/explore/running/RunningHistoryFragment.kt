/*
 * Shows the running history list, where tapping the date block opens the DetailRunningHistory
 * activity through showActivity.
 */
package com.obvitro.wish.view.explore.running

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.view.explore.activity.DetailRunningHistory

class RunningHistoryFragment : BaseFragment(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_running_history
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.cl_date).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // No extras are added to the intent, so the detail screen gets nothing identifying the
            // tapped date.
            R.id.cl_date -> showActivity(Intent(context, DetailRunningHistory::class.java))
        }
    }
}
