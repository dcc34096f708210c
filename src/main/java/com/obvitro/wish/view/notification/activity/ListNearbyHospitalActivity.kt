package com.obvitro.wish.view.notification.activity

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity

/**
 * The nearby-hospital list (fragment_nearby_hospital). No call of the app lists hospitals, so the
 * list stays empty; back and pull-to-refresh work.
 */
class ListNearbyHospitalActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.fragment_nearby_hospital

    override fun initView() {
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        val swipeLayout = findView<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.setOnRefreshListener { swipeLayout.isRefreshing = false }
    }
}
