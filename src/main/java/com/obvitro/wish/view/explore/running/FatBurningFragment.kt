/*
 * Shows a fat-burning report screen whose range picker (Week, Month or Total) is a card that opens
 * and closes on each tap. Tapping the range card toggles the picker. Picking an option writes that
 * option's label into tv_range_select and then toggles the picker again. Each resume logs a
 * screen-view analytics event.
 */
package com.obvitro.wish.view.explore.running

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.firebase.analytics.FirebaseAnalytics
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment

class FatBurningFragment : BaseFragment(), View.OnClickListener {
    /**
     * The three constants are the exact labels written into tv_range_select. chooseSelect lives in
     * the companion object, so one value starting at WEEK is shared by every instance in the
     * process.
     */
    companion object {
        const val WEEK = "Week"
        const val MONTH = "Month"
        const val TOTAL = "Total"
        var chooseSelect: String = WEEK
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_fat_burning_report
    }

    /**
     * requireView() returns the view passed in here, so these lookups work only after the view
     * exists. All four controls share this fragment's onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CardView>(R.id.cv_change_range).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_week).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_month).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_total).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        // Both the screen name and the screen class are the runtime simple class name. The !!
        // throws if baseActivity is null at resume.
        FirebaseAnalytics.getInstance(baseActivity!!)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * A null view gives a null id, which matches no branch. Each option first sets the label and
     * then calls changeRange. If the picker was open when the option was tapped, that call closes
     * it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_week -> {
                requireView().findViewById<TextView>(R.id.tv_range_select).text = WEEK
                changeRange()
            }
            R.id.tv_month -> {
                requireView().findViewById<TextView>(R.id.tv_range_select).text = MONTH
                changeRange()
            }
            R.id.tv_total -> {
                requireView().findViewById<TextView>(R.id.tv_range_select).text = TOTAL
                changeRange()
            }
            R.id.cv_change_range -> changeRange()
        }
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, and VISIBLE becomes
     * GONE. Repeated calls alternate between the two.
     */
    private fun changeRange() {
        requireView().findViewById<CardView>(R.id.cv_range_select).visibility =
            if (requireView().findViewById<CardView>(R.id.cv_range_select).visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
