/*
 * Shows one day of stress readings as a line chart with a centre value, ring and status label, and
 * runs new measurements from the connected device. When the view is created, the chart is set up
 * and the current day is loaded. getNTPressure fetches the day's readings and splits them into
 * watch and manual lists. initPressure then rebuilds the entries through getData and setLineData
 * and fills the centre from the highlighted point. All of this state lives in the companion
 * object, so it is shared by every instance and outlives the view. Date picks, a finished
 * measurement and a return from the realtime monitor each reset or reuse that state and fetch
 * again.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.umg.library.utils.ToolUtil
import com.umg.library.widgets.CircularProgressView
import com.obvitro.wish.MainActivity
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseFragment
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTPressure
import com.obvitro.wish.retrofit.netBean.NTTestPressure
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.HeartRateResponse
import com.obvitro.wish.view.home.activity.RealtimeMonitorActivity
import com.obvitro.wish.widgets.UMGMarkerView
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import com.obvitro.wish.widgets.dialog.DeviceNoConnectDialog
import com.obvitro.wish.widgets.dialog.MeasureProgressDialog

import java.util.Date
import kotlin.math.ceil

/**
 * Acts as the listener for its own buttons, the measuring dialog, chart selection, the date popup
 * and the heart-rate callbacks from BleManager, so most of its behaviour enters through these
 * overrides.
 */
