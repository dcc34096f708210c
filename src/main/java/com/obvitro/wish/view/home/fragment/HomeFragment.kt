/*
 * Once the view exists, clicks and pull-to-refresh are wired, placeholder pages are built from an
 * empty NTHomeData, and getHomeData is called. Each successful load rebuilds the three box pages
 * and puts a new adapter on the pager. onResume registers the fragment with BleManager for connect
 * results and redraws the watch card, and each connect callback redraws it again. The orNone
 * overloads turn a zero reading into -1 before the boxes get it.
 */
package com.obvitro.wish.view.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.databinding.FragmentHomeBinding
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTHomeData
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.response.ConnectResponse
import com.obvitro.wish.view.ScanBLueActivity
import com.obvitro.wish.view.home.activity.GeofencingActivity
import com.obvitro.wish.view.sidebar.activity.FindMusicActivity
import com.obvitro.wish.view.sidebar.activity.FindPhotoActivity
import com.obvitro.wish.view.sidebar.activity.FindWatchActivity

/**
 * The home tab: the watch card with its menu, and the check-up cards paged in three boxes whose
 * values come from the server's home data. A reading of 0 there means none, shown as "--".
 * While it shows, it takes the watch's connect results, so the connect housekeeping runs.
 */
class HomeFragment : Fragment(), View.OnClickListener, ConnectResponse {
    /**
     * Assigned in onCreateView; every other method here reads it, so none may run before the view
     * is inflated.
     */
    lateinit var binding: FragmentHomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (v in listOf(binding.tvFindAWatch, binding.tvTakePicture, binding.tvMusicControls, binding.tvBind,
            binding.tvReconnect, binding.cvGeofencing, binding.ivWishMenu)) v.setOnClickListener(this)
        binding.swipeLayout.setOnRefreshListener { getHomeData() }
        // Gives the pager pages before the server answers, built from a freshly constructed
        // NTHomeData.
        setBoxes(NTHomeData())
        getHomeData()
    }

    override fun onResume() {
        super.onResume()
        // Again on each resume: the scan screen takes the one connect slot while it shows.
        BleManager.getInstance().registerConnectResponse(this)
        showWatch()
    }

    /** The watch card from what the app holds: the stored watch, the user's nickname, the connection. */
    fun showWatch() {
        // Read fresh on each call, so the card shows the connection as it was at the latest resume
        // or connect callback.
        val connected = AirSdk.getInstance().isDevConnected
        binding.llConnected.visibility = if (connected) View.VISIBLE else View.GONE
        binding.cvUnconnected.visibility = if (connected) View.GONE else View.VISIBLE
        binding.tvWishName.text = SPCommonSettings.newInstance().blueName
        binding.tvConnect.setText(if (connected) R.string.connected else R.string.no_device_connected)
        // The first stored user's nickname; with no user stored the text is null, which clears the
        // view.
        binding.tvNickName.text = DBHelper.getInstance().daoSession.uMGUserDao.loadAll().firstOrNull()?.nickname
    }

    /**
     * A success, a failure and a timeout all end in the same redraw from the current state.
     */
    override fun onConnectSuccess() = showWatch()

    override fun onConnectFail() = showWatch()

    override fun onConnectOutTime() = showWatch()

    private fun getHomeData() {
        NetWorkManagerAWS.getInstance().getNTHomeData(activity, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // The refresh spinner stops on both outcomes. The pages are rebuilt only while the
                // fragment is still attached, because building them uses childFragmentManager.
                binding.swipeLayout.isRefreshing = false
                if (isAdded) setBoxes(result[0] as NTHomeData)
            }

            override fun onError(msg: String?) {
                binding.swipeLayout.isRefreshing = false
                ToastUtil.getInstance(context).showShort(msg)
            }
        })
    }

    private fun setBoxes(d: NTHomeData) {
        // An empty systolic value gives empty text rather than a lone "/", and "120" with "80"
        // gives "120/80".
        val pressure = if (d.systolicPressure == "") "" else d.systolicPressure + "/" + d.diastolicPressure
        // Readings go through the Int or Double orNone before the boxes get them, so a 0 arrives
        // as -1, or -1f after toFloat. Blood oxygen is made an Int before mapping. pressureStatus
        // and bloodHemoglobin pass through unchanged.
        val pages = listOf(
            HomeBoxFragment1(orNone(d.heartRate), orNone(d.temperature).toFloat(), orNone(d.bloodOxygen.toInt()), pressure),
            HomeBoxFragment2(this, orNone(d.cholesterol).toFloat(), orNone(d.bloodGlucose).toFloat(),
                orNone(d.pressure), d.pressureStatus, d.bloodHemoglobin),
            HomeBoxFragment3(this, orNone(d.bodyHeight), orNone(d.bodyFat), orNone(d.bodyWeight))
        )
        // Each load installs a new adapter holding the new pages; only the visible page is
        // resumed.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount(): Int = pages.size
        }
        // Attached again after each adapter change so the dots follow the new pager.
        binding.springDotsIndicator.setViewPager(binding.viewPager)
    }

    /**
     * Turns 0 into -1 and keeps anything else, so 72 stays 72.
     */
    private fun orNone(value: Int): Int = if (value == 0) -1 else value

    private fun orNone(value: Double): Double = if (value == 0.0) -1.0 else value

    override fun onClick(v: View?) {
        // Throws a ClassCastException if the host is any activity other than MainActivity.
        val main = activity as MainActivity
        when (v?.id) {
            R.id.tv_find_a_watch -> main.showActivity(main, FindWatchActivity::class.java)
            R.id.tv_take_picture -> main.showActivity(main, FindPhotoActivity::class.java)
            R.id.tv_music_controls -> main.showActivity(main, FindMusicActivity::class.java)
            R.id.tv_bind, R.id.tv_reconnect -> main.showActivity(main, ScanBLueActivity::class.java)
            R.id.cv_geofencing -> main.showActivity(main, GeofencingActivity::class.java)
            // The menu card toggles between visible and gone; it is never left invisible.
            R.id.iv_wish_menu -> binding.cvMenu.visibility =
                if (binding.cvMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
