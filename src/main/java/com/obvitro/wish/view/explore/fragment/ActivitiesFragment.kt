/*
 * Each of the seven cards gets this fragment as its click listener once the view exists, and
 * onClick chooses the target by the clicked view's id. Steps, meals, water and remote monitoring
 * start an activity through the hosting MainActivity. Sleep does the same but adds a "load" extra
 * set to true. Reminders and the medical record move to a destination of the navigation graph
 * instead.
 */
package com.obvitro.wish.view.explore.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentActivitiesBinding
import com.obvitro.wish.view.explore.activity.DailyWaterActivity
import com.obvitro.wish.view.explore.activity.RemoteMonitoringActivity
import com.obvitro.wish.view.explore.activity.SleepActivity
import com.obvitro.wish.view.explore.activity.meals.MealActivity
import com.obvitro.wish.view.report.detail.StepActivity

/**
 * The activities tab: steps, meals, water, reminders, sleep, remote monitoring and the medical
 * record, each opening its screen or destination.
 */
class ActivitiesFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView, so any read before the view is inflated throws for an
     * uninitialized lateinit.
     */
    lateinit var binding: FragmentActivitiesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (v in listOf(binding.clStep, binding.clMeals, binding.clWaterTracker, binding.clSmartReminder,
            binding.clSleepMonitoring, binding.clRemoteMonitoring, binding.clMedicalRecord)) v.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Throws a ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        val main = activity as MainActivity
        when (v?.id) {
            R.id.cl_step -> main.showActivity(main, StepActivity::class.java)
            R.id.cl_meals -> main.showActivity(main, MealActivity::class.java)
            R.id.cl_water_tracker -> main.showActivity(main, DailyWaterActivity::class.java)
            // findNavController needs this fragment to sit inside a navigation host and throws
            // IllegalStateException otherwise.
            R.id.cl_smart_reminder -> findNavController().navigate(R.id.fragment_smart_reminder)
            R.id.cl_sleep_monitoring -> main.showActivity(Intent(main, SleepActivity::class.java).putExtra("load", true))
            R.id.cl_remote_monitoring -> main.showActivity(main, RemoteMonitoringActivity::class.java)
            R.id.cl_medical_record -> findNavController().navigate(R.id.fragment_medical_record)
        }
    }
}
