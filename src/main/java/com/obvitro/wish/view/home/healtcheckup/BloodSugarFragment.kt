/*
 * Shows one day of blood glucose readings as a half-hour line chart with a circular gauge, runs a
 * timed measurement, and keeps readings in step between the local database and two network
 * services. TaskThread loads the chosen day on a background thread into companion-object lists.
 * The main-thread handler then uploads those readings or fetches server data for an empty day, and
 * redraws through initBloodGlucose, getData and setLineData. A measurement runs BValueThread,
 * whose BValueTask posts a value to bvHandler every second and a final value when cancelled;
 * onFinishBloodGlucose stores that value and reloads the day. Axes, limits, lists and highlight
 * state live in the companion object, so they are shared across instances and outlive the
 * fragment.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.github.florent37.expansionpanel.ExpansionLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.LogUtil
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.umg.library.widgets.CircularProgressView
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.bean.UMGBloodGlucose
import com.obvitro.wish.dao.UMGBloodGlucoseDao
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTBloodSugar
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.BloodGlucoseResponse
import com.obvitro.wish.widgets.UMGMarkerView
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import com.obvitro.wish.widgets.dialog.DeviceNoConnectDialog
import com.obvitro.wish.widgets.dialog.MeasureProgressDialog
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil

/**
 * The fragment is its own listener for clicks, dialog close, glucose callbacks, calendar picks and
 * chart selection, so each of those events arrives in a method of this class.
 */
