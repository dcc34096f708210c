/*
 * Shows height, body fat and weight cards from values kept in the arguments bundle.
 * onActivityCreated writes each value with a literal unit and makes this fragment the listener for
 * the three cards. Every click navigates through the parent HomeFragment's controller to the same
 * detail-history action, passing a label string and a float value.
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
 * -1.0 marks a missing measurement, and that card shows "--". Like the other cards, these use
 * exact equality with the sentinel. homeFragment is the hosting HomeFragment, its parent. The measurements
 * are kept in the arguments, which the framework gives back to the fragment it recreates.
 */
class HomeBoxFragment3(
    homeFragment:HomeFragment? = null,
    height:Double = -1.0,
    fat:Double = -1.0,
    weight:Double = -1.0
):BaseFragment(), View.OnClickListener{
    /**
     * The parent passed to the constructor is not stored. The homeFragment getter finds it again
     * from the fragment hierarchy.
     */
    init {
        arguments = bundleOf("height" to height, "fat" to fat, "weight" to weight)
    }

    /**
     * This throws unless the direct parent is a HomeFragment.
     */
    val homeFragment: HomeFragment get() = requireParentFragment() as HomeFragment
    val height: Double get() = requireArguments().getDouble("height")
    val fat: Double get() = requireArguments().getDouble("fat")
    val weight: Double get() = requireArguments().getDouble("weight")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Height and weight use getDecimal1, while body fat uses getDecimal.
        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (height==-1.0) "--" else ToolUtil.getDecimal1(height),
            "Cm", view!!.findViewById<TextView>(R.id.tv_value_height)
        )

        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (fat==-1.0) "--" else ToolUtil.getDecimal(fat),
            "%", view!!.findViewById<TextView>(R.id.tv_value_body_fat)
        )

        // Unlike the other two cards, this test is written with !=, but the same -1.0 sentinel
        // applies.
        ToolUtil.setText((activity as MainActivity).resources.getDimension(R.dimen.grid_26).toInt(),
            if (weight!=-1.0) ToolUtil.getDecimal1(weight) else "--",
            "Kg", view!!.findViewById<TextView>(R.id.tv_value_weigth)
        )

        view!!.findViewById<ConstraintLayout>(R.id.cv_height).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_body_fat).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.cv_weight).setOnClickListener(this)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home_box3
    }

    /**
     * Height and weight pass their current value narrowed to Float; for example, 70.5 becomes
     * 70.5f. A missing value passes along as -1f. Body fat always passes 0f.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cv_height -> {
                homeFragment.findNavController().navigate(HomeFragmentDirections
                    .actionNavBtmHomeToFragmentDetailHistory("HEIGHT",height.toFloat()))
            }
            R.id.cv_body_fat -> {
                homeFragment.findNavController().navigate(HomeFragmentDirections
                    .actionNavBtmHomeToFragmentDetailHistory("BODY FAT",0f))
            }
            R.id.cv_weight -> {
                homeFragment.findNavController().navigate(HomeFragmentDirections
                    .actionNavBtmHomeToFragmentDetailHistory("WEIGHT",weight.toFloat()))
            }
        }
    }

}
