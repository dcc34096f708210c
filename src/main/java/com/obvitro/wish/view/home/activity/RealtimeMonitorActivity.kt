/*
 * initView takes the type, starts from the newest stored session of that type or from 08:00 and
 * 20:00, and shows both times. A tap on either time opens the one shared dialog in mode 12.
 * isStart records which end is being edited, so OnUserInfoListener can write the answer back. Save
 * writes the switch to the shared settings, inserts a session whose two times fall on today's
 * date, and finishes.
 */
package com.obvitro.wish.view.home.activity

import android.view.View
import android.widget.TextView
import com.umg.library.widgets.PSwitchButton
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.bean.UMGRealtimeMonitor
import com.obvitro.wish.dao.UMGRealtimeMonitorDao
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog
import java.util.Calendar

/**
 * The realtime-monitoring window of one reading (extra "type"): monitoring on or off, and the
 * daily start and end time. Saving records the session and answers its caller with 1211.
 */
class RealtimeMonitorActivity : BaseActivity(), View.OnClickListener, UserInfoEditDialog.UserInfoEditListener {
    /**
     * Read from the "type" extra in initView, 0 when the extra is absent.
     */
    private var type = 0
    private var startTime = "08:00"
    private var endTime = "20:00"
    // Which end the open time dialog edits.
    private var isStart = true
    private lateinit var editDialog: UserInfoEditDialog

    override fun getContentLayoutId(): Int = R.layout.activity_realtime_monitor

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        // The latest session of this type gives the times shown first.
        DBHelper.getInstance().daoSession.uMGRealtimeMonitorDao.queryBuilder()
            .where(UMGRealtimeMonitorDao.Properties.Type.eq(type))
            .orderDesc(UMGRealtimeMonitorDao.Properties.Starttime).limit(1).list().firstOrNull()?.let {
                // The stored millis become zero-padded "HH:mm" text, the same form todayAt parses
                // back on save.
                startTime = hourMinute(it.starttime)
                endTime = hourMinute(it.endtime)
            }
        editDialog = UserInfoEditDialog(this)
        editDialog.setUserInfoEditListener(this)
        // The switch reads one setting, openRateMonitor, whatever the type, so every type shows
        // and saves the same on/off state.
        findView<PSwitchButton>(R.id.psb_monitor).setChecked(SPCommonSettings.newInstance().openRateMonitor)
        for (id in intArrayOf(R.id.iv_back, R.id.tv_starttime, R.id.tv_endtime, R.id.tv_save)) findView<View>(id).setOnClickListener(this)
        showTimes()
    }

    private fun showTimes() {
        findView<TextView>(R.id.tv_starttime).text = startTime
        findView<TextView>(R.id.tv_endtime).text = endTime
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.tv_starttime -> {
                isStart = true
                editDialog.show(12, startTime, 0)
            }
            R.id.tv_endtime -> {
                isStart = false
                editDialog.show(12, endTime, 1)
            }
            R.id.tv_save -> {
                SPCommonSettings.newInstance().openRateMonitor = findView<PSwitchButton>(R.id.psb_monitor).isChecked
                DBHelper.getInstance().daoSession.uMGRealtimeMonitorDao
                    .insert(UMGRealtimeMonitor(null, type, todayAt(startTime), todayAt(endTime)))
                setResult(1211)
                finish()
            }
        }
    }

    override fun OnUserInfoListener(type: Int, value: String?) {
        // A null answer leaves both times as they were.
        if (value == null) return
        if (isStart) startTime = value else endTime = value
        showTimes()
    }

    private fun hourMinute(millis: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = millis
        // Hour and minute come from the device's default time zone, e.g. 7:05 in the morning gives
        // "07:05".
        return String.format("%02d:%02d", c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE])
    }

    /**
     * The text must hold a two-digit hour at 0–1 and minute at 3–4, as hourMinute writes it:
     * "09:30" gives today at 9:30:00.000. An end earlier than the start stays on the same day.
     */
    private fun todayAt(time: String): Long {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = time.substring(0, 2).toInt()
        c[Calendar.MINUTE] = time.substring(3, 5).toInt()
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }
}
