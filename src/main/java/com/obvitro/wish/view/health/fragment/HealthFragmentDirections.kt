/*
 * Exposes the global action to the bottom home destination from this fragment's scope.
 */
package com.obvitro.wish.view.health.fragment

import androidx.navigation.NavDirections
import com.obvitro.wish.MobileNavigationDirections

class HealthFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalNavBtmHome(): NavDirections =
        MobileNavigationDirections.actionGlobalNavBtmHome()
  }
}
