/*
 * Shows cholesterol, blood sugar, stress and hemoglobin cards from readings stored in the
 * arguments bundle. onActivityCreated formats each value with a unit or status label through
 * ToolUtil.setText, then makes this fragment the click listener for all four cards. The stress
 * card's label and text size depend on pressureStatus as well as pressure. Three cards navigate
 * with this fragment's controller, while hemoglobin navigates through the parent HomeFragment's
 * controller.
 */
package com.obvitro.wish.view.home.fragment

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

/**
 * homeFragment is the hosting HomeFragment, its parent. The hemoglobin card navigates through its controller
 * because HomeFragmentDirections actions start from HomeFragment's destination. Cholesterol,
 * glucose and pressure use -1 for "no reading", but hemoglobin uses 0.0. The readings are kept in
 * the arguments, which the framework gives back to the fragment it recreates.
 */
class HomeBoxFragment2(
    homeFragment: HomeFragment? = null,
    choles: Float = -1f,
    glucose:Float = -1f,
    pressure: Int = -1,
    pressureStatus:Int = 0,
    bloodHemoglobin: Double = 0.0
):BaseFragment(), View.OnClickListener{
    init {
        arguments = bundleOf("choles" to choles, "glucose" to glucose, "pressure" to pressure,
            "pressureStatus" to pressureStatus, "bloodHemoglobin" to bloodHemoglobin)
    }

    /**
     * The parent is looked up again on every access. The call throws if this fragment is not
     * nested directly in a HomeFragment.
     */
    val homeFragment: HomeFragment get() = requireParentFragment() as HomeFragment
    val choles: Float get() = requireArguments().getFloat("choles")
    val glucose: Float get() = requireArguments().getFloat("glucose")
    val pressure: Int get() = requireArguments().getInt("pressure")
    val pressureStatus: Int get() = requireArguments().getInt("pressureStatus")
    private val bloodHemoglobin: Double get() = requireArguments().getDouble("bloodHemoglobin")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Cholesterol and glucose both go through getDecimal and then toString.
        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (choles==-1f) "--" else ToolUtil.getDecimal(choles).toString(),
            getString(R.string.cholesterol_unit), view!!.findViewById<TextView>(R.id.tv_value_cholesterol)
        )

        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (glucose==-1f) "--" else ToolUtil.getDecimal(glucose).toString(),
            getString(R.string.blood_sugar_unit), view!!.findViewById<TextView>(R.id.tv_value_blood_sugar)
        )

        // A missing pressure shows "--" with an empty label, whatever pressureStatus holds.
        // Otherwise the status picks the label; for example, pressure 45 with status 2 shows "45"
        // with the medium label. A status outside 0 to 3 leaves the text view as the layout set
        // it.
        if (pressure == -1) ToolUtil.setText(
            (activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            "--", "", view!!.findViewById<TextView>(R.id.tv_value_stress_level)
        )
        else when(pressureStatus){
            0 -> ToolUtil.setText(
                (activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
                pressure.toString(),
                getString(R.string.text_pressure_relax), view!!.findViewById<TextView>(R.id.tv_value_stress_level)
            )
            1 -> ToolUtil.setText(
                (activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
                pressure.toString(),
                getString(R.string.text_pressure_normal), view!!.findViewById<TextView>(R.id.tv_value_stress_level)
            )
            2 -> ToolUtil.setText(
                (activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
                pressure.toString(),
                getString(R.string.text_pressure_medium), view!!.findViewById<TextView>(R.id.tv_value_stress_level)
            )
            // High stress alone uses the smaller grid_15 size instead of grid_26.
            3 -> ToolUtil.setText(
                (activity as MainActivity).resources.getDimension(R.dimen.grid_15).toInt(),
                pressure.toString(),
                getString(R.string.text_pressure_high), view!!.findViewById<TextView>(R.id.tv_value_stress_level)
            )
        }

        // A reading of exactly 0.0 counts as missing. The unit here is a literal string rather
        // than a resource.
        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (bloodHemoglobin != 0.0) ToolUtil.getDecimal(bloodHemoglobin) else "--",
            "g/dL", view!!.findViewById<TextView>(R.id.tv_value_hemoglobin)
        )

        view!!.findViewById<ConstraintLayout>(R.id.cv_cholesterol).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_blood_sugar).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_stress_level).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_hemoglobin).setOnClickListener(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home_box2
    }

    /**
     * A null view or an id not listed here is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cv_cholesterol -> {
                findNavController().navigate(R.id.fragment_cholestrol)
            }
            R.id.cv_blood_sugar -> {
                findNavController().navigate(R.id.fragment_blood_sugar)
            }
            R.id.cv_stress_level -> {
                findNavController().navigate(R.id.fragment_stress_level)
            }

            R.id.cv_hemoglobin -> {
                // The detail screen gets the "HEMOGLOBIN" label and 0f, not the stored reading.
                homeFragment.findNavController().navigate(HomeFragmentDirections
                    .actionNavBtmHomeToFragmentDetailHistory("HEMOGLOBIN",0f))
            }

        }
    }

}
