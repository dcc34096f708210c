package com.obvitro.wish.view.home.healtcheckup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.MainActivity
import com.obvitro.wish.databinding.FragmentBloodOxygenBinding
import com.obvitro.wish.view.home.activity.RealtimeMonitorActivity

/**
 * The blood-oxygen destination: back, and the realtime-monitoring window (type 4).
 */
class BloodOxygenFragment : Fragment() {
    lateinit var binding: FragmentBloodOxygenBinding

    override fun onCreateView(inf: LayoutInflater, con: ViewGroup?, sis: Bundle?): View {
        binding = FragmentBloodOxygenBinding.inflate(inf, con, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBtnClose.setOnClickListener { (activity as MainActivity).onBackPressed() }
        binding.llRealmonitoring.setOnClickListener {
            startActivityForResult(Intent(context, RealtimeMonitorActivity::class.java).putExtra("type", 4), 1211)
        }
    }
}
