/*
 * Runs the notification settings screen: the back button leaves it, and the health-status entry
 * opens HealthStatusActivity.
 */
package com.obvitro.wish.view.profile.activity

import android.os.Bundle
import android.view.View

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import kotlinx.android.synthetic.main.activity_setting_notifications.*

class SettingsNotificationsActivity : BaseActivity(), View.OnClickListener {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_setting_notifications
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        iv_back.setOnClickListener(this)
        tv_health_status.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view, or any id other than the two registered in onCreate, falls through without
        // action.
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_health_status -> {
                showActivity(this, HealthStatusActivity::class.java)
            }
        }
    }

}
