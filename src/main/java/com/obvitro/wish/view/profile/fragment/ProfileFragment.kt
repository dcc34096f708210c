/*
 * Builds the profile tab from its view binding and opens one screen per entry: settings, device
 * options, languages and GammaActivity. A single listener, the fragment itself, serves all four
 * entries and tells them apart by view id.
 */
package com.obvitro.wish.view.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentProfileBinding
import com.obvitro.wish.view.profile.activity.DeviceOptionsActivity
import com.obvitro.wish.view.profile.activity.LanguagesActivity
import com.obvitro.wish.view.profile.activity.SettingsActivity
import com.obvitro.wish.view.sidebar.activity.GammaActivity

/**
 * The profile tab: the settings, the watch's options, its languages and its screen-on time.
 */
class ProfileFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view wired here needs a matching id case in onClick; a view without a case does
        // nothing when tapped.
        for (v in listOf(binding.tvSettings, binding.tvDeviceOptions, binding.tvLanguages, binding.tvGamma)) v.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The cast comes before the id check, so any host other than MainActivity throws
        // ClassCastException on every tap.
        val main = activity as MainActivity
        when (v?.id) {
            R.id.tv_settings -> main.showActivity(main, SettingsActivity::class.java)
            R.id.tv_device_options -> main.showActivity(main, DeviceOptionsActivity::class.java)
            R.id.tv_languages -> main.showActivity(main, LanguagesActivity::class.java)
            R.id.tv_gamma -> main.showActivity(main, GammaActivity::class.java)
        }
    }
}