class StressLevelFragment : BaseFragment(), View.OnClickListener, MeasureProgressDialog.MeasureProgressDialogListener,
    OnChartValueSelectedListener, DatePopupWindow.DateClickListener, HeartRateResponse {
    /**
     * Created in onViewCreated before the heart-rate callback is registered, because
     * getNTTestPressure pushes progress into it.
     */
    lateinit var measureProgressDialog: MeasureProgressDialog
    /**
     * Built in initData and fed by getHasData; onDestroy hides it.
     */
    lateinit var popupWindow: DatePopupWindow

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_strees_level
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // linMax and linMin must be set before initLineChat, because the two limit lines are built
        // from them.
        linMax = ToolUtil.getDecimalf(BleManager.getInstance().ntConfig.preNormalMax.toDouble())
        linMin = ToolUtil.getDecimalf(BleManager.getInstance().ntConfig.preNormalMin.toDouble())
        // The y-axis top starts 10 above the normal maximum. For example, linMax 60.0 gives
        // chatMax 70. getNTPressure can only raise it.
        chatMax = linMax.toInt() + 10
        measureProgressDialog = MeasureProgressDialog(activity as Activity)
        measureProgressDialog.setMeasureProgressDialogListener(this)
        // initLineChat must run before initData, because initData calls initPressure, which reads
        // the yAxis set here.
        initLineChat()
        BleManager.getInstance().registerHeartRateResponse(this)
        initData()
        view.findViewById<ImageView>(R.id.iv_btn_close).setOnClickListener (this)
        view.findViewById<AppCompatButton>(R.id.btn_start_measure).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_btn_calender).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_realmonitoring).setOnClickListener(this)
        // Every entry whose language matches the saved setting writes the same two views, so the
        // last match wins. If no entry matches, the layout's own text stays.
        BleManager.getInstance().ntConfig.description.stressLevelDescriptionList.forEach {
            if (it.languageType == SPCommonSettings.newInstance().languages){
                view.findViewById<TextView>(R.id.tv_about).text = it.stressLevelTitle
                // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
                // one-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.findViewById<TextView>(R.id.tv_about_con).text =
                        Html.fromHtml(it.stressLevelContent, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    view.findViewById<TextView>(R.id.tv_about_con).text =
                        Html.fromHtml(it.stressLevelContent)
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_about).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The expansion is toggled first, so isExpanded already gives the new state, and
                // the indicator turns toward it.
                view.findViewById<ExpansionLayout>(R.id.expansionLayout).toggle(true)
                if (view.findViewById<ExpansionLayout>(R.id.expansionLayout).isExpanded) {
                    view.findViewById<ImageView>(R.id.headerIndicator).rotateAnimator(0f, 90f).start()
                } else{
                    view.findViewById<ImageView>(R.id.headerIndicator).rotateAnimator(90f, 0f).start()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // The simple class name is sent as both screen name and screen class in a screen_view
        // event each time the fragment resumes.
        val args = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, this@StressLevelFragment.javaClass.simpleName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@StressLevelFragment.javaClass.simpleName)
        }
        FirebaseAnalytics.getInstance(baseActivity)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, args)
    }

    private fun initLineChat() {
        view!!.findViewById<LineChart>(R.id.chart).setBackgroundColor(Color.WHITE)
        view!!.findViewById<LineChart>(R.id.chart).description.isEnabled = false
        view!!.findViewById<LineChart>(R.id.chart).setTouchEnabled(true)
        view!!.findViewById<LineChart>(R.id.chart).isDragEnabled = true
        view!!.findViewById<LineChart>(R.id.chart).setScaleEnabled(false)
        view!!.findViewById<LineChart>(R.id.chart).setDrawGridBackground(false)
        // Dragging moves the highlight, and onValueSelected reports each selected entry.
        view!!.findViewById<LineChart>(R.id.chart).isHighlightPerDragEnabled = true

        view!!.findViewById<LineChart>(R.id.chart).setPinchZoom(false)
        view!!.findViewById<LineChart>(R.id.chart).setOnChartValueSelectedListener(this)

        // 设置图表的Lengend
        view!!.findViewById<LineChart>(R.id.chart).legend.isEnabled = false

        val mv: UMGMarkerView = UMGMarkerView(context)
        mv.setChartView(view!!.findViewById<LineChart>(R.id.chart))
        // The marker draws over the highlighted entry.
        view!!.findViewById<LineChart>(R.id.chart).setMarker(mv) // Set the marker to the chart


        // The axes are kept in the companion, so initPressure and later redraws reach them without
        // the chart.
        xAxis = view!!.findViewById<LineChart>(R.id.chart).xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = BlueUtil.getValueFormatter(2)
        xAxis.textColor = -0x5c5651
        xAxis.textSize = 12f

        yAxis = view!!.findViewById<LineChart>(R.id.chart).axisLeft
        view!!.findViewById<LineChart>(R.id.chart).axisRight.isEnabled = false

        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.gridColor = -0x19191a
        yAxis.textColor = -0x99999a
        // Forcing 5 labels spaces them evenly between the 0 minimum and chatMax set in
        // initPressure.
        yAxis.setLabelCount(5, true)

        // The limit lines sit at linMax and linMin, stress levels whatever the temperature unit.
        val ll1 = LimitLine(linMax, "")
        ll1.lineWidth = 1f
        ll1.lineColor = Color.parseColor("#4B73DF")
        ll1.enableDashedLine(5f, 5f, 0f)
        val ll2 = LimitLine(linMin, "")
        ll2.lineWidth = 1f
        ll2.lineColor = Color.parseColor("#4B73DF")
        ll2.enableDashedLine(5f, 5f, 0f)
        // Limit lines are drawn behind the filled data.
        yAxis.setDrawLimitLinesBehindData(true)
        xAxis.setDrawLimitLinesBehindData(true)
        yAxis.addLimitLine(ll1)
        yAxis.addLimitLine(ll2)
        // 49 matches the 0..48 fixed slots made in getData, plus one for each manual reading. At
        // this point the manual list holds whatever the companion kept from before.
        xAxis.labelCount = 49 + manualTestList.size
    }

    private fun initData() {
        // date is read by index: 0 to 2 seed the popup and the month queries, and 3 and 4 fill the
        // time text when nothing is highlighted.
        date = ToolUtil.getYMDHM(Date())
        popupWindow = DatePopupWindow(activity as Activity, view!!.findViewById<View>(R.id.v_home_line), date[0], date[1], date[2])
        popupWindow.setDateClickListener(this)
        // Fetches which days have data for this month and the two before it, for the date popup.
        getHasData(date[0], date[1])
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
        // The chart is drawn once from the state already held, before the day's request returns.
        initPressure()
        getNTPressure()
    }

    /**
     * Fetches one day's readings for currentTime. On success or failure it redraws through
     * initPressure, so the chart is never left with stale lists.
     */
    private fun getNTPressure() {
        showProgress()
        NetWorkManagerAWS.getInstance().getNTPressure(
            activity as Activity,
            ToolUtil.getTimeMillis(currentTime),
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    hideProgress()
                    // The reply may come after back has closed the screen.
                    if (view == null) return
                    val pressure = result[0] as NTPressure?
                    watchTestList.clear()
                    manualTestList.clear()
                    if (pressure != null && pressure.pressureList != null&&pressure.pressureList?.isNotEmpty() == true) {
                        val pressureList = pressure.pressureList
                        pressureList.forEach { pressure ->
                            if (pressure.isManualTest) manualTestList.add(pressure)
                            else watchTestList.add(pressure)
                        }

                        // The min, max and mean summaries come from the first element only. A null
                        // value shows "--" and a null status gives an empty label.
                        val firstPressure = pressureList[0]
                        view!!.findViewById<TextView>(R.id.tv_value_min_stress_level).text = firstPressure.minPressure?.toDouble()?.toString()?:"--"
                        view!!.findViewById<TextView>(R.id.tv_label_min_stress_level).text = firstPressure.minPressureStatus?.let { getStatusLabel(it.toInt()) }.orEmpty()
                        view!!.findViewById<TextView>(R.id.tv_value_max_stress_level).text = firstPressure.maxPressure?.toDouble()?.toString()?:"--"
                        view!!.findViewById<TextView>(R.id.tv_label_max_stress_level).text = firstPressure.maxPressureStatus?.let { getStatusLabel(it.toInt()) }.orEmpty()
                        view!!.findViewById<TextView>(R.id.tv_value_mean_stress_level).text = firstPressure.avgPressure?.toDouble()?.toString()?:"--"
                        view!!.findViewById<TextView>(R.id.tv_label_mean_stress_level).text = firstPressure.avgPressureStatus?.let { getStatusLabel(it.toInt()) }.orEmpty()
                        if (pressureList[0].maxPressure > chatMax) chatMax = pressureList[0].maxPressure.toInt()
                        // Only when today is shown is the last reading kept as today's value.
                        // onDestroy hands it back to the activity.
                        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
                            todayPressure =  pressureList[pressureList.size - 1].pressure.toInt()
                            todayPressureStatus = getStatus(todayPressure)
                        }
                    }
                    initPressure()
                }

                override fun onError(msg: String) {
                    hideProgress()
                    if (view == null) return
                    watchTestList.clear()
                    manualTestList.clear()
                    initPressure()
                }
            })
    }

    /**
     * Maps a value to a band index: 0 up to preRelaxMax, 1 within the normal range, 2 within the
     * medium range, and 3 for anything else, including 0 and negatives. For example, with
     * preRelaxMax 30 and a normal range of 31 to 60, a value of 45 gives 1.
     */
    private fun getStatus(pressure: Int): Int {
        return if (pressure > 0 && pressure <= BleManager.getInstance().ntConfig.preRelaxMax.toInt()) 0
        else if (pressure >= BleManager.getInstance().ntConfig.preNormalMin.toInt() && pressure <= BleManager.getInstance().ntConfig.preNormalMax.toInt()) 1
        else if (pressure >= BleManager.getInstance().ntConfig.preMediumMin.toInt() && pressure <= BleManager.getInstance().ntConfig.preMediumMax.toInt()) 2
        else 3
    }

    /**
     * Builds 49 entries at x = 0..48, all at y 0, then inserts manual readings between them in x
     * order. It also sets highLightPosition and highLightRate to the latest reading.
     */
    private fun  getData(): ArrayList<Entry> {
        val entrys = ArrayList<Entry>()
        for (i in 0..48) {
            entrys.add(i, Entry(i.toFloat(), 0f))
            watchTestList.forEach {
                // A watch reading fills slot i when its time value divided by 30 equals i. Later
                // matches overwrite, so after the loop the highlight is the highest filled slot.
                if (i == ToolUtil.getMinute(ToolUtil.getheart(it.time)) / 30) {
                    highLightPosition=i.toFloat()
                    highLightRate= it.pressure.toInt()
                    entrys[i] = Entry(i.toFloat(), highLightRate.toFloat())
                }
            }
        }

        manualTestList.forEachIndexed { index, pressure ->
            val x: Float = ToolUtil.getMinute(ToolUtil.getheart(pressure.time)) / 30f
            val indexX: Int =  ceil(x).toInt()
            if (entrys[indexX].x > x) entrys.add(indexX, Entry(x, pressure.pressure.toFloat()))
            else {
                // Earlier inserts shift indices, and an integral x such as 2.0 is not below
                // entrys[2].x. This scan finds the first entry with a larger x, which keeps the
                // list sorted by x as the chart needs.
                for (j in indexX + 1 until entrys.size) {
                    if (entrys[j].x > x) {
                        entrys.add(j,Entry(x, manualTestList[index].pressure.toFloat()))
                        break
                    }
                }
            }
            // A manual reading moves the highlight only when it lies later than the current one.
            if (x > highLightPosition) {
                highLightPosition = x
                highLightRate = manualTestList[index].pressure.toInt()
            }
        }

        return entrys
    }

    private fun initPressure() {
        // The y range is reset on every redraw, because chatMax may have been raised by the last
        // fetch.
        yAxis.axisMaximum = chatMax.toFloat()
        yAxis.axisMinimum = 0f
        setLineData(getData())
        // The highlight targets data set 0 at highLightPosition. Passing false to highlightValue
        // does not fire onValueSelected, so the centre text is set by hand below.
        val h = Highlight(highLightPosition, 0, 0)
        h.dataIndex = 0
        view!!.findViewById<LineChart>(R.id.chart).highlightValue(h, false)
        view!!.findViewById<LineChart>(R.id.chart).animateX(1000)
        view!!.findViewById<TextView>(R.id.stress_level_unit).text = getLabel(highLightRate)
        // A rate of 0 means nothing was highlighted or the slot is empty, so the centre shows "--"
        // and an empty ring.
        if (highLightRate == 0) {
            view!!.findViewById<TextView>(R.id.tv_value_stress_level).text= "--"
            view!!.findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(0)
        }else{
            view!!.findViewById<TextView>(R.id.tv_value_stress_level).text = highLightRate.toString()
            // The ring shows the value as a percentage of the axis top. For example, 55 with
            // chatMax 110 gives 100 / 110 × 55 = 50.
            val percent= 100 / chatMax.toDouble() * highLightRate
            view!!.findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(percent.toInt())
        }
        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
            // With no highlight, today's label shows date[3] and date[4] joined by a colon.
            // Another day shows just currentTime.
            if (highLightPosition == -1f) view!!.findViewById<TextView>(R.id.tv_time).text = date[3].toString() + ":" + ToolUtil.numToString(date[4])
            else view!!.findViewById<TextView>(R.id.tv_time).text = ToolUtil.getMinute(highLightPosition)
        } else {
            if (highLightPosition == -1f) view!!.findViewById<TextView>(R.id.tv_time).text = currentTime
            else view!!.findViewById<TextView>(R.id.tv_time).text = currentTime + " " + ToolUtil.getMinute(highLightPosition)
        }
        hideProgress()
    }

    /**
     * On later calls the existing data set is given the new entries and the chart is told it
     * changed, which keeps the styling below. Only the first call creates and styles the set.
     */
    private fun setLineData(entrys: ArrayList<Entry>) {
        if (view!!.findViewById<LineChart>(R.id.chart).data != null && view!!.findViewById<LineChart>(R.id.chart).data.dataSetCount > 0) {
            val set1 = view!!.findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(0) as LineDataSet
            set1.values = entrys
            set1.notifyDataSetChanged()
            view!!.findViewById<LineChart>(R.id.chart).data.notifyDataChanged()
            view!!.findViewById<LineChart>(R.id.chart).notifyDataSetChanged()
        } else {
            // 创建一个数据集,并给它一个类型
            val set1 = LineDataSet(entrys, "")
            set1.setDrawValues(false)
            set1.setDrawIcons(false)
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            set1.color = Color.parseColor("#6B92F8")
            set1.lineWidth = 0.8f
            set1.isHighlightEnabled = true
            set1.highlightLineWidth = 1f
            set1.highLightColor = 0x6635DFB5
            // Only the vertical highlight line is drawn.
            set1.setDrawHorizontalHighlightIndicator(false)
            // 填充区域
            if (Utils.getSDKInt() >= 18) {
                set1.fillDrawable= ContextCompat.getDrawable(activity as MainActivity,R.drawable.linechat_bg)

            } else set1.fillColor = 0x77F68229
            val dataSets = ArrayList<ILineDataSet>()
            // 在数据集中添加数据集
            dataSets.add(set1)

            // 设置数据
            val data = LineData(dataSets)
            view!!.findViewById<LineChart>(R.id.chart).data = data
        }
    }

    override fun onNothingSelected() {}

    /**
     * Mirrors the centre update in initPressure for a tapped or dragged entry. A y of 0 is one of
     * the empty slots made by getData.
     */
    override fun onValueSelected(e: Entry, h: Highlight?) {
        val yValue = e.y
        val xValue = e.x
        view!!.findViewById<TextView>(R.id.stress_level_unit).text = getLabel(yValue.toInt())
        if (yValue == 0f) {
            view!!.findViewById<TextView>(R.id.tv_value_stress_level).text = "--"
            view!!.findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(0)
        }else{
            view!!.findViewById<TextView>(R.id.tv_value_stress_level).text = yValue.toInt().toString()
            val percent= 100 / chatMax.toDouble() * yValue.toInt()
            view!!.findViewById<CircularProgressView>(R.id.cpv_progress).setProgress(percent.toInt())
        }
        // Today's label shows only the time of the entry. Other days prefix it with the chosen
        // date.
        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) view!!.findViewById<TextView>(R.id.tv_time).text = ToolUtil.getMinute(xValue)
        else view!!.findViewById<TextView>(R.id.tv_time).text = (currentTime + " " + ToolUtil.getMinute(xValue))
    }

    private fun getLabel(pressure: Int): String {
        Log.e(
            "dd", BleManager.getInstance().ntConfig.preRelaxMax.toString() + "; "
                    + BleManager.getInstance().ntConfig.preNormalMin + "; "
                    + BleManager.getInstance().ntConfig.preNormalMax + "; "
                    + BleManager.getInstance().ntConfig.preMediumMin + "; "
                    + BleManager.getInstance().ntConfig.preMediumMax + "; "
                    + BleManager.getInstance().ntConfig.preHighMin
        )
        // Unlike getStatus, a value matching no band (including 0) gives an empty label, and a high
        // label needs at least preHighMin.
        return if (pressure > 0 && pressure <= BleManager.getInstance().ntConfig.preRelaxMax.toInt()) getString(R.string.text_pressure_relax) else if (pressure >= BleManager.getInstance().ntConfig.preNormalMin.toInt() && pressure <= BleManager.getInstance().ntConfig.preNormalMax.toInt()) getString(R.string.text_pressure_normal) else if (pressure >= BleManager.getInstance().ntConfig.preMediumMin.toInt() && pressure <= BleManager.getInstance().ntConfig.preMediumMax.toInt()) getString(R.string.text_pressure_medium) else if (pressure >= BleManager.getInstance().ntConfig.preHighMin.toInt()) getString(R.string.text_pressure_high) else ""
    }

    /**
     * Turns a server status code into a label: 0, 1 and 2 give relax, normal and medium, and any
     * other code gives high.
     */
    private fun getStatusLabel(type: Int): String {
       return when(type){
            0->getString(R.string.text_pressure_relax)
            1->getString(R.string.text_pressure_normal)
            2->getString(R.string.text_pressure_medium)
            else->getString(R.string.text_pressure_high)
        }
    }

    /**
     * Sends three requests: the given month and the months from getLastMonth with offsets 1 and 2.
     * Each success stores its list under "year-month" in the shared mapData and passes the whole
     * map to the popup. Failures are ignored.
     */
    private fun getHasData(year: Int, month: Int) {
        NetWorkManager.getInstance().getHasData(
            activity as Activity,
            8,
            year,
            month,
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val arr = result[0] as MutableList<Long>?
                    if (arr != null) {
                        // The key uses the raw integers, so month 3 is stored as "2024-3" and not
                        // zero-padded.
                        mapData["$year-$month"] = arr
                        popupWindow.setData(mapData)
                    }
                }

                override fun onError(msg: String) {

                }
            })
        val lastMonth1 = ToolUtil.getLastMonth(ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 1)
        NetWorkManager.getInstance().getHasData(
            activity as Activity,
            8,
            lastMonth1[0],
            lastMonth1[1],
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val arr = result[0] as MutableList<Long>?
                    if (arr != null) {
                        mapData["${lastMonth1[0]}-${lastMonth1[1]}"] = arr
                        popupWindow.setData(mapData)
                    }
                }

                override fun onError(msg: String) {

                }
            })
        val lastMonth2 = ToolUtil.getLastMonth(ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 2)
        NetWorkManager.getInstance().getHasData(
            activity as Activity,
            8,
            lastMonth2[0],
            lastMonth2[1],
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val arr = result[0] as MutableList<Long>?
                    if (arr != null) {
                        mapData["${lastMonth2[0]}-${lastMonth2[1]}"] = arr
                        popupWindow.setData(mapData)
                    }
                }

                override fun onError(msg: String) {

                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_btn_close -> {
                (activity as MainActivity).onBackPressed()
            }
            R.id.btn_start_measure -> {
                // A test starts only with a connected device. Its readings come back through
                // onHeartRate and onFinishHeartRate.
                if (AirSdk.getInstance().isDevConnected) {
                    AirSdk.getInstance().startRateTest();
                    measureProgressDialog.show(7)
                }else{
                    DeviceNoConnectDialog(this.activity as MainActivity).show()
                }

            }
            R.id.iv_btn_calender -> popupWindow.show()
            R.id.ll_realmonitoring -> {
                val intent = Intent(context, RealtimeMonitorActivity::class.java)
                intent.putExtra("type", 5)
                // Request code 1211 is checked in onActivityResult.
                startActivityForResult(intent, 1211)
            }
        }
    }

    /**
     * Paging the popup to another month fetches day markers for it and the two months before.
     */
    override fun onMonthChange(year: Int, month: Int) {
        getHasData(year, month)
    }

    override fun OnDateClick(year: Int, month: Int, day: Int) {
        // The picked date becomes currentTime, which both the fetch and the today checks compare
        // against.
        currentTime = year.toString() + "-" + ToolUtil.numToString(month) + "-" + ToolUtil.numToString(day)
        // The highlight is reset so getData picks the new day's latest reading.
        highLightPosition = -1f
        highLightRate = 0
        // date is refreshed so the today label uses the current clock.
        date = ToolUtil.getYMDHM(Date())
        getNTPressure()
    }

    /**
     * Each interim rate is sent with isEnd 0, and the final one in onFinishHeartRate with 1.
     */
    override fun onHeartRate(rate: Int) {
        getNTTestPressure(rate, 0)
    }

    override fun onSyncHeartRate() {

    }

    override fun onFinishHeartRate(rate: Int) {
        getNTTestPressure(rate, 1)
    }

    /**
     * Turns a measured rate into a stress value on the server and shows it in the dialog. When
     * isEnd is 1, the dialog closes and the chart reloads if today is shown.
     */
    private fun getNTTestPressure(rate: Int, isEnd: Int) {
        NetWorkManager.getInstance().getNTTestPressure(
            activity as Activity,
            rate,
            isEnd,
            object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    val pressure = result[0] as NTTestPressure?
                    if (pressure != null) if (measureProgressDialog != null)  measureProgressDialog.setProgress(pressure.pressure.toString() + "", pressure.pressureStatus)

                    if (isEnd == 1) if (measureProgressDialog != null) {
                        measureProgressDialog.hide()
                        if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) getNTPressure()
                    }
                }

                override fun onError(msg: String) {

                }
            })
    }

    /**
     * Reports today's last value and status to the activity under result code OPENPRESSURE.
     * todayPressure stays -1 if no reading was loaded for today since the process started.
     */
    override fun onDestroy() {
        super.onDestroy()
        val intent = Intent()
        intent.putExtra("todayPressure", todayPressure)
        intent.putExtra("todayPressurestuta", todayPressureStatus)
        activity?.setResult(OPENPRESSURE, intent)
        popupWindow.hide()
    }

    /**
     * Closing the measuring dialog stops the device test, but only while the device is connected.
     */
    override fun OnCloseListener() {
        if (AirSdk.getInstance().isDevConnected) {
            AirSdk.getInstance().stopRateTest();
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the realtime monitor with result 1211 resets the highlight and
        // refetches, so getData picks the latest reading.
        if (requestCode == 1211 && resultCode == 1211) {
            highLightPosition = -1F
            highLightRate = 0
            getNTPressure()
        }
    }

    /**
     * These fields are static, so values such as the lists, chatMax, the highlight and currentTime
     * carry over into the next opening of the screen.
     */
    companion object {
        private const val OPENPRESSURE = 1101
        private var chatMax = 110
        private var highLightPosition = -1f
        private var highLightRate = 0
        private const val chatmin = 0
        lateinit var date: IntArray
        private var currentTime = ""
        private var linMax = 0f
        private var linMin = 0f
        /**
         * Readings are split by isManualTest in getNTPressure. Manual ones sit between the fixed
         * slots and watch ones fill them.
         */
        private val manualTestList: ArrayList<NTPressure.Pressure> = ArrayList()
        private val watchTestList: ArrayList<NTPressure.Pressure> = ArrayList()
        private  var todayPressure = -1
        private var todayPressureStatus = 0
        /**
         * Holds one entry per queried month, keyed "year-month", and collects results from every
         * month paged in the popup.
         */
        private val mapData: HashMap<String, List<Long>> = HashMap()
        lateinit var xAxis: XAxis
        lateinit var  yAxis: YAxis
    }
}
