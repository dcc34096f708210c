/*
 * Shows one day of heart-rate readings as a line chart, a current-reading ring and four summary
 * cells, and lets the user run a manual measurement, pick another day or open real-time
 * monitoring. Data moves in stages. With a watch connected, the selected day is synced through
 * AirSdk, filtered to half-hour points and written to the local database. A TaskThread then
 * queries that database off the main thread and posts a message to the main-thread handler, which
 * fills the adapter, uploads the day's records and redraws the chart. When a day has no local
 * readings, its records are fetched from the server, stored, and the same database pass runs
 * again; every per-day result lives in companion-object fields shared by both threads.
 */
package com.obvitro.wish.view.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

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
import com.milink.air.ProductList.sdk.AirSdk
import com.milink.air.ProductNeed.entity.HeartRateModel
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.umg.library.widgets.CJGridView
import com.umg.library.widgets.CircularProgressView
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.bean.UMGHeartRate
import com.obvitro.wish.bean.UMGRealtimeMonitor
import com.obvitro.wish.dao.UMGHeartRateDao
import com.obvitro.wish.dao.UMGRealtimeMonitorDao
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTHeart
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BleSynService
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.HeartRateResponse
import com.obvitro.wish.widgets.UMGMarkerView
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import com.obvitro.wish.widgets.dialog.DeviceNoConnectDialog
import com.obvitro.wish.widgets.dialog.MeasureProgressDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Acts as the listener for its own clicks, the measurement dialog, the date popup, chart selection
 * and heart-rate callbacks from BleManager, so each of those events lands in one of the overrides
 * below.
 */
