/*
 * Shows the health tab and forwards taps on its two rows to the host activity. onCreateView
 * inflates the binding. onViewCreated makes this fragment the click listener of both rows. onClick
 * then picks the action by view id: teleconsultation or opening HealthSummaryActivity.
 */
package com.obvitro.wish.view.health.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentHealthBinding
import com.obvitro.wish.view.health.activity.HealthSummaryActivity
import com.obvitro.wish.widgets.dialog.ProgressDialog

class HealthFragment : Fragment(),View.OnClickListener {
    lateinit var progressDialog: ProgressDialog
    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the listener setup there can
     * read it.
     */
    lateinit var binding: FragmentHealthBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHealthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = ProgressDialog(activity as MainActivity)
        binding.llHealthSummary.setOnClickListener(this)
        binding.llTeleconsulation.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both branches cast the host to MainActivity, so this fragment only works inside that
        // activity; any other id falls through and does nothing.
        when (v?.id) {
            R.id.ll_teleconsulation -> {
                (activity as MainActivity).teleconsultation()
            }
            R.id.ll_health_summary -> {
                (activity as MainActivity).showActivity(activity as MainActivity,
                HealthSummaryActivity::class.java)
            }
        }
    }
}
