package com.obvitro.wish

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The global actions of mobile_navigation, as the Safe-Args plugin writes them.
 */
class MobileNavigationDirections private constructor() {
  companion object {
    public fun actionGlobalNavBtmHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_nav_btm_home)
  }
}
