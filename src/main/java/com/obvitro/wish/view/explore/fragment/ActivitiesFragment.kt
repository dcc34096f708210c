package com.obvitro.wish.view.explore.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.databinding.FragmentActivitiesBinding

/**
 * The activities tab: steps, meals, water, reminders, sleep, remote monitoring and the medical
 * record, each opening its screen or destination.
 */
class ActivitiesFragment : Fragment() {
    lateinit var binding: FragmentActivitiesBinding

    override fun onCreateView(inf: LayoutInflater, con: ViewGroup?, sis: Bundle?): View {
        binding = FragmentActivitiesBinding.inflate(inf, con, false)
        return binding.root
    }
}