class HeartRateActivity : BaseActivity(), View.OnClickListener,
    MeasureProgressDialog.MeasureProgressDialogListener, DatePopupWindow.DateClickListener,
    OnChartValueSelectedListener, HeartRateResponse {

    /**
     * Backs the four summary cells; the handler pushes new values into it after each database
     * pass.
     */
    lateinit var adapter: DetailAdapter
    /**
     * Current year, month, day, hour and minute from ToolUtil.getYMDHM; indexes 0 to 2 seed the
     * popup, and 3 and 4 give today's clock label when nothing is highlighted.
     */
    lateinit var date: IntArray
    lateinit var popupWindow: DatePopupWindow
    lateinit var measureProgressDialog: MeasureProgressDialog
    /**
     * Kept as fields because initRate and TaskThread change the range and label count after
     * initLineChat has set the axes up.
     */
    lateinit var xAxis: XAxis
    lateinit var yAxis: YAxis
    /**
     * Created on the main thread, so its messages run there. Message 0 follows a device read and
     * stores it; message 1 follows a database pass and redraws the screen.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // heartRateModels holds the day that TaskThread type 0 just read from the device;
                // only models whose ToolUtil.getMinute value is a multiple of 30 are kept,
                // matching the chart's half-hour slots.
                0 -> {
                    umgHeartRateList.clear()
                    if (heartRateModels != null && heartRateModels.size > 0) {
                        for (i in heartRateModels.indices) {
                            val heartRateModel = heartRateModels[i]
                            if (ToolUtil.getMinute(
                                    heartRateModel.testMomentTime
                                ) % 30 == 0
                            ) {
                                // The first argument is the reading time in milliseconds, the
                                // value that the Id range queries in TaskThread filter on.
                                umgHeartRateList.add(
                                    UMGHeartRate(
                                        ToolUtil.getLongMillis(heartRateModel.testMomentTime),
                                        heartRateModel.testMomentTime,
                                        ToolUtil.getHearttime(heartRateModel.testMomentTime),
                                        heartRateModel.currentRate,
                                        false
                                    )
                                )
                            }
                        }
                        // One transaction writes the whole batch; insertOrReplace keys on that
                        // millisecond id, so syncing the same day again overwrites readings
                        // instead of adding copies.
                        DBHelper.getInstance().daoSession.uMGHeartRateDao
                            .insertOrReplaceInTx(umgHeartRateList)
                    }
                    // The database pass always follows, even when the device returned nothing, for
                    // the date carried in msg.obj.
                    TaskThread(msg.obj as String, 1, true).start()
                }
                // TaskThread type 1 has refreshed the shared lists; they are read here on the main
                // thread.
                1 -> {
                    // The abnormal count is -1 when the day has no manual or watch readings, so
                    // the cell shows -- rather than 0; highest and lowest use -1 the same way when
                    // their one-row lists are empty.
                    adapter.setdata(
                        if (manualTestList.size + watchTestList.size > 0) errorList.size else -1,
                        if (hightList.size > 0) hightList[0].heartRate else -1,
                        if (lowList.size > 0) lowList[0].heartRate else -1,
                        AvgHeartRate,
                        "bpm"
                    )
                    // Raises the y-axis top to the day's peak, e.g. chatMax 110 and a peak of 128
                    // give 128; this block never lowers it.
                    if (hightList.size > 0 && hightList[0].heartRate > chatMax) chatMax =
                        hightList[0].heartRate
                    if (testList.size > 0) {
                        // msg.obj is the TaskThread upload flag. Records loaded from the server
                        // arrive with false, so they are not uploaded back.
                        if (msg.obj as Boolean) updateData(
                            BlueUtil.uMGHeartRateTostring(
                                testList
                            )
                        )
                    }
                    // The server is asked only when the day has no manual or watch readings and no
                    // server fetch has stored records for it yet. initRate then redraws with the
                    // new lists.
                    if (manualTestList.size + watchTestList.size == 0 && isNull) {
                        getNTHeart()
                    }
                    initRate()
                }
            }
        }
    }
    /**
     * Runs 5 s after syncHeartRate asks the device for data, unless onSyncHeartRate removed it
     * first, so the spinner cannot hang and whatever is already stored for currentTime is shown.
     */
    private val syncTimeOut = Runnable {
        hideProgress()
        TaskThread(currentTime, 1, true).start()
    } //同步超时检测

    override fun getContentLayoutId(): Int {
        return R.layout.activity_heart_rate
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.iv_calender).setOnClickListener(this)
        findViewById<View>(R.id.btn_start_measure).setOnClickListener(this)
        findViewById<View>(R.id.tv_about).setOnClickListener(this)
        findViewById<View>(R.id.ll_realmonitoring).setOnClickListener(this)
        // With a watch connected, the sync service is registered for sync responses and a
        // heart-rate sync with argument 0 starts at once.
        if (AirSdk.getInstance().isDevConnected) {
            BleSynService.getInstance()?.let {
                BleManager.getInstance().registerSynResponse(it)
            }
            AirSdk.getInstance().syncHeartRateData(0)
        }
        // The configured limits become the two dashed limit lines and the bounds that make a
        // reading abnormal in TaskThread.
        linMax = ToolUtil.getDecimalf(
            BleManager.getInstance().ntConfig.heartRateMaxValue.toDouble()
        )
        linMin = ToolUtil.getDecimalf(
            BleManager.getInstance().ntConfig.heartRateMinValue.toDouble()
        )
        // The chart top starts 10 above the upper limit, e.g. a limit of 100 gives 110; handler
        // case 1 raises it for higher readings.
        chatMax = linMax.toInt() + 10
        adapter = DetailAdapter()
        findViewById<CJGridView>(R.id.cjgv_list).setAdapter(adapter)
        measureProgressDialog = MeasureProgressDialog(this).apply {
            setMeasureProgressDialogListener(this@HeartRateActivity)
        }
        // Routes onHeartRate, onFinishHeartRate and onSyncHeartRate to this instance until
        // onDestroy unregisters it.
        BleManager.getInstance().registerHeartRateResponse(this)
        initLineChat()
        // Uses the description whose languageType equals the saved language; if several match, the
        // last one wins. Html.fromHtml with a mode flag is used on API 24 and above, the
        // single-argument form below that.
        val heartRateDescriptions = BleManager.getInstance().ntConfig.description.heartRateDescriptionList
        for (heartRateDescription in heartRateDescriptions) {
            if (heartRateDescription.languageType == SPCommonSettings.newInstance().languages) {
                findViewById<TextView>(R.id.tv_about).text = heartRateDescription.heartRateTitle
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) findViewById<TextView>(R.id.tv_about_con).text =
                    (Html.fromHtml(
                        heartRateDescription.heartRateContent, Html.FROM_HTML_MODE_COMPACT
                    ))
                else findViewById<TextView>(R.id.tv_about_con).text =
                    Html.fromHtml(heartRateDescription.heartRateContent)
            }
        }
    }

    /**
     * Configures the chart once; setLineData attaches the data later. It must run after linMax and
     * linMin are read, because the limit lines copy those values when they are created.
     */
    private fun initLineChat() {
        findViewById<LineChart>(R.id.chart).setBackgroundColor(Color.WHITE)
        findViewById<LineChart>(R.id.chart).description.isEnabled = false

        // enable touch gestures
        findViewById<LineChart>(R.id.chart).setTouchEnabled(true)
        // enable dragging
        findViewById<LineChart>(R.id.chart).isDragEnabled = true
        // Dragging and highlight-per-drag are on while scaling is off, so the user scrubs across
        // the fixed day and onValueSelected updates the readout.
        findViewById<LineChart>(R.id.chart).setScaleEnabled(false)
        findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
        findViewById<LineChart>(R.id.chart).isHighlightPerDragEnabled = true
        // if disabled, scaling can be done on x- and y-axis separately
        findViewById<LineChart>(R.id.chart).setPinchZoom(false)
        findViewById<LineChart>(R.id.chart).setOnChartValueSelectedListener(this)

        // get the legend
        val l = findViewById<LineChart>(R.id.chart).legend

        // modify the legend ...
        l.isEnabled = false
        // The marker draws a bubble over the highlighted entry.
        val mv = UMGMarkerView(this)
        mv.setChartView(findViewById<LineChart>(R.id.chart)) // For bounds control
        findViewById<LineChart>(R.id.chart).marker = mv
        xAxis = findViewById<LineChart>(R.id.chart).xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // x values are the half-hour slot numbers built by getData; BlueUtil supplies the label
        // formatter.
        xAxis.valueFormatter = BlueUtil.getValueFormatter(2)
        xAxis.textColor = resources.getColor(R.color.grey40)
        xAxis.textSize = 10f
        yAxis = findViewById<LineChart>(R.id.chart).axisLeft
        val rightAxis = findViewById<LineChart>(R.id.chart).axisRight
        rightAxis.isEnabled = false
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.gridLineWidth = 1f
        yAxis.gridColor = resources.getColor(R.color.grey10)
        yAxis.textSize = 10f
        yAxis.textColor = (resources.getColor(R.color.black))
        // Forces five evenly spaced labels between 0 and chatMax, the range initRate sets.
        yAxis.setLabelCount(5, true)
        yAxis.valueFormatter = BlueUtil.getYValueFormatter(1, 0)
        // Dashed lines at the upper and lower limits, drawn behind the data line.
        val hLimitLine = LimitLine(linMax, "")
        hLimitLine.setLineWidth(1f)
        hLimitLine.lineColor = ContextCompat.getColor(this, R.color.blue50)
        hLimitLine.enableDashedLine(5f, 5f, 0f)
        val lLimitLine = LimitLine(linMin, "")
        lLimitLine.setLineWidth(1f)
        lLimitLine.lineColor = ContextCompat.getColor(this, R.color.blue50)
        lLimitLine.enableDashedLine(5f, 5f, 0f)
        yAxis.setDrawLimitLinesBehindData(true)
        xAxis.setDrawLimitLinesBehindData(true)
        yAxis.addLimitLine(hLimitLine)
        yAxis.addLimitLine(lLimitLine)
        // 49 slots plus one per manual reading, the same count TaskThread sets after each load.
        xAxis.setLabelCount(manualTestList.size + 49)
    }

    /**
     * Selects today, loads the calendar marks and draws the chart from the current shared fields,
     * then starts the load: a device sync when connected, otherwise a database pass.
     */
    override fun initData() {
        super.initData()
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
        // xinlvFlag is a stored flag: while it is false the day is fetched from the server once,
        // and setting it makes later launches skip this.
        if (!SPCommonSettings.newInstance().xinlvFlag) {
            getNTHeart()
            SPCommonSettings.newInstance().xinlvFlag = true
        }
        date = ToolUtil.getYMDHM(Date(System.currentTimeMillis()))
        popupWindow = DatePopupWindow(
            this, findViewById<View>(R.id.v_home_line),
            date[0], date[1], date[2]
        )
        popupWindow.setDateClickListener(this)
        // Marks for this month and the two before it.
        getHasData(date[0], date[1])
        // The companion fields can still hold a previous visit's day here, so this first draw may
        // show it until the load finishes.
        initRate()
        if (AirSdk.getInstance().isDevConnected) syncHeartRate(
            currentTime
        ) else TaskThread(
            ToolUtil.savepublishday(System.currentTimeMillis()),
            1, true
        ).start()
    }

    /**
     * Applies the axis range, rebuilds the entries and moves the highlight to highLightPosition,
     * the latest reading that getData found; -1 means none was found.
     */
    private fun initRate() {
        yAxis.axisMaximum = chatMax.toFloat()
        yAxis.axisMinimum = 0f
        setLineData(getData())
        val h = Highlight(highLightPosition, 0, 0)
        h.dataIndex = 0
        findViewById<LineChart>(R.id.chart).highlightValue(h, false)
        findViewById<LineChart>(R.id.chart).animateX(1000)
        findViewById<TextView>(R.id.tv_value_heart_rate).text =
            if (highLightRate == 0) "--" else highLightRate.toString()
        if (highLightRate > 0) {
            // The ring fill is the reading as a percentage of the axis top, e.g. 77 with chatMax
            // 110 gives 70.
            val pro: Double = 100.0 / chatMax * highLightRate
            findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(pro.toInt())
        } else {
            findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(0)
        }
        // Another day shows its date before the ToolUtil.getMinute text of the highlighted x, or
        // the date alone with no highlight. Today omits the date and, with no highlight, shows the
        // current hour and zero-padded minute from date.
        if (currentTime != ToolUtil.savepublishday(System.currentTimeMillis())) {
            if (highLightPosition == -1f) findViewById<TextView>(R.id.tv_time).text =
                currentTime else findViewById<TextView>(R.id.tv_time).text =
                "$currentTime ${ToolUtil.getMinute(highLightPosition)}"
        } else {
            if (highLightPosition == -1f) findViewById<TextView>(R.id.tv_time).text =
                "${date[3]}:${ToolUtil.numToString(date[4])}" else findViewById<TextView>(R.id.tv_time).text =
                ToolUtil.getMinute(highLightPosition)
        }
    }

    /**
     * Uploads the heart rate records; shows the returned message when the upload is rejected.
     */
    private fun updateData(jsonarray: String) {
        // result[0] true means accepted and nothing is shown; otherwise result[1] is read as the
        // message, and network errors show msg. Argument 2 is the same category code that
        // getHasData passes.
        NetWorkManager.getInstance()
            .updateData(this, 2, jsonarray, object : ResultListener {
                override fun onSuccess(vararg result: Any) {
                    if (result[0] as Boolean) return
                    else ToastUtil.getInstance(this@HeartRateActivity)
                        .showShort(result[1] as String)
                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(this@HeartRateActivity).showShort(msg)
                }
            })
    }

    /**
     * Chooses between reading stored device data and requesting a new sync. If the database
     * already has watch (non-manual) records for the date, it goes straight to TaskThread type 0;
     * otherwise it shows progress, arms the timeout and asks the device to sync, and
     * onSyncHeartRate carries the chain on.
     */
    @Synchronized
    private fun syncHeartRate(date: String) {
        if (DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                .where(
                    UMGHeartRateDao.Properties.Dates.eq(date),
                    UMGHeartRateDao.Properties.IsManualTest.eq(false)
                )
                .orderAsc(UMGHeartRateDao.Properties.Id)
                .list().size > 0
        ) {
            TaskThread(date, 0, true).start()
        } else {
            progressDialog.show()
            // Removing before posting leaves a single pending timeout when syncs are requested
            // back to back.
            handler.removeCallbacks(syncTimeOut)
            handler.postDelayed(syncTimeOut, 5000)
            // The device is given the ToolUtil.dateDiff result for the date as its argument.
            AirSdk.getInstance().syncHeartRateData(ToolUtil.dateDiff(date).toInt())
        }
    }

    /**
     * Builds 49 entries, one per half-hour slot of the day (x 0 to 48), with y 0 where there is no
     * reading. It also sets highLightPosition and highLightRate as a side effect, which initRate
     * reads right after.
     */
    private fun getData(): ArrayList<Entry> {
        val time = 48
        val values = ArrayList<Entry>()
        for (localx in 0..time) {
            values.add(localx, Entry(
                localx.toFloat(),
                0f
            ))
            if (watchTestList.size > 0) {
                val sb = StringBuilder()
                for (k in 0 until watchTestList.size) {
                    sb.append(
                        "[ " + watchTestList[k].currentTime.toString() + " : " +
                                watchTestList[k].heartRate.toString() + " ], "
                    )
                }
            }
            // A watch reading fills the slot given by its ToolUtil.getMinute value divided by 30,
            // an integer division, replacing the zero entry. Because localx rises, the highlight
            // ends on the latest slot that has a watch reading.
            if (watchTestList.size > 0) for (k in 0 until watchTestList.size) {
                if (localx == (ToolUtil.getMinute(watchTestList[k].currentTime) / 30)) {
                    highLightPosition = localx.toFloat()
                    highLightRate = watchTestList[k].heartRate
                    values[localx] = Entry(
                        localx.toFloat(),
                        highLightRate.toFloat()
                    )
                }
            }
        }
        // Manual readings are inserted between slots at their exact fractional x, so x stays
        // ascending as MPAndroidChart expects.
        if (manualTestList.size > 0) for (i in manualTestList.indices) {
            // Example: a getMinute value of 75 gives x 2.5 and firstX 3; entry 3 has x 3.0 > 2.5,
            // so the reading goes in before it. A value of 90 gives x 3.0 exactly, entry 3 is not
            // greater, and the forward scan inserts it before entry 4.
            val x = ToolUtil.getMinute(manualTestList[i].currentTime).toFloat() / 30f
            val firstX = Math.ceil(x.toDouble()).toInt()
            // Earlier inserts shift indexes, which is why the else branch scans forward for the
            // first larger x instead of trusting firstX.
            if (values[firstX].x > x) {
                values.add(firstX, Entry(x, manualTestList[i].heartRate.toFloat()))
            } else for (k in firstX + 1 until values.size) {
                if (values[k].x > x) {
                    values.add(k, Entry(x, manualTestList[i].heartRate.toFloat()))
                    break
                }
            }
            // A manual reading later than the current highlight takes it over, so the readout
            // shows the newest reading of either kind.
            if (x > highLightPosition) {
                highLightPosition = x
                highLightRate = manualTestList[i].heartRate
            }
        }
        return values
    }

    /**
     * When the chart already has a dataset, its values are swapped in place, which keeps the
     * styling from creation, and the three notifications make the chart recompute. Otherwise the
     * single styled dataset is created.
     */
    private fun setLineData(values: ArrayList<Entry>) {
        if (findViewById<LineChart>(R.id.chart).data != null && findViewById<LineChart>(R.id.chart).data.dataSetCount > 0) {
            val set1 = (findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(0) as LineDataSet?)!!
            set1.values = values
            set1.notifyDataSetChanged()
            findViewById<LineChart>(R.id.chart).data?.notifyDataChanged()
            findViewById<LineChart>(R.id.chart).notifyDataSetChanged()
        } else {
            val set1: LineDataSet // create a dataset and give it a type
            set1 = LineDataSet(values, "")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            set1.color = resources.getColor(R.color.blue50)
            set1.lineWidth = 1f
            set1.setHighlightEnabled(true)
            set1.highlightLineWidth = 1f
            set1.highLightColor = resources.getColor(R.color.cyan20)
            set1.setDrawHorizontalHighlightIndicator(false)
            // A gradient fill drawable from API 18, a plain translucent fill color below.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable on api level 18 and above
                val drawable =
                    ContextCompat.getDrawable(this, R.drawable.linechat_bg)
                set1.fillDrawable = drawable
            } else {
                set1.fillColor = 0x77F68229
            }
            val dataSets =
                ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the datasets

            // create a data object with the datasets
            val data = LineData(dataSets)

            // set data
            findViewById<LineChart>(R.id.chart).data = data
        }
    }

    /**
     * Fetches which days have data for the given month and the two months before it.
     */
    private fun getHasData(year: Int, month: Int) {
        // Each reply is stored under an unpadded year-month key (month 3 ends in -3) and the whole
        // map is pushed to the popup, so the three replies may arrive in any order.
        NetWorkManager.getInstance().getHasData(this, 2, year, month, object : ResultListener {
            override fun onSuccess(vararg result: Any) {
                // A result that is not a list ends the callback without a message.
                val hasData = result[0] as? List<Long> ?: return
                mapData["$year-$month"] = hasData
                popupWindow.setData(mapData)
            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(this@HeartRateActivity).showShort(msg)
            }
        })
        // ToolUtil.getLastMonth takes the zero-padded year-month and a step of 1 or 2; its result
        // is indexed as year, then month.
        val lastMonth =
            ToolUtil.getLastMonth(
                ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 1
            )
        NetWorkManager.getInstance().getHasData(this, 2, lastMonth[0], lastMonth[1],
            object : ResultListener {
                override fun onSuccess(vararg result: Any) {
                    val hasData = result[0] as? List<Long> ?: return
                    mapData["${lastMonth[0]}-${lastMonth[1]}"] = hasData
                    popupWindow.setData(mapData)
                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(this@HeartRateActivity).showShort(msg)
                }
            })
        val lastMonth2 =
            ToolUtil.getLastMonth(
                ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 2
            )
        NetWorkManager.getInstance().getHasData(
            this, 2, lastMonth2[0], lastMonth2[1],
            object : ResultListener {
                override fun onSuccess(vararg result: Any) {
                    val hasData = result[0] as? List<Long> ?: return
                    mapData["${lastMonth2[0]}-${lastMonth2[1]}"] = hasData
                    popupWindow.setData(mapData)
                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(this@HeartRateActivity).showShort(msg)
                }
            }
        )
    }

    /**
     * Fetches the heart rate records of the selected day from the server and stores them.
     */
    private fun getNTHeart() {
        // The day is sent as ToolUtil.getTimeMillis(currentTime). Each returned item is saved with
        // insertOrReplace, keyed on its time and keeping the server's manual flag.
        NetWorkManagerAWS.getInstance()
            .getNTHeart(this, ToolUtil.getTimeMillis(currentTime), object : ResultListener {
                override fun onSuccess(vararg result: Any) {
                    // A missing or wrong-typed result ends the callback; an empty list leaves
                    // isNull true and starts no reload.
                    val ntHeart = result[0] as? NTHeart? ?: return
                    val heartList = ntHeart.heartRateList
                    if (heartList != null && heartList.isNotEmpty()) {
                        for (heartInfo in heartList) {
                            val record = UMGHeartRate(
                                heartInfo.time,
                                ToolUtil.getheart(heartInfo.time),
                                ToolUtil.savepublishday(heartInfo.time),
                                heartInfo.heartRate.toInt(), heartInfo.isManualTest
                            )
                            DBHelper.getInstance().daoSession.uMGHeartRateDao
                                .insertOrReplace(record)
                        }
                        // isNull is cleared before reloading, so handler case 1 cannot call back
                        // here in a loop.
                        isNull = false
                        TaskThread(currentTime, 1, false).start()
                    }
                }

                // On failure only the progress dialog is hidden; the screen keeps what it drew.
                override fun onError(msg: String?) {
                    hideProgress()
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_calender -> popupWindow.show()
            // Starts a live test on the watch and shows the dialog with argument 2; values then
            // arrive through onHeartRate and onFinishHeartRate. Without a connection,
            // DeviceNoConnectDialog is shown instead.
            R.id.btn_start_measure -> if (AirSdk.getInstance().isDevConnected) {
                AirSdk.getInstance().startRateTest()
                measureProgressDialog.show(2)
            } else DeviceNoConnectDialog(this).show()
            // Toggles the about panel and turns the arrow between 0 and 90 degrees, depending on
            // isExpanded read after the toggle.
            R.id.tv_about -> {
                findViewById<ExpansionLayout>(R.id.expansionLayout).toggle(true)
                if (findViewById<ExpansionLayout>(R.id.expansionLayout).isExpanded) {
                    findViewById<ImageView>(
                        R.id.headerIndicator
                    ).rotateAnimator(0f, 90f).start()
                } else {
                    findViewById<ImageView>(
                        R.id.headerIndicator
                    ).rotateAnimator(90f, 0f).start()
                }
            }
            // Request code 1211 is checked in onActivityResult; type 2 is the same monitor type
            // that TaskThread queries in the monitor table.
            R.id.ll_realmonitoring -> {
                startActivityForResult(
                    Intent(this@HeartRateActivity, RealtimeMonitorActivity::class.java)
                        .putExtra("type", 2), 1211
                )
            }
        }
    }

    /**
     * A fixed grid of four cells, in this order by position: lowest, highest, average and abnormal
     * count. setdata stores the values and triggers a redraw. -1 marks an unknown lowest, highest
     * or count and 0 an unknown average, each shown as --.
     */
    inner class DetailAdapter : BaseAdapter() {
        private var error = -1
        private var hightValue = -1
        private var lowValue = -1
        private var avgValue = 0
        private var unit = ""
        fun setdata(error: Int, hightValue: Int, lowValue: Int, avgValue: Int, unit: String) {
            this.error = error
            this.hightValue = hightValue
            this.lowValue = lowValue
            this.avgValue = avgValue
            this.unit = unit
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return 4
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new item view is inflated on each call. MyContextWrapper supplies the cell titles, and
         * ToolUtil.setText draws the value with the grid_26 size and the unit.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // inflate custom layout and get views
            val inflater = parent?.context
                ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.item_detail_health, null)
            val tv_detail_name = view.findViewById<TextView>(R.id.tv_detail_name)
            val tv_detail_value = view.findViewById<TextView>(R.id.tv_detail_value)
            val mContextWrapper = MyContextWrapper(parent!!.context)
            when (position) {
                0 -> {
                    tv_detail_name.text = mContextWrapper.getString(R.string.lowest)
                    ToolUtil.setText(
                        resources.getDimension(R.dimen.grid_26).toInt(),
                        if (lowValue != -1) lowValue.toString() else "--",
                        unit, tv_detail_value
                    )
                    tv_detail_value.setTextColor(resources.getColor(R.color.green60))
                }
                1 -> {
                    tv_detail_name.text = mContextWrapper.getString(R.string.highest)
                    ToolUtil.setText(
                        resources.getDimension(R.dimen.grid_26).toInt(),
                        if (hightValue != -1) hightValue.toString() else "--",
                        unit, tv_detail_value
                    )
                    tv_detail_value.setTextColor(resources.getColor(R.color.red60))
                }
                2 -> {
                    tv_detail_name.text = mContextWrapper.getString(R.string.average)
                    ToolUtil.setText(
                        resources.getDimension(R.dimen.grid_26).toInt(),
                        if (avgValue != 0) avgValue.toString() else "--",
                        unit, tv_detail_value
                    )
                    tv_detail_value.setTextColor(resources.getColor(R.color.blue50))
                }
                3 -> {
                    tv_detail_name.text = mContextWrapper.getString(R.string.abnormal)
                    ToolUtil.setText(
                        resources.getDimension(R.dimen.grid_26).toInt(),
                        if (error != -1) error.toString() else "--",
                        unit, tv_detail_value
                    )
                    tv_detail_value.setTextColor(resources.getColor(R.color.blue50))
                }
            }
            return view
        }
    }

    /**
     * A background loader with two modes. Type 0 reads the day from AirSdk into heartRateModels
     * and posts message 0 with the date; type 1 queries the database into the shared lists and
     * posts message 1 with upload. Everything it writes lives in the companion object and is read
     * by the handler on the main thread.
     */
    inner class TaskThread(var date: String, var type: Int, var upload: Boolean) : Thread() {
        val activity get() = this@HeartRateActivity
        override fun run() {
            if (type == 0) {
                Log.e("syncheartrate ", "0")
                // The progress shown by syncHeartRate is hidden on the main thread before the
                // device read.
                handler.post { hideProgress() }
                heartRateModels = AirSdk.getInstance().queryOneDayHeartRate(date)
                if (heartRateModels.isNotEmpty()) {
                    val sb = StringBuilder()
                    for (i in heartRateModels.indices) {
                        sb.append(
                            "[ " + heartRateModels[i].testMomentTime + " : " +
                                heartRateModels[i].currentRate + " ], "
                        )
                    }
                }
                val message = Message()
                message.what = 0
                message.obj = date
                handler.sendMessage(message)
            } else {
                Log.e("syncheartrate ", "1")
                // testList is every record of the day, manual and watch, and is what the handler
                // uploads.
                testList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                    .where(UMGHeartRateDao.Properties.Dates.eq(date))
                    .orderAsc(UMGHeartRateDao.Properties.Id).list()
                // The window for watch readings and the summary depends on monitoring. When it is
                // on and a session exists, the latest session's hours apply; when it is on with no
                // session, 08:00 to 20:00 applies; when it is off, only manual readings count and
                // no watch readings are drawn.
                if (SPCommonSettings.newInstance().openRateMonitor) {
                    val listMonitor: List<UMGRealtimeMonitor> =
                        DBHelper.getInstance().daoSession.uMGRealtimeMonitorDao.queryBuilder()
                            .where(
                                UMGRealtimeMonitorDao.Properties.Type.eq(
                                    2
                                )
                            )
                            .orderDesc(UMGRealtimeMonitorDao.Properties.Starttime).list()
                    // listMonitor is sorted newest start first, so index 0 is the latest type 2
                    // session.
                    if (listMonitor.size > 0) {
                        val bean = listMonitor[0]
                        val sessionStartCal = Calendar.getInstance()
                        sessionStartCal.timeInMillis = bean.starttime
                        val endCal = Calendar.getInstance()
                        endCal.timeInMillis = bean.endtime
                        // The session's start and end hour and minute are moved onto the selected
                        // date, split on - into year, month and day, with seconds set to 0.
                        // Example: a 09:15 to 18:40 session gives a window from 09:15:00 less 1000
                        // ms to 18:40:00 on that day; milliseconds keep whatever the Calendar
                        // held.
                        val dateParts = date.split("-")
                        val startCal = Calendar.getInstance()
                        startCal[Calendar.YEAR] =
                            Integer.valueOf(dateParts[0])
                        startCal[Calendar.MONTH] =
                            Integer.valueOf(dateParts[1]) - 1
                        startCal[Calendar.DAY_OF_MONTH] =
                            Integer.valueOf(dateParts[2])
                        startCal[Calendar.HOUR_OF_DAY] =
                            sessionStartCal[Calendar.HOUR_OF_DAY]
                        startCal[Calendar.MINUTE] = sessionStartCal[Calendar.MINUTE]
                        startCal[Calendar.SECOND] = 0
                        val timestart =
                            startCal.timeInMillis - 1000
                        startCal[Calendar.HOUR_OF_DAY] =
                            endCal[Calendar.HOUR_OF_DAY]
                        startCal[Calendar.MINUTE] = endCal[Calendar.MINUTE]
                        val timeend = startCal.timeInMillis
                        // The average over the window, with the date bound as a parameter and the
                        // two millisecond bounds joined into the SQL. The loop body runs at most
                        // once and acts as an if on moveToFirst.
                        val avgCursor = DBHelper.getInstance().daoSession.database
                            .rawQuery(
                                "select AVG(HEART_RATE) as HEART_RATE from UMGHEART_RATE where DATES=?"
                                    + " AND _id between " + timestart + " AND " + timeend, arrayOf(date)
                            )
                        while (avgCursor.moveToFirst()) {
                            AvgHeartRate = avgCursor.getInt(avgCursor.getColumnIndex("HEART_RATE"))
                            break
                        }
                        avgCursor.close()
                        // The whereOr group is ANDed with the date and window conditions, so this
                        // lists the window's readings below linMin or above linMax.
                        errorList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.Id.between(timestart, timeend)
                            )
                            .whereOr(
                                UMGHeartRateDao.Properties.HeartRate.lt(linMin),
                                UMGHeartRateDao.Properties.HeartRate.gt(linMax)
                            ).list()
                        // Manual readings are taken for the whole day regardless of the window,
                        // while watch readings are limited to it.
                        manualTestList = DBHelper.getInstance().daoSession.uMGHeartRateDao
                            .queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.IsManualTest.eq(true)
                            )
                            .orderAsc(UMGHeartRateDao.Properties.Id).list()
                        watchTestList = DBHelper.getInstance().daoSession.uMGHeartRateDao
                            .queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.IsManualTest.eq(false),
                                UMGHeartRateDao.Properties.Id.between(timestart, timeend)
                            )
                            .orderAsc(UMGHeartRateDao.Properties.Id).list()
                        // Highest and lowest are the first row of a sort by heart rate, limited to
                        // one, over both kinds of reading in the window; an empty window gives
                        // empty lists, which the handler turns into -1.
                        hightList =
                            DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                                .where(
                                    UMGHeartRateDao.Properties.Dates.eq(date),
                                    UMGHeartRateDao.Properties.Id.between(timestart, timeend)
                                ).orderDesc(UMGHeartRateDao.Properties.HeartRate).limit(1).list()
                        lowList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.Id.between(timestart, timeend)
                            )
                            .orderAsc(
                                UMGHeartRateDao.Properties.HeartRate
                            ).limit(1).list()
                    } else {
                        // The fixed window runs from ToolUtil.getLongMillis of the date at
                        // 08:00:00 to the date at 20:00:00, and the same bounds apply to every
                        // query in this branch.
                        val avgCursor = DBHelper.getInstance().daoSession.database
                            .rawQuery(
                                "select AVG(HEART_RATE) as HEART_RATE from UMGHEART_RATE where DATES=?"
                                    + " AND _id between " + ToolUtil.getLongMillis(
                                    "$date 08:00:00"
                                ) + " AND " + ToolUtil.getLongMillis("$date 20:00:00"), arrayOf(date)
                            )
                        while (avgCursor.moveToFirst()) {
                            AvgHeartRate = avgCursor.getInt(avgCursor.getColumnIndex("HEART_RATE"))
                            break
                        }
                        avgCursor.close()
                        errorList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.Id.between(
                                    ToolUtil.getLongMillis("$date 08:00:00"),
                                    ToolUtil.getLongMillis("$date 20:00:00")
                                )
                            ).whereOr(
                                UMGHeartRateDao.Properties.HeartRate.lt(linMin),
                                UMGHeartRateDao.Properties.HeartRate.gt(linMax)
                            ).list()
                        manualTestList = DBHelper.getInstance().daoSession.uMGHeartRateDao
                            .queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.IsManualTest.eq(true)
                            ).orderAsc(
                                UMGHeartRateDao.Properties.Id
                            ).list()
                        watchTestList = DBHelper.getInstance().daoSession.uMGHeartRateDao
                            .queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.IsManualTest.eq(false),
                                UMGHeartRateDao.Properties.Id.between(
                                    ToolUtil.getLongMillis("$date 08:00:00"),
                                    ToolUtil.getLongMillis("$date 20:00:00")
                                )
                            ).orderAsc(UMGHeartRateDao.Properties.Id).list()
                        hightList = DBHelper.getInstance().daoSession.uMGHeartRateDao
                            .queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.Id.between(
                                    ToolUtil.getLongMillis("$date 08:00:00"),
                                    ToolUtil.getLongMillis("$date 20:00:00")
                                )
                            ).orderDesc(
                                UMGHeartRateDao.Properties.HeartRate
                            ).limit(1).list()
                        lowList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                            .where(
                                UMGHeartRateDao.Properties.Dates.eq(date),
                                UMGHeartRateDao.Properties.Id.between(
                                    ToolUtil.getLongMillis("$date 08:00:00"),
                                    ToolUtil.getLongMillis("$date 20:00:00")
                                )
                            ).orderAsc(
                                UMGHeartRateDao.Properties.HeartRate
                            ).limit(1).list()
                    }
                } else {
                    // With monitoring off, the average, abnormal list, highest and lowest come
                    // from manual readings only, over the whole day.
                    val avgCursor = DBHelper.getInstance().daoSession.database
                        .rawQuery(
                            "select AVG(HEART_RATE) as HEART_RATE from UMGHEART_RATE where DATES=?"
                                + " AND IS_MANUAL_TEST =1", arrayOf(date)
                        )
                    while (avgCursor.moveToFirst()) {
                        AvgHeartRate =
                            avgCursor.getInt(avgCursor.getColumnIndex("HEART_RATE"))
                        break
                    }
                    avgCursor.close()
                    errorList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                        .where(
                            UMGHeartRateDao.Properties.Dates.eq(date),
                            UMGHeartRateDao.Properties.IsManualTest.eq(true)
                        ).whereOr(
                            UMGHeartRateDao.Properties.HeartRate.lt(linMin),
                            UMGHeartRateDao.Properties.HeartRate.gt(linMax)
                        ).list()
                    manualTestList = DBHelper.getInstance().daoSession.uMGHeartRateDao
                        .queryBuilder()
                        .where(
                            UMGHeartRateDao.Properties.Dates.eq(date),
                            UMGHeartRateDao.Properties.IsManualTest.eq(true)
                        ).orderAsc(
                            UMGHeartRateDao.Properties.Id
                        ).list()
                    // Emptied so watch readings from an earlier load are not drawn: a new list, as
                    // the main thread may be reading the old one in getData.
                    watchTestList = mutableListOf()
                    hightList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                        .where(
                            UMGHeartRateDao.Properties.Dates.eq(date),
                            UMGHeartRateDao.Properties.IsManualTest.eq(true)
                        )
                        .orderDesc(UMGHeartRateDao.Properties.HeartRate).limit(1).list()
                    lowList = DBHelper.getInstance().daoSession.uMGHeartRateDao.queryBuilder()
                        .where(
                            UMGHeartRateDao.Properties.Dates.eq(date),
                            UMGHeartRateDao.Properties.IsManualTest.eq(true)
                        )
                        .orderAsc(UMGHeartRateDao.Properties.HeartRate).limit(1).list()
                }
                // 49 half-hour slots plus one label per inserted manual point, matching what
                // getData builds.
                xAxis.setLabelCount(manualTestList.size + 49)
                val message = Message()
                message.what = 1
                // upload decides whether the handler sends testList to the server.
                message.obj = upload
                handler.sendMessage(message)
            }
            Log.e("MyDebug", " TaskThread end {type: ${type}, date: ${date}, upload: ${upload}" +
                    " -----------------------------------------------------")
        }
    }

    /*************************************************************************************************
     * Interface
     */
    override fun onHeartRate(heartRate: Int) {
        // The live value during a manual test is shown in the measurement dialog.
        measureProgressDialog.setProgress(heartRate.toString())
    }

    /**
     * Ends the test and saves the final value as a manual record for today, keyed by the current
     * time in milliseconds. It then reloads currentTime, which may be another day if one was
     * picked.
     */
    override fun onFinishHeartRate(heartRate: Int) {
        measureProgressDialog.hide()
        AirSdk.getInstance().stopRateTest()
        val manualTest = UMGHeartRate(
            System.currentTimeMillis(), ToolUtil.getHeartRateTime(Date(System.currentTimeMillis())),
            ToolUtil.savepublishday(System.currentTimeMillis()), heartRate, true
        )
        DBHelper.getInstance().daoSession.uMGHeartRateDao.insertOrReplace(manualTest)
        TaskThread(currentTime, 1, true).start()
    }

    /**
     * The device sync finished in time: the timeout is cancelled and the synced day is read from
     * AirSdk.
     */
    override fun onSyncHeartRate() {
        handler.removeCallbacks(syncTimeOut)
        TaskThread(currentTime, 0, true).start()
    }

    /**
     * Switches the screen to the picked day. It resets the highlight and average so nothing from
     * the old day shows, re-arms isNull so an empty day may be fetched from the server once, and
     * refreshes date so today's clock label stays current.
     */
    override fun OnDateClick(year: Int, month: Int, day: Int) {
        currentTime = "$year-${ToolUtil.numToString(month)}-${ToolUtil.numToString(day)}"
        highLightPosition = -1f
        highLightRate = 0
        AvgHeartRate = 0
        date = ToolUtil.getYMDHM(Date(System.currentTimeMillis()))
        isNull = true
        if (AirSdk.getInstance().isDevConnected) syncHeartRate(
            currentTime
        ) else TaskThread(currentTime, 1, true).start()
    }

    /**
     * Paging months in the popup loads marks for that month and the two before it.
     */
    override fun onMonthChange(year: Int, month: Int) {
        getHasData(year, month)
    }

    /**
     * Closing the measurement dialog stops any running test on a connected watch.
     */
    override fun OnCloseListener() {
        if (AirSdk.getInstance().isDevConnected) AirSdk.getInstance().stopRateTest()
    }

    /**
     * Stops heart-rate callbacks to this instance and dismisses the date popup.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleManager.getInstance().unRegisterHeartRateResponse()
        popupWindow.hide()
    }
    /**
     * A picked point shows its y value and ring fill, with the same percentage rule as initRate. A
     * negative y or a day with no readings shows -- and an empty ring instead. The time label
     * follows initRate's today/other-day rule, using the entry's x.
     */
    override fun onValueSelected(e: Entry, h: Highlight) {
        if (e.y >= 0 && manualTestList.size + watchTestList.size > 0) {
            findViewById<TextView>(R.id.tv_value_heart_rate).text = e.y.toInt().toString()
            val pro: Double = 100.0 / chatMax * e.y.toInt()
            findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(pro.toInt())
        } else {
            findViewById<TextView>(R.id.tv_value_heart_rate).text = "--"
            findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(0)
        }
        if (currentTime != ToolUtil.savepublishday(System.currentTimeMillis())) {
            findViewById<TextView>(R.id.tv_time).text =
                "$currentTime ${ToolUtil.getMinute(e.x)}"
        } else {
            findViewById<TextView>(R.id.tv_time).text =
                ToolUtil.getMinute(e.x)
        }
    }

    override fun onNothingSelected() {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1211 as both request and result code means the user is back from the monitor screen and
        // the window may have changed. The highlight is reset so getData picks it again from the
        // reloaded lists.
        if (requestCode == 1211 && resultCode == 1211) {
            highLightPosition = -1f
            highLightRate = 0
            TaskThread(currentTime, 1, true).start()
        }
    }

    /**
     * Static state shared by every instance of this activity and by TaskThread; it outlives the
     * activity, so a previous visit's values remain until they are overwritten.
     */
    companion object {
        private const val chatmin = 0
        /**
         * Lower and upper heart-rate limits from ntConfig, read in initView.
         */
        private var linMax = 0f
        private var linMin = 0f
        /**
         * The y-axis top; initView resets it from linMax.
         */
        private var chatMax = 110
        /**
         * The x of the latest reading and its heart rate; -1 and 0 mean none.
         */
        private var highLightPosition = -1f
        private var highLightRate = 0
        private var AvgHeartRate = 0
        private var currentTime = ""
        /**
         * The raw day from the device, written by TaskThread type 0 and converted by handler case
         * 0.
         */
        private var heartRateModels: List<HeartRateModel> = listOf()
        /**
         * A reused buffer for the half-hour records about to be stored; it is cleared before each
         * batch.
         */
        private val umgHeartRateList = arrayListOf<UMGHeartRate>()
        private var testList = listOf<UMGHeartRate>()
        private var manualTestList = listOf<UMGHeartRate>()
        /**
         * Mutable so that the monitoring-off branch can replace it with an empty list.
         */
        private var watchTestList = mutableListOf<UMGHeartRate>()

        // 白天数据
        private var hightList = listOf<UMGHeartRate>()
        private var lowList = listOf<UMGHeartRate>()
        /**
         * Readings outside the limit band; only its size is shown.
         */
        private var errorList = listOf<UMGHeartRate>()
        /**
         * Days with data per year-month key, handed whole to the date popup.
         */
        private val mapData = hashMapOf<String, List<Long>>()//hasData
        /**
         * True until a server fetch for the current day has stored records; it allows the
         * empty-day fetch in handler case 1.
         */
        private var isNull = true
    }
}
