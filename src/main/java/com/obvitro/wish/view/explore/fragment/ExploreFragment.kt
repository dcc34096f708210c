/*
 * Each of the six cards gets this fragment as its click listener once the view exists, and onClick
 * chooses the target by the clicked view's id. Steps, sleep monitoring and remote monitoring start
 * an activity through the hosting MainActivity. Outdoor running, reminders and the medical record
 * move to a destination of the navigation graph.
 */
package com.obvitro.wish.view.explore.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentExploreBinding
import com.obvitro.wish.view.explore.activity.RemoteMonitoringActivity
import com.obvitro.wish.view.explore.activity.SleepMonitoringActivity
import com.obvitro.wish.view.report.detail.StepActivity

/**
 * The explore tab: each card opens its screen, or its destination in the navigation graph.
 */
class ExploreFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView, so any read before the view is inflated throws for an
     * uninitialized lateinit.
     */
    lateinit var binding: FragmentExploreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (v in listOf(binding.clStep, binding.clOutdoorRunning, binding.clSleepMonitoring, binding.clSmartReminder,
            binding.clMedicalRecord, binding.clRemoteMonitoring)) v.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Throws a ClassCastException if the host is any activity other than MainActivity.
        val main = activity as MainActivity
        when (v?.id) {
            R.id.cl_step -> main.showActivity(main, StepActivity::class.java)
            // Goes through the navigation graph, so it needs a navigation host above this
            // fragment.
            R.id.cl_outdoor_running -> findNavController().navigate(R.id.fragment_outdoor_running)
            R.id.cl_sleep_monitoring -> main.showActivity(main, SleepMonitoringActivity::class.java)
            R.id.cl_smart_reminder -> findNavController().navigate(R.id.fragment_smart_reminder)
            R.id.cl_medical_record -> findNavController().navigate(R.id.fragment_medical_record)
            R.id.cl_remote_monitoring -> main.showActivity(main, RemoteMonitoringActivity::class.java)
        }
    }
}
