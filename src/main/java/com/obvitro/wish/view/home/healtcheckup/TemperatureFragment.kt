package com.obvitro.wish.view.home.healtcheckup

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment

/**
 * The temperature destination; its back button goes back.
 */
class TemperatureFragment : BaseFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_temperature
    }
}
