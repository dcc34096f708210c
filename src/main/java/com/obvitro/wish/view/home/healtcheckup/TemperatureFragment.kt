package com.obvitro.wish.view.home.healtcheckup

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.view.home.activity.RealtimeMonitorActivity

/**
 * The temperature destination: back, and the realtime-monitoring window (type 1).
 */
class TemperatureFragment : BaseFragment() {
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_temperature
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ll_realmonitoring).setOnClickListener {
            startActivityForResult(Intent(context, RealtimeMonitorActivity::class.java).putExtra("type", 1), 1211)
        }
    }
}
