/*
 * Shows four health cards (heart rate, temperature, blood oxygen and blood pressure) inside a host
 * that must be MainActivity. The constructor packs the readings into the arguments bundle, and the
 * getters read them back from it. onActivityCreated then writes each card's value and unit through
 * ToolUtil.setText and registers this fragment as the click listener for every card. onClick opens
 * a separate activity for heart rate and moves to a navigation destination for each of the other
 * three cards.
 */
package com.obvitro.wish.view.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.umg.library.utils.ToolUtil
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.view.home.activity.HeartRateActivity

/**
 * Each card shows its reading or "--". A value of -1, or an empty string for blood pressure, marks
 * a missing reading, so a real value of -1 also renders as "--". The readings are kept in the
 * arguments, which the framework gives back to the fragment it recreates.
 */
class HomeBoxFragment1(
    heartRate:Int = -1,
    temp: Float = -1f,
    bloodoxygen:Int = -1,
    bloodpressure:String = ""
):BaseFragment(), View.OnClickListener{
    /**
     * Every parameter has a default, so a no-argument constructor also exists. On recreation this
     * block first stores the sentinels, and the framework then replaces them with the saved
     * bundle.
     */
    init {
        arguments = bundleOf("heartRate" to heartRate, "temp" to temp, "bloodoxygen" to bloodoxygen,
            "bloodpressure" to bloodpressure)
    }

    /**
     * Each getter reads the bundle again on every access. The keys must match the ones written in
     * init, or the getter falls back to the Bundle default rather than the reading.
     */
    val heartRate: Int get() = requireArguments().getInt("heartRate")
    val temp: Float get() = requireArguments().getFloat("temp")
    val bloodoxygen: Int get() = requireArguments().getInt("bloodoxygen")
    /**
     * The "" fallback makes a missing key look the same as the blood-pressure sentinel.
     */
    val bloodpressure: String get() = requireArguments().getString("bloodpressure", "")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The text size is the grid_26 dimension truncated to whole pixels. The cast throws if the
        // host is not MainActivity. view!! works here because onActivityCreated runs after the
        // view has been created.
        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (heartRate==-1) "--" else heartRate.toString(),
            getString(R.string.heart_rate_unit), view!!.findViewById<TextView>(R.id.tv_value_heart_rate)
        )

        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (temp==-1f) "--" else {
                // The same tempunits setting picks both the value and its label. With 0, the
                // stored value is formatted by getDecimal; any other setting shows
                // BlueUtil.getTemp's result instead.
                if (SPCommonSettings.newInstance().tempunits==0) ToolUtil.getDecimal(temp) else
                    BlueUtil.getTemp(temp).toString()
            },
            if (SPCommonSettings.newInstance().tempunits==0) getString(R.string.animalheat_label) else
                getString(R.string.animalheatf_label),
            view!!.findViewById<TextView>(R.id.tv_value_temperature)
        )

        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (bloodoxygen==-1) "--" else bloodoxygen.toString(),
            "%", view!!.findViewById<TextView>(R.id.tv_value_blood_oxygen)
        )

        // This test uses an empty string as the sentinel, not -1.
        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (bloodpressure!="") bloodpressure else "--",
            getString(R.string.blood_pressure_unit), view!!.findViewById<TextView>(R.id.tv_value_blood_pressure)
        )

        // All four cards share this fragment as listener, so onClick tells them apart by view id.
        view!!.findViewById<ConstraintLayout>(R.id.cv_heart_rate).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_temperature).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_blood_oxygen).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_blood_pressure).setOnClickListener(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home_box1
    }

    /**
     * Heart rate goes through BaseFragment.showActivity. The other cards navigate by destination
     * id on this fragment's own controller. A null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cv_heart_rate -> {
                showActivity(
                    Intent(activity as MainActivity, HeartRateActivity::class.java)
                )
            }

            R.id.cv_temperature -> {
                findNavController().navigate(R.id.fragment_temperatur)
            }
            R.id.cv_blood_oxygen -> {
                findNavController().navigate(R.id.fragment_blood_oxygen)
            }
            R.id.cv_blood_pressure -> {
                findNavController().navigate(R.id.fragment_blood_pressure)
            }

        }
    }

}
