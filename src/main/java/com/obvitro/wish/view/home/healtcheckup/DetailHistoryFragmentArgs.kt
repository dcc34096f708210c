/*
 * Carries the detail-history arguments, a category name and a float value, between a Bundle and a
 * typed object. toBundle writes both under the keys "category" and "value". fromBundle reads them
 * back and throws IllegalArgumentException when either key is absent or the category is null, so a
 * Bundle made by toBundle gives back the same two values.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of fragment_detail_history, as the Safe-Args plugin writes them: navArgs() finds
 * fromBundle by reflection, so it is static.
 */
data class DetailHistoryFragmentArgs(
  val category: String,
  val value: Float
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("category", this.category)
    result.putFloat("value", this.value)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetailHistoryFragmentArgs {
      // The class loader is set before any read, so the Bundle's contents unparcel with this app's
      // classes.
      bundle.setClassLoader(DetailHistoryFragmentArgs::class.java.classLoader)
      val __category: String?
      if (bundle.containsKey("category")) {
        __category = bundle.getString("category")
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      val __value: Float
      // getFloat returns 0f for a missing key, so presence is tested first; a stored 0f is still
      // accepted.
      if (bundle.containsKey("value")) {
        __value = bundle.getFloat("value")
      } else {
        throw IllegalArgumentException("Required argument \"value\" is missing and does not have an android:defaultValue")
      }
      return DetailHistoryFragmentArgs(__category, __value)
    }
  }
}
