/*
 * Serves as the entry screen for outdoor running, with four tappable controls routed through one
 * click handler. The run-plan row and the start button each launch a separate activity through
 * showActivity. The history and fat-burning rows switch screens inside the hosting navigation
 * graph by destination id. Like the other running screens, it logs a screen-view analytics event
 * on every resume.
 */
package com.obvitro.wish.view.explore.running

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.findNavController

import com.google.firebase.analytics.FirebaseAnalytics
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.view.explore.activity.OutdoorRunningActivity
import com.obvitro.wish.view.explore.activity.RunningPlanActivity

class OutdoorRunningFragment : BaseFragment(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_outdoor_running
    }

    /**
     * Every listener points at this fragment, so a new tappable control needs both a registration
     * here and a branch in onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_run_plan).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_run_history).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_burning_fat).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_start_exercising)
            .setOnClickListener(this)
    }

    /**
     * navigate(id) resolves the id against the current navigation graph and throws
     * IllegalArgumentException if no such destination or action is reachable. Activities, by
     * contrast, are started with explicit intents built from the fragment's context.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_run_plan -> {
                showActivity(Intent(context, RunningPlanActivity::class.java))
            }
            R.id.ll_run_history -> {
                findNavController().navigate(R.id.fragment_running_history)
            }
            R.id.ll_burning_fat -> {
                findNavController().navigate(R.id.fragment_fat_burning_report)
            }
            R.id.btn_start_exercising -> {
                showActivity(Intent(context, OutdoorRunningActivity::class.java))
            }
        }
    }

    /**
     * This has the same payload as the fat-burning screen: the simple class name serves as both
     * screen name and screen class. The !! throws if baseActivity is null.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(baseActivity!!)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
