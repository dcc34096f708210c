package com.obvitro.wish.view.home.healtcheckup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.ToolUtil
import com.walnutin.HeartRateAdditional
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.HeartRateResponse
import com.obvitro.wish.view.home.activity.RealtimeMonitorActivity
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import com.obvitro.wish.widgets.dialog.DeviceNoConnectDialog
import com.obvitro.wish.widgets.dialog.MeasureProgressDialog

import java.util.Date

/**
 * The temperature (type 1), blood-pressure (3) and blood-oxygen (4) screens: the chosen day's
 * readings through the screen's reader, one chart line per value with each reading at its time in
 * half hours, the latest with its time ("--" on a day without readings), the day picker marked with
 * the days that hold readings, back, and the realtime-monitoring window. The type also names the
 * calendar's data, the monitoring window and the measuring dialog. A screen with btn_start_measure
 * measures through the watch's heart-rate test, estimates its values from the final rate and the
 * user row, and uploads them.
 */
abstract class CheckUpDayFragment : Fragment(), DatePopupWindow.DateClickListener, HeartRateResponse,
    MeasureProgressDialog.MeasureProgressDialogListener {
    lateinit var popupWindow: DatePopupWindow
    private val measureProgressDialog by lazy {
        MeasureProgressDialog(activity).apply { setMeasureProgressDialogListener(this@CheckUpDayFragment) }
    }
    private var currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
    private val mapData = HashMap<String, List<Long>>()

    abstract val type: Int
    abstract val value: TextView

    /** Asks the screen's reader for the day that starts at ms. */
    abstract fun read(ms: Long, listener: ResultListener)

    /** The reader's result as each reading's time in ms with its values, in time order. */
    abstract fun readings(result: Any?): List<Pair<Long, FloatArray>>

    abstract fun format(values: FloatArray): String

    /** The values that a measured heart rate gives through the estimator (measuring screens). */
    open fun estimate(additional: HeartRateAdditional) = floatArrayOf()

    /** updateData's type and data for values measured at ms (measuring screens). */
    open fun upload(values: FloatArray, ms: Long) = Pair(0, "")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val date = ToolUtil.getYMDHM(Date())
        popupWindow = DatePopupWindow(activity, view.findViewById(R.id.v_home_line), date[0], date[1], date[2])
        popupWindow.setDateClickListener(this)
        // The calendar marks this month and the two before it.
        for (i in 0..2) ToolUtil.getLastMonth("${date[0]}-${date[1]}", i).let { onMonthChange(it[0], it[1]) }
        view.findViewById<LineChart>(R.id.chart).apply {
            description.isEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false
            xAxis.valueFormatter = BlueUtil.getValueFormatter(2)
            xAxis.axisMinimum = 0f
            xAxis.axisMaximum = 48f
        }
        view.findViewById<View>(R.id.iv_btn_close).setOnClickListener { (activity as MainActivity).onBackPressed() }
        view.findViewById<View>(R.id.iv_btn_calender).setOnClickListener { popupWindow.show() }
        view.findViewById<View>(R.id.ll_realmonitoring).setOnClickListener {
            startActivityForResult(Intent(context, RealtimeMonitorActivity::class.java).putExtra("type", type), 1211)
        }
        view.findViewById<View>(R.id.btn_start_measure)?.setOnClickListener {
            if (AirSdk.getInstance().isDevConnected) {
                BleManager.getInstance().registerHeartRateResponse(this)
                AirSdk.getInstance().startRateTest()
                measureProgressDialog.show(type)
            } else {
                DeviceNoConnectDialog(activity as MainActivity).show()
            }
        }
        load()
    }

    private fun load() {
        read(ToolUtil.getTimeMillis(currentTime), object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                show(readings(result[0]))
            }

            override fun onError(msg: String?) {
                show(listOf())
            }
        })
    }

    private fun show(day: List<Pair<Long, FloatArray>>) {
        // The reply may come after back has closed the screen.
        val root = view ?: return
        val latest = day.lastOrNull()
        value.text = if (latest == null) "--" else format(latest.second)
        root.findViewById<TextView>(R.id.tv_time).text = when {
            latest == null -> currentTime
            currentTime == ToolUtil.savepublishday(System.currentTimeMillis()) -> ToolUtil.getMonitorTime(latest.first)
            else -> currentTime + " " + ToolUtil.getMonitorTime(latest.first)
        }
        root.findViewById<LineChart>(R.id.chart).data = LineData(List(latest?.second?.size ?: 1) { i ->
            LineDataSet(day.map { Entry(ToolUtil.getMinute(ToolUtil.getheart(it.first)) / 30f, it.second[i]) }, "") as ILineDataSet
        })
    }

    override fun onMonthChange(year: Int, month: Int) {
        NetWorkManager.getInstance().getHasData(activity, type, year, month, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                mapData["$year-$month"] = result[0] as List<Long>
                popupWindow.setData(mapData)
            }

            override fun onError(msg: String?) {}
        })
    }

    override fun OnDateClick(year: Int, month: Int, day: Int) {
        currentTime = year.toString() + "-" + ToolUtil.numToString(month) + "-" + ToolUtil.numToString(day)
        load()
    }

    override fun onHeartRate(heartRate: Int) {
        measureProgressDialog.setProgress(format(measured(heartRate)))
    }

    override fun onFinishHeartRate(heartRate: Int) {
        measureProgressDialog.hide()
        OnCloseListener()
        val (uploadType, data) = upload(measured(heartRate), System.currentTimeMillis())
        NetWorkManager.getInstance().updateData(activity, uploadType, data, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                load()
            }

            override fun onError(msg: String?) {}
        })
    }

    override fun onSyncHeartRate() {}

    override fun OnCloseListener() {
        AirSdk.getInstance().stopRateTest()
        BleManager.getInstance().unRegisterHeartRateResponse()
    }

    private fun measured(heartRate: Int): FloatArray {
        val user = DBHelper.getInstance().daoSession.uMGUserDao.loadAll()[0]
        return estimate(HeartRateAdditional(System.currentTimeMillis() / 1000, heartRate, user.height, user.weight.toInt(),
            if (user.sex == 0) 1 else 0, ToolUtil.getAge(user.birthday)))
    }
}
