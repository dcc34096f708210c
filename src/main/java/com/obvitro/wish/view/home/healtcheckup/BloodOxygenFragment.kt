package com.obvitro.wish.view.home.healtcheckup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.MainActivity
import com.obvitro.wish.databinding.FragmentBloodOxygenBinding

/**
 * The blood-oxygen destination.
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
    }
}
