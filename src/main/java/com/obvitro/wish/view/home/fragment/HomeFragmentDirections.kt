/*
 * Builds NavDirections for the actions that leave HomeFragment. The history action packs category
 * as a string and value as a float under those keys. The global home action comes from
 * MobileNavigationDirections. The private constructor leaves the companion functions as the only
 * way in.
 */
package com.obvitro.wish.view.home.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obvitro.wish.MobileNavigationDirections
import com.obvitro.wish.R

/**
 * The actions that leave HomeFragment's destination, as the Safe-Args plugin writes them.
 */
class HomeFragmentDirections private constructor() {
  private data class ActionNavBtmHomeToFragmentDetailHistory(
    val category: String,
    val value: Float
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_nav_btm_home_to_fragment_detail_history

    /**
     * A new Bundle is built on each call, so the destination never shares one with the action
     * object.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("category", this.category)
      result.putFloat("value", this.value)
      return result
    }
  }

  companion object {
    public fun actionNavBtmHomeToFragmentDetailHistory(category: String, value: Float): NavDirections =
        ActionNavBtmHomeToFragmentDetailHistory(category, value)

    public fun actionGlobalNavBtmHome(): NavDirections =
        MobileNavigationDirections.actionGlobalNavBtmHome()
  }
}
