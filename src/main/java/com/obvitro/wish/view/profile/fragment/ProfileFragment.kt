package com.obvitro.wish.view.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.databinding.FragmentProfileBinding

/**
 * The profile tab: the settings, the watch's options, its languages and its screen-on time.
 */
class ProfileFragment : Fragment() {
    lateinit var binding: FragmentProfileBinding

    override fun onCreateView(inf: LayoutInflater, con: ViewGroup?, sis: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inf, con, false)
        return binding.root
    }
}
