/*
 * Shows one day's cholesterol readings on a line chart with a ring gauge and a time label, lets
 * the user pick another day from a calendar, and runs a timed measurement dialog. Readings live in
 * a local database: TaskThread queries the chosen day off the main thread. handler, on the main
 * looper, then widens the y range, uploads the rows or fetches them from a remote service when the
 * day is empty, and calls initCholesterol to redraw. getData lays watch rows into 49 fixed slots
 * and places manual rows between them, and it also sets highLightPosition and highLightChol, which
 * initCholesterol reads. A measurement posts one value a second through cvHandler, and its final
 * value is stored and the day reloaded.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.View

import androidx.core.content.ContextCompat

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
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.bean.UMGCholesterol
import com.obvitro.wish.dao.UMGCholesterolDao
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTCholesterol
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.CholesterolResponse
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.widgets.UMGMarkerView
import com.obvitro.wish.widgets.dialog.CholesterolMonitorDialog
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import com.obvitro.wish.widgets.dialog.DeviceNoConnectDialog
import com.obvitro.wish.widgets.dialog.MeasureProgressDialog

import kotlinx.android.synthetic.main.fragment_cholesterol.*

import java.text.DecimalFormat
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class CholesterolFragment : BaseFragment(), View.OnClickListener, MeasureProgressDialog.MeasureProgressDialogListener,
    CholesterolResponse, OnChartValueSelectedListener, DatePopupWindow.DateClickListener {

    /**
     * Marked-day lists from getHasData, keyed "year-month" with unpadded numbers; the whole map is
     * handed to the date popup after each reply.
     */
    private val mapData = HashMap<String, List<Long>>()

    /**
     * Top of the y axis and divisor of the gauge. It starts at linMax + 10, and handler only ever
     * raises it. With linMax 6, chatMax is 16, so a reading of 5.8 fills 36 percent of the gauge.
     */
    private var chatMax = 100.0f
    private var chatmin = 0f
    /**
     * The reference range from the device config, drawn as dashed limit lines.
     */
    private var linMax = 0f
    lateinit var yAxis: YAxis
    lateinit var xAxis: XAxis
    private var linMin = 0f
    /**
     * X of the point to highlight, where -1 means none. Only OnDateClick resets it, so on a reload
     * a manual row must lie past the old value to take over.
     */
    private var highLightPosition = -1f
    /**
     * Value shown in the gauge; 0 shows a dash instead.
     */
    private var highLightChol = 0f
    lateinit var datePopupWindow: DatePopupWindow
    /**
     * From ToolUtil.getYMDHM: the first three entries seed the date popup, and the fourth and
     * fifth form the clock text for today.
     */
    lateinit var date: IntArray
    lateinit var cholesterolMonitorDialog: CholesterolMonitorDialog

    lateinit var measureProgressDialog: MeasureProgressDialog
    /** The running measurement's thread, which closing the dialog or the screen interrupts. */
    private var measureThread: Thread? = null

    @SuppressLint("SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before initData, whose app-setting callback may show it.
        cholesterolMonitorDialog = CholesterolMonitorDialog(getActivity() as MainActivity)
        // Read before initLineChat, which draws its limit lines at linMax and linMin.
        linMax = ToolUtil.getDecimalf(java.lang.Double.valueOf(BleManager.getInstance().ntConfig.cholesterolMax))
        linMin = ToolUtil.getDecimalf(java.lang.Double.valueOf(BleManager.getInstance().ntConfig.cholesterolMin))
        chatMax = linMax + 10
        initLineChat()

        measureProgressDialog = MeasureProgressDialog(getActivity() as MainActivity)
        measureProgressDialog.setMeasureProgressDialogListener(this)
        // initData ends in initCholesterol, which needs the chart and yAxis set up above.
        initData()

        // Every description whose language matches the saved setting is applied, so if several
        // match, the last one wins.
        BleManager.getInstance().ntConfig.description.choDescriptionList.forEach { item ->
            if (item.languageType == SPCommonSettings.newInstance().languages) {
                tv_about.text = item.cholesterolTitle
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_about_con.text =
                        Html.fromHtml(
                            item.cholesterolContent,
                            Html.FROM_HTML_MODE_COMPACT
                        )// for 24 api and more
                } else {
                    tv_about_con.text = Html.fromHtml(item.cholesterolContent)
                }
            }
        }
        // Toggles the about section and turns the indicator 90 degrees open, or back when it
        // closes.
        tv_about.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                expansionLayout.toggle(true)
                if (expansionLayout.isExpanded) {
                    headerIndicator.rotateAnimator(0f, 90f).start()
                } else {
                    headerIndicator.rotateAnimator(90f, 0f).start()
                }
            }

        })

        iv_btn_close.setOnClickListener(this)
        btn_start_measure.setOnClickListener(this)
        iv_btn_calender.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // Logs a Firebase screen_view named after the class each time the screen resumes.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, javaClass.simpleName)
        FirebaseAnalytics.getInstance(baseActivity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    private fun initLineChat() {
        chart.setBackgroundColor(Color.WHITE)
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setHighlightPerDragEnabled(true)
        chart.setPinchZoom(false)
        chart.setOnChartValueSelectedListener(this)

        val l = chart.legend
        l.isEnabled = false

        /// 设置Marker，即像高亮显示后的值
        val mv = UMGMarkerView(context)
        mv.chartView = chart // For bounds control
        chart.marker = mv

        xAxis = chart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)

        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = BlueUtil.getValueFormatter(2)
        xAxis.textColor = -6051409
        xAxis.textSize = 12f

        yAxis = chart.axisLeft
        val rightAxis = chart.axisRight

        rightAxis.isEnabled = false

        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.gridColor = -1644826
        yAxis.textColor = -10066330//字体颜色
        // Forces five evenly spaced y labels across the range.
        yAxis.setLabelCount(5, true)//y轴设置为5
        yAxis.valueFormatter = BlueUtil.getYValueFormatter(1, 0)

        // Dashed reference lines at the config maximum and minimum, drawn behind the data.
        val ll1 = LimitLine(linMax, "")
        ll1.lineWidth = 1f
        ll1.lineColor = Color.parseColor("#4B73DF")
        ll1.enableDashedLine(5f, 5f, 0f)

        val ll2 = LimitLine(linMin, "")
        ll2.lineWidth = 1f
        ll2.lineColor = Color.parseColor("#4B73DF")
        ll2.enableDashedLine(5f, 5f, 0f)

        // 将最大值最小值的LimitLine添加至Y轴.
        yAxis.setDrawLimitLinesBehindData(true)
        xAxis.setDrawLimitLinesBehindData(true)
        yAxis.addLimitLine(ll1)
        yAxis.addLimitLine(ll2)

        // One label per entry that getData yields: 49 slots plus one per manual row. That is 49
        // here, since no rows are loaded yet; TaskThread resets the count after each query.
        xAxis.setLabelCount(manualTestList.size + 49)
    }

    /**
     * When the chart already has data, only the entries of its first set are swapped. The set, the
     * data and the chart are then notified in that order, so the chart recomputes. Otherwise a new
     * single-set LineData is built and styled.
     */
    private fun setLineData(values: ArrayList<Entry>) {
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set1: LineDataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            set1.notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // First load: a filled line with no circles or value labels, highlighted by a vertical
            // line only.
            val set1: LineDataSet
            set1 = LineDataSet(values, "")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            set1.color = Color.parseColor("#6B92F8")
            set1.lineWidth = 0.8f
            set1.setHighlightEnabled(true)
            set1.highlightLineWidth = 1f
            set1.highLightColor = 1714806709
            set1.setDrawHorizontalHighlightIndicator(false)

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                set1.fillDrawable = ContextCompat.getDrawable(getActivity() as MainActivity, R.drawable.linechat_bg)
            } else {
                set1.fillColor = 2012643881
            }
            val dataSets: ArrayList<ILineDataSet> = ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets
            val data = LineData(dataSets)

            // set data
            chart.data = data
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun initData() {
        // Today's date parts. The popup opens on this year, month and day, and marked days are
        // fetched for this month and the two before it.
        date = ToolUtil.getYMDHM(Date())
        datePopupWindow = DatePopupWindow(getActivity(), v_home_line, date[0], date[1], date[2])
        datePopupWindow.setDateClickListener(this)
        getHasData(date[0], date[1])

        // Today is shown first. currentTime is also the Dates value that the database queries
        // match.
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
        initCholesterol()
        // First load of today's rows, with upload of any rows found.
        TaskThread(currentTime, true).start()
        // Asks for app setting 5. The monitor dialog appears only when no list comes back and the
        // saved monitor value is still 0.
        NetWorkManager.getInstance().getAppSetting(getActivity(), 5, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                val ntAppSetting = result[0] as List<*>?
                if (ntAppSetting == null && SPCommonSettings.newInstance().cholesterolMonitor == 0.0f) {
                    cholesterolMonitorDialog.show()
                }
            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(getActivity()).showShort(msg)
            }

        })

    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun initCholesterol() {
        // The y range is applied before drawing, so a chatMax that handler has raised takes effect
        // on this redraw.
        yAxis.setAxisMaximum(chatMax)
        yAxis.setAxisMinimum(chatmin)
        val values: ArrayList<Entry> = getData()
        setLineData(values)
        // Highlights the point that getData chose; with -1 no entry matches.
        val h = Highlight(highLightPosition, 0, 0)
        h.dataIndex = 0
        chart.highlightValue(h, false)
        chart.animateX(1000)
        tv_value_cholesterol.text = if (highLightChol == 0f) {
            "——"
        } else {
            highLightChol.toString()
        }

        // Example: with chatMax 16 and a highlighted 4.0, progress is 100 / 16 * 4 = 25.
        if (highLightChol > 0) {
            val progress = 100.0 / chatMax * highLightChol
            cpv_progress.setProgress(progress.toInt())
        } else {
            cpv_progress.setProgress(0)
        }

        // For today, the label shows the current clock time, or the time of the highlighted point
        // when there is one. For other days, the day string comes first.
        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
            if (highLightPosition == -1f) {
                tv_time.text = "${date[3].toString()}:${ToolUtil.numToString(date[4])}"
            } else {
                tv_time.text = ToolUtil.getMinute(highLightPosition)
            }
        } else {
            if (highLightPosition == -1f) {
                tv_time.text = currentTime
            } else {
                tv_time.text = "$currentTime ${ToolUtil.getMinute(highLightPosition)}"
            }
        }
    }

    /**
     * Slots 0 to 48 are placed at x equal to their index with y 0. A watch row fills the slot
     * given by ToolUtil.getMinute of its time, divided by 30 as an integer, and the last matching
     * watch row sets the highlight.
     */
    private fun getData(): ArrayList<Entry> {
        val values: ArrayList<Entry> = ArrayList<Entry>()
        for (i in 0..48) {
            val xi = i.toFloat()
            values.add(i, Entry(xi, 0f))
            for (j in 0 until watchTestList.size) {
                // Each slot scans every watch row, so when two rows share a slot, the one later in
                // the list wins.
                if (i == ToolUtil.getMinute(watchTestList[j].currentTime) / 30) {
                    highLightPosition = xi
                    highLightChol = watchTestList[j].cholesterol
                    values.set(i, Entry(xi, highLightChol))
                }
            }
        }

        // Manual rows keep a fractional x and are inserted before the first entry with a greater
        // x, so the list stays sorted by x. Example: getMinute 75 gives k 2.5 and a ceiling of 3;
        // slot 3 sits at x 3, so the entry goes in at index 3.
        for (i in 0 until manualTestList.size) {
            val k = ToolUtil.getMinute(manualTestList[i].currentTime).toFloat() / 30.toFloat()
            val position = Math.ceil(k.toDouble()).toInt()
            // Earlier inserts shift the slots right, so values[position] may have an x at or below
            // k; the scan then goes on from position + 1.
            if (values[position].x > k) {
                values.add(position, Entry(k, manualTestList[i].cholesterol))
            } else {
                for (j in position + 1 until values.size) {
                    if (values[j].x > k) {
                        values.add(j, Entry(k, manualTestList[i].cholesterol))
                        break
                    }
                }
            }

            // A manual row becomes the highlight only if it lies later than the current highlight.
            if (k > highLightPosition) {
                highLightPosition = k
                highLightChol = manualTestList[i].cholesterol
            }
        }
        return values
    }

    /**
     * Makes three independent requests: the given month, plus the months getLastMonth yields for
     * offsets 1 and 2. Each reply stores its month and re-sends the whole map, so replies can
     * arrive in any order. Only the first request shows its error.
     */
    private fun getHasData(year: Int, month: Int) {
        NetWorkManager.getInstance().getHasData(getActivity(), 6, year, month, object :
            ResultListener {
            override fun onSuccess(vararg result: Any?) {
                val longs = result[0] as List<Long>?
                if (longs != null) {
                    mapData["$year-$month"] = longs

                    datePopupWindow.setData(mapData)
                }
            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(getActivity()).showShort(msg)
            }

        })
        // The month string is padded by numToString for getLastMonth, while the map keys use
        // unpadded numbers.
        val lastMonth1 = ToolUtil.getLastMonth("${ToolUtil.numToString(year)}-${ToolUtil.numToString(month)}", 1)
        NetWorkManager.getInstance().getHasData(
            getActivity(),
            6,
            lastMonth1[0],
            lastMonth1[1],
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val longs = result[0] as List<Long>?
                    if (longs != null) {
                        mapData["${lastMonth1[0]}-${lastMonth1[1]}"] = longs

                        datePopupWindow.setData(mapData)
                    }
                }

                override fun onError(msg: String?) {

                }

            })
        val lastMonth2 = ToolUtil.getLastMonth("${ToolUtil.numToString(year)}-${ToolUtil.numToString(month)}", 2)
        NetWorkManager.getInstance().getHasData(
            getActivity(),
            6,
            lastMonth2[0],
            lastMonth2[1],
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val longs = result[0] as List<Long>?
                    if (longs != null) {
                        mapData["${lastMonth2[0]}-${lastMonth2[1]}"] = longs
                        datePopupWindow.setData(mapData)
                    }
                }

                override fun onError(msg: String?) {

                }

            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_close -> {
                this.baseActivity.onBackPressed()
            }
            R.id.btn_start_measure -> {
                // A connected device starts its measurement, and a 28-second run starts in
                // CValueThread, based on the saved cholesterolValue. The thread is kept so that
                // OnCloseListener and onDestroy can interrupt it.
                if (AirSdk.getInstance().isDevConnected) {
                    AirSdk.getInstance().startCholesterolMeasure()
                    measureProgressDialog.show(6)
                    measureThread = Thread(
                        CValueThread(this, SPCommonSettings.newInstance().cholesterolValue.toDouble(), 28)
                    ).apply { start() }
                } else {
                    DeviceNoConnectDialog(getActivity() as MainActivity).show()
                }
            }

            R.id.iv_btn_calender -> {
                datePopupWindow.show()
            }
        }
    }

    override fun onNothingSelected() {

    }

    /**
     * Progress from cvHandler; minus signs are stripped from the text before it is shown.
     */
    override fun onCholesterol(value: Double) {
        measureProgressDialog?.apply {
            LogUtil.e("------------onCholesterol   $value")
            measureProgressDialog.setProgress(value.toString().replace("-", ""))
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onFinishCholesterol(value: Double) {
        measureProgressDialog?.apply {
            LogUtil.e("------------onFinishCholesterol   $value")
            measureProgressDialog.setProgress(value.toString().replace("-", ""))
            measureProgressDialog.hide()
            val measured = (value * 100).toInt()
            if (value > 0) {
                AirSdk.getInstance().stopCholesterolMeasure(measured)
                val date = Date()
                DBHelper.getInstance().daoSession.uMGCholesterolDao.insertOrReplace(UMGCholesterol(
                    System.currentTimeMillis(), ToolUtil.getHeartRateTime(date),
                    ToolUtil.savepublishday(
                        System.currentTimeMillis()
                    ), value.toFloat(), true
                )
                )

                // Reloads currentTime, the day on screen, so a new reading appears at once only
                // while today is shown.
                TaskThread(currentTime, true).start()
            }

        }
    }

    /**
     * Tapping a point shows its value and time. When the day has no rows, any point shows a dash
     * and an empty gauge.
     */
    override fun onValueSelected(e: Entry, h: Highlight?) {
        val cholesterol = e.y
        val time = e.x
        if (cholesterol >= 0 && !testList.isEmpty()) {
            tv_value_cholesterol.text = cholesterol.toString()
            // cholesterol is truncated before scaling, so 5.8 is drawn as 5.
            val progress = (100.0 / chatMax * cholesterol.toInt())
            cpv_progress.setProgress(progress.toInt())
        } else {
            tv_value_cholesterol.text = "--"
            cpv_progress.setProgress(0)
        }

        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
            tv_time.text = ToolUtil.getMinute(time)
        } else {
            tv_time.text = "$currentTime ${ToolUtil.getMinute(time)}"
        }

    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun OnDateClick(year: Int, month: Int, day: Int) {
        // The day string is compared with savepublishday's output and used as the Dates query
        // value, so both need the same form. The highlight is cleared so getData picks anew, and
        // date is refreshed so the clock text is current.
        currentTime = "$year-${ToolUtil.numToString(month)}-${ToolUtil.numToString(day)}"
        highLightPosition = -1f
        highLightChol = 0f
        date =
            ToolUtil.getYMDHM(Date())
        TaskThread(currentTime, true).start()
    }

    /**
     * Called when the measurement dialog is closed.
     */
    override fun OnCloseListener() {
        // Ends the measurement thread, so no final value is stored.
        measureThread?.interrupt()
    }

    /**
     * A month change in the popup fetches marked days for that month and the two before it.
     */
    override fun onMonthChange(year: Int, month: Int) {
        getHasData(year, month)
    }

    /**
     * what codes for cvHandler: a progress value or the final value.
     */
    private val MESSAGE_KEY = 1000005
    private val MESSAGE_KEY_FINISH = 1000006

    /**
     * Sends the serialized rows as type 7. A reply with false in result[0] shows the message in
     * result[1].
     */
    private fun updateData(jsonarray: String) {
        NetWorkManager.getInstance()
            .updateData(getActivity(), 7, jsonarray, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    if (!(result[0] as Boolean)) {
                        ToastUtil.getInstance(getActivity()).showShort(result[1] as String)
                    }
                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(getActivity()).showShort(msg)
                }

            })
    }

    /**
     * Used when the local database has no rows for the day. It fetches the day by its millis,
     * stores each row with insertOrReplace and reloads without upload, so downloaded rows are not
     * sent back. An empty reply stores nothing and does not reload, so the two cannot loop.
     */
    private fun getNTCholesterol() {
        NetWorkManagerAWS.getInstance().getNTCholesterol(
            getActivity(),
            ToolUtil.getTimeMillis(currentTime),
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val ntCholesterol = result[0] as NTCholesterol?
                    if (ntCholesterol != null) {
                        if (ntCholesterol.cholesterolList != null && ntCholesterol.cholesterolList.size > 0) {
                            for (item in ntCholesterol.cholesterolList) {
                                val uMGCholesterol = UMGCholesterol(
                                    item.time,
                                    ToolUtil.getheart(item.time), ToolUtil.savepublishday(item.time),
                                    item.cholesterol.toFloat(), item.isManualTest
                                )
                                DBHelper.getInstance().daoSession.uMGCholesterolDao.insertOrReplace(uMGCholesterol)
                            }

                            TaskThread(currentTime, false).start()
                        }
                    }
                }

                override fun onError(msg: String?) {
                }

            })
    }

    override fun onDestroy() {
        // Unregisters the heart-rate response from BleManager.
        BleManager.getInstance().unRegisterHeartRateResponse()
        // A measurement still running ends with the screen and stores nothing.
        measureThread?.interrupt()
        // Drops pending progress messages so none reaches the dialog once the screen is gone.
        cvHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_cholesterol
    }

    /**
     * Turns CValueTask's messages into onCholesterol and onFinishCholesterol calls on the UI
     * thread. obj goes through toString, so both a Double and the text "0.00" parse.
     */
    var cvHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_KEY) {
                val s = msg.obj.toString().toDouble()
                onCholesterol(s)
            } else if (msg.what == MESSAGE_KEY_FINISH) {
                val s = msg.obj.toString().toDouble()
                onFinishCholesterol(s)
            }
        }

    }

    /**
     * Schedules CValueTask once a second, starting now, and sleeps for times seconds. It then
     * stops the timer and calls task.cancel, which posts the final value.
     */
    inner class CValueThread(
        private val cholesterolResponse: CholesterolResponse,
        private val basicValue: Double,
        private var times: Int
    ) : Runnable {
        override fun run() {
            val duration = times * 1000L
            val task = CValueTask(cholesterolResponse, basicValue, times)
            val timer = Timer(true)
            timer.scheduleAtFixedRate(task, 0, 1000)

            try {
                Thread.sleep(duration) // 在此睡眠期间执行上面的定时任务
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // Closed before the end: the timer stops and no final value is posted.
                timer.cancel()
                return
            }

            // The timer is stopped before task.cancel posts the final value, so no later scheduled
            // run follows it.
            timer.cancel()
            task.cancel() // 关闭定时任务
        }
    }

    /**
     * Counts times down on each run. With 28, the runs that leave times at 27 down to 16 (the
     * first 12 seconds) post 0.00, and the run at 15 posts nothing. The runs at 14 down to 0 post
     * a random value within one of basicValue.
     */
    inner class CValueTask(
        private val cholesterolResponse: CholesterolResponse,
        private val basicValue: Double,
        private var times: Int
    ) : TimerTask() {
        private var stoped = false
        override fun run() {
            times--
            if (times < 15) {
                synchronized(stoped) {
                    if (!stoped) {
                        val data = genRandom(basicValue - 1, basicValue + 1)

                        val message = Message()
                        message.what = MESSAGE_KEY
                        message.obj = data
                        cvHandler.sendMessage(message)
                    }
                }
            }

            if (times > 15) {
                val message = Message()
                message.what = MESSAGE_KEY
                message.obj = "0.00"
                cvHandler.sendMessage(message)
            }
        }

        /**
         * Marks the task stopped so run no longer posts random values, posts one final random
         * value as MESSAGE_KEY_FINISH, and returns true.
         */
        override fun cancel(): Boolean {
            synchronized(stoped) {
                stoped = true
                val data = genRandom(basicValue - 1, basicValue + 1)
                val message = Message()
                message.what = MESSAGE_KEY_FINISH
                message.obj = data
                cvHandler.sendMessage(message)

            }
            return true
        }

        /**
         * Draws a uniform value in [min, max) and rounds it to one decimal with "#.0". Commas are
         * replaced so locales with a comma separator still parse, and a negative result is made
         * positive. Example: basicValue 5.0 gives a range of 4.0 to 6.0, and 5.37 becomes 5.4.
         */
        private fun genRandom(min: Double, max: Double): Double {
            var result = Random().nextDouble() * (max - min) + min
            result = DecimalFormat("#.0").format(result).replace(",", ".").toDouble()
            if (result < 0) {
                result = 0 - result
            }
            return result
        }
    }

    /**
     * Day shown and queried. The lists below are written by TaskThread off the main thread and
     * read on it by getData, handler and onValueSelected.
     */
    private var currentTime: String = ""
    private var testList: List<UMGCholesterol> = ArrayList()
    private var manualTestList: List<UMGCholesterol> = ArrayList()
    private var watchTestList: List<UMGCholesterol> = ArrayList()
    /**
     * At most one row: the day's highest reading.
     */
    private var hightList: List<UMGCholesterol> = ArrayList()


    /**
     * Runs the database queries off the main thread and hands the result to handler. upload decides
     * whether the loaded rows are uploaded.
     */
    inner class TaskThread(var date: String, var upload: Boolean) : Thread() {
        // Runs four queries on the day: all rows and manual rows and watch rows, each by id, plus
        // the single highest. It then posts what 1 with the upload flag.
        override fun run() {
            testList =
                DBHelper.getInstance().daoSession.uMGCholesterolDao.queryBuilder().where(
                    UMGCholesterolDao.Properties.Dates.eq(date)
                ).orderAsc(UMGCholesterolDao.Properties.Id).list()

            manualTestList = DBHelper.getInstance().daoSession.uMGCholesterolDao.queryBuilder().where(
                UMGCholesterolDao.Properties.Dates.eq(date), UMGCholesterolDao.Properties.IsManualTest.eq(true)
            ).orderAsc(UMGCholesterolDao.Properties.Id).list()

            watchTestList = DBHelper.getInstance().daoSession.uMGCholesterolDao.queryBuilder().where(
                UMGCholesterolDao.Properties.Dates.eq(date), UMGCholesterolDao.Properties.IsManualTest.eq(false)
            ).orderAsc(UMGCholesterolDao.Properties.Id).list()

            hightList =
                DBHelper.getInstance().daoSession.uMGCholesterolDao.queryBuilder().where(
                    UMGCholesterolDao.Properties.Dates.eq(date)
                ).orderDesc(UMGCholesterolDao.Properties.Cholesterol).limit(1).list()

            // Matches the number of entries getData will build from these lists.
            xAxis.setLabelCount(manualTestList.size + 49)
            val message = Message()
            message.what = 1
            message.obj = upload
            handler.sendMessage(message)
        }

    }

    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            // A load that ends after back has closed the screen is dropped.
            if (msg.what == 1 && view != null) {
                // Raises chatMax when the day's highest reading is above it. It never lowers it,
                // so the range stays wide after moving to a lower day.
                if (hightList.isNotEmpty() && hightList[0].cholesterol > chatMax) {
                    hightList[0].let {
                        chatMax = it.cholesterol
                    }
                }

                // Rows found locally are uploaded only when the load asked for it.
                if (testList.isNotEmpty()) {
                    if ((msg.obj as Boolean)) {
                        val jsonArray = BlueUtil.uMGCholesterolTostring(testList)
                        updateData(jsonArray)
                    }
                }
                // An empty day triggers the remote fetch, which reloads once rows come back.
                if (testList.isEmpty()) {
                    getNTCholesterol()
                }
                // Redraws in every case, even while a remote fetch is pending, so an empty day
                // shows its zero slots first.
                initCholesterol()
            }
        }
    }
}
