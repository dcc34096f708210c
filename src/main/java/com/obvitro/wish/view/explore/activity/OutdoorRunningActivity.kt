package com.obvitro.wish.view.explore.activity

import android.view.View
import android.widget.TextView
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity

/**
 * The outdoor running screen that the outdoor-running pages open; it takes no extras.
 */
class OutdoorRunningActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_running

    override fun initView() {
        findView<TextView>(R.id.tv_title).setText(R.string.outdoor_running)
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
    }
}
