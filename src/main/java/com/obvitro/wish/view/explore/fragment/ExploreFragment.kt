package com.obvitro.wish.view.explore.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.databinding.FragmentExploreBinding

/**
 * The explore tab: each card opens its screen, or its destination in the navigation graph.
 */
class ExploreFragment : Fragment() {
    lateinit var binding: FragmentExploreBinding

    override fun onCreateView(inf: LayoutInflater, con: ViewGroup?, sis: Bundle?): View {
        binding = FragmentExploreBinding.inflate(inf, con, false)
        return binding.root
    }
}
