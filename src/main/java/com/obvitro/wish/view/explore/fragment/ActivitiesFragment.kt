package com.obvitro.wish.view.explore.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentActivitiesBinding

/**
 * The activities tab: steps, meals, water, reminders, sleep, remote monitoring and the medical
 * record, each opening its screen or destination.
 */
class ActivitiesFragment : Fragment(), View.OnClickListener {
    lateinit var binding: FragmentActivitiesBinding

    override fun onCreateView(inf: LayoutInflater, con: ViewGroup?, sis: Bundle?): View {
        binding = FragmentActivitiesBinding.inflate(inf, con, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (v in listOf(binding.clSmartReminder, binding.clMedicalRecord)) v.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_smart_reminder -> findNavController().navigate(R.id.fragment_smart_reminder)
            R.id.cl_medical_record -> findNavController().navigate(R.id.fragment_medical_record)
        }
    }
}