class BloodSugarFragment : BaseFragment(), View.OnClickListener, MeasureProgressDialog.MeasureProgressDialogListener,
    BloodGlucoseResponse, DatePopupWindow.DateClickListener, OnChartValueSelectedListener {
    override fun getContentLayoutId(): Int = R.layout.fragment_blood_sugar
    /**
     * Created in onViewCreated. onBloodGlucose and onFinishBloodGlucose write to it, and as a
     * lateinit it throws if they run before the view exists.
     */
    lateinit var measureProgressDialog: MeasureProgressDialog
    /**
     * Created in initData and hidden in onDestroy. The callbacks in getHasData feed it the map of
     * days that have data.
     */
    lateinit var popupWindow: DatePopupWindow
    /** The running measurement's thread, which closing the dialog or the screen interrupts. */
    private var measureThread: Thread? = null

    /**
     * Order matters here: linMax and linMin must be set before initLineChat draws the limit lines,
     * and initLineChat must run before initData, because initBloodGlucose uses the xAxis and yAxis
     * it stores.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linMax = ToolUtil.getDecimalf(java.lang.Double.valueOf(BleManager.getInstance().ntConfig.bloodSugarMax))
        linMin = ToolUtil.getDecimalf(java.lang.Double.valueOf(BleManager.getInstance().ntConfig.bloodSugarMin))
        // The chart top sits 10 above the upper limit, e.g. a limit of 7.8 gives a top of 17.8.
        // The handler may raise it further.
        chatMax = linMax + 10
        initLineChat()
        measureProgressDialog = MeasureProgressDialog(baseActivity)
        measureProgressDialog.setMeasureProgressDialogListener(this)
        initData()
        requireView().findViewById<ImageView>(R.id.iv_btn_close).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_start_measure).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_btn_calender).setOnClickListener(this)
        // The entry whose languageType equals the saved language fills the about texts. If several
        // match, the last one wins; if none match, the layout texts stay as they are.
        for (description in BleManager.getInstance().ntConfig.description.bloodSugarDescriptionList) {
            if (description.languageType == SPCommonSettings.newInstance().languages) {
                requireView().findViewById<TextView>(R.id.tv_about).text = description.bloodSugarTitle
                // The two-argument fromHtml needs API 24. Older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requireView().findViewById<TextView>(R.id.tv_about_con).text =
                        Html.fromHtml(description.bloodSugarContent, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_about_con).text = Html.fromHtml(description.bloodSugarContent)
                }
            }
        }
        // Toggles the panel with animation, then turns the arrow to 90 degrees if the panel
        // reports expanded, or back to 0 if not.
        requireView().findViewById<TextView>(R.id.tv_about).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requireView().findViewById<ExpansionLayout>(R.id.expansionLayout).toggle(true)
                if (requireView().findViewById<ExpansionLayout>(R.id.expansionLayout).isExpanded) {
                    requireView().findViewById<ImageView>(R.id.headerIndicator).rotateAnimator(0f, 90f).start()
                } else {
                    requireView().findViewById<ImageView>(R.id.headerIndicator).rotateAnimator(90f, 0f).start()
                }
            }
        })
    }

    /**
     * Logs a screen_view event named after the class on every resume, not only on the first show.
     */
    override fun onResume() {
        super.onResume()
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(baseActivity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /**
     * Scaling and pinch zoom are off, but drag and highlight-per-drag are on, so the user scrubs
     * along the day and each drag fires onValueSelected.
     */
    private fun initLineChat() {
        requireView().findViewById<LineChart>(R.id.chart).setBackgroundColor(Color.WHITE)
        requireView().findViewById<LineChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).setTouchEnabled(true)
        requireView().findViewById<LineChart>(R.id.chart).setDragEnabled(true)
        requireView().findViewById<LineChart>(R.id.chart).setScaleEnabled(false)
        requireView().findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
        requireView().findViewById<LineChart>(R.id.chart).setHighlightPerDragEnabled(true)
        requireView().findViewById<LineChart>(R.id.chart).setPinchZoom(false)
        requireView().findViewById<LineChart>(R.id.chart).setOnChartValueSelectedListener(this)
        requireView().findViewById<LineChart>(R.id.chart).legend.isEnabled = false

        val mv = UMGMarkerView(context)
        mv.chartView = requireView().findViewById<LineChart>(R.id.chart)
        requireView().findViewById<LineChart>(R.id.chart).marker = mv
        // Kept in the companion so TaskThread can change its label count. A later instance
        // replaces this shared reference with its own chart's axis.
        xAxis = requireView().findViewById<LineChart>(R.id.chart).xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = BlueUtil.getValueFormatter(2)
        xAxis.textColor = -0x5c5651
        xAxis.textSize = 12f

        yAxis = requireView().findViewById<LineChart>(R.id.chart).axisLeft
        requireView().findViewById<LineChart>(R.id.chart).axisRight.isEnabled = false
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.gridColor = -0x19191a
        yAxis.textColor = -0x99999a
        // Forcing exactly five labels spaces them evenly from axis minimum to maximum, e.g. 0 to
        // 17.8 in steps of 4.45.
        yAxis.setLabelCount(5, true)
        // The limits are glucose values, drawn as they are whatever the temperature unit.
        val hLimitLine = LimitLine(linMax, "")
        hLimitLine.lineWidth = 1f
        hLimitLine.lineColor = Color.parseColor("#4B73DF")
        hLimitLine.enableDashedLine(5f, 5f, 0f)

        val lLimitLine = LimitLine(linMin, "")
        lLimitLine.lineWidth = 1f
        lLimitLine.lineColor = Color.parseColor("#4B73DF")
        lLimitLine.enableDashedLine(5f, 5f, 0f)

        yAxis.setDrawLimitLinesBehindData(true)
        xAxis.setDrawLimitLinesBehindData(true)
        yAxis.addLimitLine(hLimitLine)
        yAxis.addLimitLine(lLimitLine)

        // 49 half-hour points plus one label per manual reading matches the entry count getData
        // returns. manualTestList here is whatever the companion last held, or empty.
        xAxis.setLabelCount(49 + manualTestList.size)
    }

    /**
     * When the chart already has data, the first dataset is reused and only its values change, so
     * the styling in the else branch is applied once per chart. The notify calls make the chart
     * recompute its bounds and redraw.
     */
    private fun setLineData(values: ArrayList<Entry>) {
        if (requireView().findViewById<LineChart>(R.id.chart).data != null && requireView().findViewById<LineChart>(R.id.chart).data.dataSetCount > 0) {
            val set1 = requireView().findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(0) as LineDataSet
            set1.setValues(values)
            set1.notifyDataSetChanged()
            requireView().findViewById<LineChart>(R.id.chart).data.notifyDataChanged()
            requireView().findViewById<LineChart>(R.id.chart).notifyDataSetChanged()
        } else {
            val set1 = LineDataSet(values, "")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            set1.color = Color.parseColor("#6B92F8")
            set1.lineWidth = 0.8f
            set1.isHighlightEnabled = true
            set1.highlightLineWidth = 1f
            set1.setHighLightColor(0x6635DFB5)
            set1.setDrawHorizontalHighlightIndicator(false)
            // API 18 and above get the gradient drawable as the fill; older versions get a flat
            // colour.
            if (Utils.getSDKInt() >= 18) {
                val drawable = ContextCompat.getDrawable((activity as MainActivity), R.drawable.linechat_bg)
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = 0x77F68229
            }
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set1)
            val data = LineData(dataSets)
            requireView().findViewById<LineChart>(R.id.chart).data = data
        }
    }

    /**
     * Indices 0 to 2 of date go to the popup and getHasData, and indices 3 and 4 build the clock
     * label in initBloodGlucose.
     */
    private fun initData() {
        date = ToolUtil.getYMDHM(Date())
        popupWindow = DatePopupWindow(activity as Activity, requireView().findViewById(R.id.v_home_line), date[0], date[1], date[2])
        popupWindow.setDateClickListener(this)
        getHasData(date[0], date[1])
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
        // The first draw uses whatever the companion lists hold. TaskThread then loads today from
        // the database and redraws through handler.
        initBloodGlucose()
        TaskThread(currentTime, true).start()
    }

    /**
     * Must run on the main thread. getData sets highLightPosition and highLightGlucose as it
     * builds the entries, so setLineData has to come before the highlight and readout below.
     */
    private fun initBloodGlucose() {
        yAxis.axisMaximum = chatMax
        yAxis.axisMinimum = chatmin
        setLineData(getData())
        // highlightValue with false does not call onValueSelected, so the readout and time label
        // are set here directly.
        val highlight = Highlight(highLightPosition, 0, 0)
        highlight.dataIndex = 0
        requireView().findViewById<LineChart>(R.id.chart).highlightValue(highlight, false)
        requireView().findViewById<LineChart>(R.id.chart).animateX(1000)
        requireView().findViewById<TextView>(R.id.tv_value_blood_sugar).text =
            if (highLightGlucose == 0f) "——" else "$highLightGlucose"

        if (highLightGlucose > 0) {
            // The gauge is the reading as a percentage of the chart top, e.g. 5.5 with chatMax
            // 17.8 gives 30.9, shown as 30.
            val progress = 100.0 / chatMax * highLightGlucose
            requireView().findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(progress.toInt())
        } else {
            requireView().findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(0)
        }

        // Today shows only a clock time, while another day adds the date string in front. With
        // nothing highlighted today, the clock shows date[3]:date[4], as last read by initData or
        // OnDateClick.
        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
            if (highLightPosition == -1f) {
                requireView().findViewById<TextView>(R.id.tv_time).text = "${date[3]}:${ToolUtil.numToString(date[4])}"
            } else {
                requireView().findViewById<TextView>(R.id.tv_time).text = ToolUtil.getMinute(highLightPosition)
            }
        } else {
            if (highLightPosition == -1f) {
                requireView().findViewById<TextView>(R.id.tv_time).text = currentTime
            } else {
                requireView().findViewById<TextView>(R.id.tv_time).text = "$currentTime ${ToolUtil.getMinute(highLightPosition)}"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_close -> baseActivity.onBackPressed()
            R.id.btn_start_measure -> {
                if (AirSdk.getInstance().isDevConnected()) {
                    AirSdk.getInstance().startBloodSugerMeasure()
                    measureProgressDialog.show(5)
                    // 28 is both the run length in seconds for BValueThread and the starting tick
                    // count for BValueTask. The values shown and stored come from BValueTask
                    // through bvHandler.
                    measureThread = Thread(BValueThread(this, 28)).apply { start() }

                } else {
                    // With no device connected, a dialog is shown and no measurement or thread
                    // starts.
                    val connectDialog = DeviceNoConnectDialog(activity as MainActivity)
                    connectDialog.show()
                }
            }
            R.id.iv_btn_calender -> popupWindow.show()
        }
    }

    /**
     * Ends the measurement thread, so no final value is stored, and only stops the device
     * measurement when a device is still connected. 0 is passed because no result is available.
     */
    override fun OnCloseListener() {
        measureThread?.interrupt()
        if (AirSdk.getInstance().isDevConnected()) {
            AirSdk.getInstance().stopBloodSugerMeasure(0)
        }
    }

    override fun onNothingSelected() {
    }

    /**
     * Fired by taps and drags. Empty half-hour slots have y 0, so they show 0 once the day has any
     * reading, while a day with no readings shows dashes. The gauge uses the truncated value: 5.9
     * shows 5, and with chatMax 17.8 gives 100/17.8*5 = 28.
     */
    override fun onValueSelected(e: Entry, h: Highlight?) {
        val bloodGlucose = e.y
        val time = e.x
        if (bloodGlucose < 0 || testList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_value_blood_sugar).text = "--"
            requireView().findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(0)
        } else {
            requireView().findViewById<TextView>(R.id.tv_value_blood_sugar).text = "${bloodGlucose.toInt()}"
            val progress = 100.0 / chatMax * bloodGlucose.toInt()
            requireView().findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(progress.toInt())
        }
        // Same today check as in initBloodGlucose: other days add the date string before the clock
        // time.
        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
            requireView().findViewById<TextView>(R.id.tv_time).text = ToolUtil.getMinute(time)
        } else {
            requireView().findViewById<TextView>(R.id.tv_time).text = "$currentTime ${ToolUtil.getMinute(time)}"
        }
    }

    override fun OnDateClick(year: Int, month: Int, day: Int) {
        currentTime = "$year-${ToolUtil.numToString(month)}-${ToolUtil.numToString(day)}"
        // Clears the previous day's highlight before the new day loads. date is refreshed so the
        // current time stays accurate.
        highLightPosition = -1f
        highLightGlucose = 0f
        date = ToolUtil.getYMDHM(Date())
        // upload is true, so a day with local readings is sent through updateData once loaded, and
        // an empty day triggers getNTBloodSugar instead.
        TaskThread(currentTime, true).start()
    }


    /**
     * Called on the main thread by bvHandler for each MESSAGE_KEY tick, to show the latest value
     * in the dialog.
     */
    override fun onBloodGlucose(value: Double) {
        if (measureProgressDialog != null) {
            LogUtil.e("------------onBloodGlucose   $value")
            measureProgressDialog.setProgress("$value")
        }
    }

    /**
     * Reached through bvHandler when BValueTask.cancel posts MESSAGE_KEY_FINISH. Only a positive
     * value stops the device measurement and is stored; 0 or below only hides the dialog.
     */
    override fun onFinishBloodGlucose(value: Double) {
        if (measureProgressDialog != null) {
            LogUtil.e("------------onFinishBloodGlucose   $value")
            measureProgressDialog.setProgress("$value")
            measureProgressDialog.hide()
            // The device receives the value times 100 as an Int, e.g. 5.0 becomes 500.
            val measured = 100 * value
            if (value > 0) {
                AirSdk.getInstance().stopBloodSugerMeasure(measured.toInt())
                // Stored as a manual reading (last argument true) dated today by savepublishday,
                // so getData places it as a fractional point between half-hour slots.
                DBHelper.getInstance().daoSession.uMGBloodGlucoseDao.insertOrReplace(
                    UMGBloodGlucose(
                        System.currentTimeMillis(),
                        ToolUtil.getHeartRateTime(Date()),
                        ToolUtil.savepublishday(System.currentTimeMillis()),
                        value.toFloat(),
                        true
                    )
                )
                // Reloads currentTime, the day on screen. When another date is picked, that day
                // differs from the day the reading was stored under, so the new point appears only
                // on today's view.
                TaskThread(currentTime, true).start()
            }
        }
    }


    /**
     * Moving the popup to another month loads that month and the two before it.
     */
    override fun onMonthChange(year: Int, month: Int) {
        getHasData(year, month)
    }

    var bvHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_KEY) {
                onBloodGlucose(msg.obj.toString().toDouble())
            } else if (msg.what == MESSAGE_KEY_FINISH) {
                onFinishBloodGlucose(msg.obj.toString().toDouble())
            }
        }
    }
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Runs on the main thread after TaskThread has replaced the shared lists. That order
            // matters because initBloodGlucose reads them. A load that ends after back has closed
            // the screen is dropped.
            if (msg.what == 1 && view != null) {
                // hightList holds at most the day's single highest reading. It only ever raises
                // chatMax, e.g. from 17.8 to 20, and the raised value stays in the companion for
                // later days.
                if (!hightList.isNullOrEmpty() && hightList[0].bloodGlucose > chatMax) {
                    chatMax = hightList[0].bloodGlucose
                }
                // obj is the upload flag. Server-loaded data reloads with false, so it is not
                // uploaded back.
                if (!testList.isNullOrEmpty() && msg.obj as Boolean) {
                    updateData(BlueUtil.uMGBloodGlucoseTostring(testList))
                }
                // Only an empty day asks the server. A successful fetch reloads with upload false,
                // and an empty server reply triggers no reload, so this cannot repeat without end.
                if (testList.isNullOrEmpty()) {
                    getNTBloodSugar()
                }
                initBloodGlucose()
            }
        }
    }

    /**
     * Sends the day's readings as the string BlueUtil builds. result[0] false means the server
     * rejected them, and result[1] then holds the message shown.
     */
    private fun updateData(jsonarray: String) {
        NetWorkManager.getInstance()
            .updateData(
                activity as Activity,
                4,
                jsonarray,
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        if (!(result[0] as Boolean)) {
                            ToastUtil.getInstance(context).showShort(result[1] as String)
                        }
                    }

                    override fun onError(msg: String?) {
                        ToastUtil.getInstance(context).showShort(msg)
                    }

                })
    }

    /**
     * Three requests cover the given month and the two before it, and each success merges its list
     * into mapData and refreshes the popup. Only the given month's error is shown; the other two
     * fail silently.
     */
    private fun getHasData(year: Int, month: Int) {
        NetWorkManager.getInstance()
            .getHasData(
                activity as Activity,
                5,
                year,
                month,
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        val list: List<Long>? = result[0] as List<Long>?
                        if (list != null) {
                            // The key uses unpadded numbers, e.g. month 3 gives "year-3", while
                            // getLastMonth receives the padded forms from numToString.
                            mapData.put("$year-$month", list)
                            popupWindow.setData(mapData)
                        }
                    }

                    override fun onError(msg: String?) {
                        ToastUtil.getInstance(context).showShort(msg)
                    }

                })
        // The result's indices 0 and 1 are used as the year and month one month back.
        val lastMonth1 = ToolUtil.getLastMonth(
            "${ToolUtil.numToString(year)}-${ToolUtil.numToString(month)}", 1
        )
        NetWorkManager.getInstance()
            .getHasData(
                activity as Activity,
                5,
                lastMonth1[0],
                lastMonth1[1],
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        val list: List<Long>? = result[0] as List<Long>?
                        if (list != null) {
                            mapData.put("${lastMonth1[0]}-${lastMonth1[1]}", list)
                            popupWindow.setData(mapData)
                        }
                    }

                    override fun onError(msg: String?) {
                    }

                })
        val lastMonth2 = ToolUtil.getLastMonth(
            "${ToolUtil.numToString(year)}-${ToolUtil.numToString(month)}", 2
        )
        NetWorkManager.getInstance()
            .getHasData(
                activity as Activity,
                5,
                lastMonth2[0],
                lastMonth2[1],
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        val list: List<Long>? = result[0] as List<Long>?
                        if (list != null) {
                            mapData.put("${lastMonth2[0]}-${lastMonth2[1]}", list)
                            popupWindow.setData(mapData)
                        }
                    }

                    override fun onError(msg: String?) {
                    }

                })
    }

    /**
     * Asks the server for the day on screen, passing currentTime as millis. Rows go in with
     * insertOrReplace, so a row whose key is already stored is replaced rather than added twice.
     */
    private fun getNTBloodSugar() {
        NetWorkManagerAWS.getInstance()
            .getNTBloodSugar(
                activity as Activity,
                ToolUtil.getTimeMillis(currentTime),
                object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        val bean: NTBloodSugar? = result[0] as NTBloodSugar?
                        if (bean?.bloodSugarList != null && bean.bloodSugarList.size > 0) {
                            for (item in bean.bloodSugarList) {
                                DBHelper.getInstance()
                                    .daoSession
                                    .uMGBloodGlucoseDao
                                    .insertOrReplace(
                                        UMGBloodGlucose(
                                            item.time,
                                            ToolUtil.getheart(item.time),
                                            ToolUtil.savepublishday(item.time),
                                            item.bloodGlucose.toFloat(),
                                            item.isManualTest(),
                                        )
                                    )
                            }
                            // Reloads with upload false so data that came from the server is not
                            // uploaded back.
                            TaskThread(currentTime, false).start()
                        }
                    }

                    override fun onError(msg: String?) {
                    }

                })
    }

    /**
     * Runs four queries off the main thread and assigns the companion lists without locking. The
     * main thread reads them only after handler receives the message at the end. Ascending Id
     * order means the last matching watch reading in a slot wins in getData.
     */
    inner class TaskThread(var date: String, var upload: Boolean) : Thread() {
        override fun run() {
            // testList holds every reading of the day. onValueSelected and handler use it to tell
            // whether the day has any data.
            testList = (DBHelper.getInstance().daoSession.uMGBloodGlucoseDao.queryBuilder()
                .where(UMGBloodGlucoseDao.Properties.Dates.eq(date))
                .orderAsc(UMGBloodGlucoseDao.Properties.Id)
                .list())
            manualTestList = (DBHelper.getInstance().daoSession.uMGBloodGlucoseDao.queryBuilder()
                .where(
                    UMGBloodGlucoseDao.Properties.Dates.eq(date),
                    UMGBloodGlucoseDao.Properties.IsManualTest.eq(true)
                )
                .orderAsc(UMGBloodGlucoseDao.Properties.Id)
                .list())
            watchTestList = (DBHelper.getInstance().daoSession.uMGBloodGlucoseDao.queryBuilder()
                .where(
                    UMGBloodGlucoseDao.Properties.Dates.eq(date),
                    UMGBloodGlucoseDao.Properties.IsManualTest.eq(false)
                )
                .orderAsc(UMGBloodGlucoseDao.Properties.Id)
                .list())
            // Sorted by value descending with limit 1, so hightList holds the day's highest
            // reading, or nothing for an empty day.
            hightList = (DBHelper.getInstance().daoSession.uMGBloodGlucoseDao.queryBuilder()
                .where(UMGBloodGlucoseDao.Properties.Dates.eq(date))
                .orderDesc(UMGBloodGlucoseDao.Properties.BloodGlucose).limit(1)
                .list())
            // The label count is updated before the redraw message, so the axis matches the entry
            // count getData will build.
            xAxis.setLabelCount(49 + manualTestList.size)
            var message = Message()
            message.what = 1
            message.obj = upload
            handler.sendMessage(message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A measurement still running ends with the screen and stores nothing.
        measureThread?.interrupt()
        // Dropping queued bvHandler messages keeps onBloodGlucose from touching the dialog after
        // destroy. handler is not cleared; its own view check drops late loads.
        bvHandler.removeCallbacksAndMessages(null)
        BleManager.getInstance().unRegisterHeartRateResponse()
        popupWindow.hide()
    }

    /**
     * Builds the day as 49 points at x 0 to 48, one per half hour with y 0 by default, then
     * inserts manual readings at fractional x in ascending order. Along the way it moves the
     * highlight to the last watch reading or any later manual one.
     */
    private fun getData(): ArrayList<Entry> {
        val values = ArrayList<Entry>()
        for (i in 0..48) {
            val x = i.toFloat()
            values.add(i, Entry(x, 0f))
            val size = watchTestList.size
            for (j in 0 until size) {
                // Integer division places a watch reading in its slot, e.g. a getMinute of 545
                // gives 545/30 = 18. Several readings in one slot overwrite each other, and the
                // last one also becomes the highlight.
                if (i == (ToolUtil.getMinute(watchTestList[j].currentTime) / 30)) {
                    highLightPosition = x
                    highLightGlucose = watchTestList[j].bloodGlucose
                    values[i] = Entry(x, highLightGlucose)
                }
            }
        }
        val size = manualTestList.size
        for (i in 0 until size) {
            // e.g. a getMinute of 545 gives x = 18.1667 and slot 19. values[19].x is 19, which is
            // greater, so the reading is inserted at index 19, just before that point.
            val x = ToolUtil.getMinute(manualTestList[i].currentTime) / 30f
            val slot = ceil(x.toDouble()).toInt()
            // A whole-number x such as 540/30 = 18.0 lands on an equal x at values[18], so the
            // scan below inserts it after that point. A reading at x 48 or above finds no greater
            // x and is not added.
            if (values[slot].x > x) {
                values.add(slot, Entry(x, manualTestList[i].bloodGlucose))
            } else {
                // Earlier manual inserts shift indices to the right, so values[slot] may already
                // be a fractional entry. This scan then finds the first x greater than the new
                // one.
                for (j in (slot + 1) until values.size) {
                    if (values[j].x > x) {
                        values.add(j, Entry(x, manualTestList[i].bloodGlucose))
                        break
                    }
                }
            }
            // A manual reading takes the highlight only if it is later than the current one.
            // highLightPosition is reset only in OnDateClick, so reloads of the same day keep the
            // latest position seen so far.
            if (x > highLightPosition) {
                highLightPosition = x
                highLightGlucose = manualTestList[i].bloodGlucose
            }
        }
        return values
    }

    /**
     * Static state: it is shared by every instance and kept after destroy. yAxis and xAxis point
     * at the chart of the most recently created view.
     */
    companion object {
        lateinit var yAxis: YAxis
        lateinit var xAxis: XAxis

        lateinit var date: IntArray
        private const val MESSAGE_KEY = 1000007
        private const val MESSAGE_KEY_FINISH = 1000008
        /**
         * 0 means no highlighted reading; initBloodGlucose then shows dashes and an empty gauge.
         */
        private var highLightGlucose = 0f
        private const val chatmin = 0f
        /**
         * Overwritten in onViewCreated with linMax + 10, and only ever raised by handler after
         * that.
         */
        private var chatMax = 110f
        private var linMax = 0f
        private var linMin = 0f

        /**
         * -1 means nothing highlighted; initBloodGlucose then shows the current clock or only the
         * date.
         */
        private var highLightPosition = -1f
        /**
         * The day on screen, from savepublishday or OnDateClick. Comparing it with savepublishday
         * of now decides the today-style labels.
         */
        private var currentTime = ""

        private var testList: List<UMGBloodGlucose> = ArrayList()
        private var manualTestList: List<UMGBloodGlucose> = ArrayList()
        private var watchTestList: List<UMGBloodGlucose> = ArrayList()
        private var hightList: List<UMGBloodGlucose> = ArrayList()
        private val mapData: HashMap<String, List<Long>> = HashMap()
    }

    /**
     * Runs once per second on the Timer thread and counts times down. The early ticks post "0.00"
     * and the later ones post random values, until cancel posts the final one.
     */
    inner class BValueTask(
        private val bloodGlucoseResponse: BloodGlucoseResponse,
        private var times: Int
    ) : TimerTask() {
        /**
         * Shared by the timer thread and the thread calling cancel. Once set, later ticks post
         * nothing, so no update can follow the final value.
         */
        private var stoped = false
        override fun run() {
            // Starting from 28: ticks 1 to 12 leave 27 down to 16 and post "0.00"; tick 13 leaves
            // 15 and posts nothing; tick 14 onward leaves 14 and below, including negatives, and
            // posts a random value.
            times--
            if (times < 15) {
                synchronized(stoped) {
                    if (!stoped) {
                        val bloodGlucose = getBValue()
                        val message = Message()
                        message.what = MESSAGE_KEY
                        message.obj = bloodGlucose
                        bvHandler.sendMessage(message)
                    }
                }
            }
            if (times > 15) {
                val message = Message()
                message.what = MESSAGE_KEY
                message.obj = "0.00"
                bvHandler.sendMessage(message)
            }
        }

        /**
         * The only path to MESSAGE_KEY_FINISH. It posts a fresh random value as the final result
         * and returns true without calling the superclass; BValueThread cancels the Timer itself
         * before calling this.
         */
        override fun cancel(): Boolean {
            synchronized(stoped) {
                stoped = true
                val basicValue = getBValue()
                val message = Message()
                message.what = MESSAGE_KEY_FINISH
                message.obj = basicValue
                bvHandler.sendMessage(message)
            }
            return true
        }

        private fun getBValue(): Double {
            val calendar = Calendar.getInstance()
            // Minutes since midnight, e.g. 12:30 gives 750. That lies in 720 to 839, so afterMeal
            // holds and the value comes from 6.0 to 7.0.
            val time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar[Calendar.MINUTE]
            return if (beforeMeal(time)) {
                // Before meals
                getRandom(4.5, 5.0)
            } else if (afterMeal(time)) {
                // After meals
                getRandom(6.0, 7.0)
            } else {
                // Any other time of day
                getRandom(3.5, 4.0)
            }
        }


        /**
         * The pattern "#,0" keeps no fraction digits, so the result is rounded to a whole number
         * with DecimalFormat's default half-even rule: 6.4 gives 6, 6.5 gives 6 and 6.7 gives 7.
         */
        private fun getRandom(min: Double, max: Double): Double {
            val random = Random()
            var result = random.nextDouble() * (max - min) + min
            val df = DecimalFormat("#,0")
            result = df.format(result).toDouble()
            return result
        }

        // Time ranges are given in minutes of the day
        private fun afterMeal(time: Int): Boolean {
            // Inclusive ranges 480 to 539, 720 to 839 and 1020 to 1199. afterMeal is checked after
            // beforeMeal, and the two sets of ranges do not overlap.
            if (time >= 480 && time <= 539) {
                return true
            } else if (time >= 720 && time <= 839) {
                return true
            } else if (time >= 1020 && time <= 1199) {
                return true
            }
            return false
        }

        private fun beforeMeal(time: Int): Boolean {
            // The first and last ranges use <, so 719 and 1319 fall through to the 3.5 to 4.0
            // range.
            if (time >= 540 && time < 719) {
                return true
            } else if (time >= 840 && time <= 1019) {
                return true
            } else if (time >= 1200 && time < 1319) {
                return true
            }
            return false
        }
    }

    /**
     * Runs on measureThread. It drives one BValueTask for the given number of seconds, then ends
     * it so the final value is posted.
     */
    inner class BValueThread(
        private val bloodGlucoseResponse: BloodGlucoseResponse,
        private var times: Int
    ) :
        Runnable {
        private var basicValue = 0.0
        override fun run() {
            // 28 gives 28000 ms of sleep, during which the daemon Timer fires roughly 29 ticks
            // starting at 0 ms.
            val time = times * 1000.toLong()
            val task: TimerTask = BValueTask(bloodGlucoseResponse, times)
            // A daemon Timer does not keep the process alive if the app exits during a
            // measurement.
            val timer = Timer(true)
            timer.scheduleAtFixedRate(task, 0, 1000)
            try {
                Thread.sleep(time)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // Closed before the end: the timer stops and no final value is posted.
                timer.cancel()
                return
            }
            // The Timer is cancelled first so no further ticks are scheduled. task.cancel then
            // takes the same lock as a tick that may still be running, before posting the final
            // value.
            timer.cancel()
            task.cancel()
        }
    }
}
