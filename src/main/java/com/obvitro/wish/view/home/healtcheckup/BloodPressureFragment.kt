package com.obvitro.wish.view.home.healtcheckup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.MainActivity
import com.obvitro.wish.databinding.FragmentBloodPressureBinding
import com.obvitro.wish.view.home.activity.BloodPressureSettingActivity
import com.obvitro.wish.view.home.activity.RealtimeMonitorActivity

/**
 * The blood-pressure destination: back, its settings, and the realtime-monitoring window (type 3).
 */
class BloodPressureFragment : Fragment() {
    lateinit var binding: FragmentBloodPressureBinding

    override fun onCreateView(inf: LayoutInflater, con: ViewGroup?, sis: Bundle?): View {
        binding = FragmentBloodPressureBinding.inflate(inf, con, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val main = activity as MainActivity
        binding.ivBtnClose.setOnClickListener { main.onBackPressed() }
        binding.llSettings.setOnClickListener { main.showActivity(main, BloodPressureSettingActivity::class.java) }
        binding.llRealmonitoring.setOnClickListener {
            startActivityForResult(Intent(context, RealtimeMonitorActivity::class.java).putExtra("type", 3), 1211)
        }
    }
}
