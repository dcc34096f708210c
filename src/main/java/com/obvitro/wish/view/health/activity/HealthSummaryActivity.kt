/*
 * Shows a health-trend screen with a line chart of one day's readings and a short list of recent
 * summaries, both loaded from the remote API for the first user stored in the local database.
 * initData builds the date popup and configures the chart, then starts two RxJava requests whose
 * results are delivered on the main thread and tracked in compositeDisposable. getGraph feeds the
 * response through getData into setLineData, then pre-highlights the latest point and shows its
 * status via setStatusLabel. Picking a date in the popup only reloads the graph, and tapping or
 * dragging on the chart updates the status label and time.
 */
package com.obvitro.wish.view.health.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.AIGraphResponse
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.ProgressBarAnimation
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.view.health.adapter.AIRecentSummaryAdapter
import com.obvitro.wish.widgets.UMGMarkerView
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_health_summary.*
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil

class HealthSummaryActivity : BaseActivity(), View.OnClickListener, DatePopupWindow.DateClickListener, OnChartValueSelectedListener {
    /**
     * Holds both request subscriptions; onDestroy disposes them so no callback touches the views
     * after the activity is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Date string sent with the graph request, first derived from the current time and then
     * replaced by the date picked in OnDateClick.
     */
    private var currentTime = ""
    lateinit var popupWindow: DatePopupWindow
    /**
     * Its first three elements are handed to DatePopupWindow as the popup's initial year, month
     * and day.
     */
    lateinit var date: IntArray
    private var dataGraph = ArrayList<AIGraphResponse.Data>()
    lateinit var xAxis: XAxis
    lateinit var adapter: AIRecentSummaryAdapter
    private var highLighStatus = 0
    private var highLighTime = 0f
    /**
     * getData writes this and highLighStatus, and getGraph reads them straight afterwards to place
     * the initial highlight and status; it starts at -1 so the first matching reading always
     * raises it.
     */
    private var highLightPosition = -1f
    lateinit var yAxis: YAxis

    override fun getContentLayoutId(): Int = R.layout.activity_health_summary

    override fun initView() {
        super.initView()
        iv_back.setOnClickListener(this)
        iv_calender.setOnClickListener(this)
        tv_see_more.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        currentTime =
            ToolUtil.savepublishday(System.currentTimeMillis())
        date = ToolUtil.getYMDHM(
            Date()
        )
        popupWindow = DatePopupWindow(
            this, v_home_line,
            date[0], date[1], date[2]
        )
        popupWindow.setDateClickListener(this)
        initLineChat()
        getGraph()
        getRecentSummary()
        // The adapter is assigned after getRecentSummary starts, which works because its result is
        // posted to the main thread and can only run after initData returns.
        adapter = AIRecentSummaryAdapter {
            showActivity(Intent(this, HealthStatusDetailActivity::class.java).putExtra("id", it))
        }
    }

    /**
     * Builds the chart entries in two passes: first 49 baseline points at x = 0..48, then an extra
     * point at the fractional x of each reading, kept in ascending x order. The x scale is the
     * value from ToolUtil.getMinute divided by 30, and y is predicnumber × 100, matching the
     * levels in setStatusLabel.
     */
    private fun getData(data: ArrayList<AIGraphResponse.Data>): ArrayList<Entry> {
        val res = ArrayList<Entry>()
        for (index in 0..48) {
            res.add(
                index, Entry(
                    index.toFloat(),
                    0f
                )
            )
            for (re in data.indices) {
                // Integer division puts a reading in a whole slot: a value of 75 gives 75 / 30 =
                // 2, so slot 2 takes that reading's level instead of 0. If several readings share
                // a slot, the last one in the list wins.
                if (index == (ToolUtil.getMinute(data[re].time)) / 30) {
                    highLightPosition = index.toFloat()
                    highLighStatus = data[re].predicnumber * 100
                    res[index] = Entry(index.toFloat(), highLighStatus.toFloat())
                }
            }
        }
        for (i in data.indices) {
            // Float division keeps the fraction here: 75 gives 2.5 and ceil gives index 3.
            val time: Float = (ToolUtil.getMinute(data[i].time)).toFloat() / 30
            val index = ceil((time).toDouble()).toInt()
            // Earlier insertions shift the list, so res[index] may no longer have x == index. If
            // it lies beyond the reading, the point goes in front of it; otherwise the loop scans
            // forward for the first larger x. For 2.5, res[3].x is 3 > 2.5, so Entry(2.5, level)
            // lands between x = 2 and x = 3.
            if (res[index].x > time) {
                res.add(index, Entry(time, (data[i].predicnumber * 100).toFloat()))
            } else {
                for (j in index + 1 until res.size) {
                    if (res[j].x > time) {
                        res.add(j, Entry(time, (data[i].predicnumber * 100).toFloat()))
                        break
                    }
                }
            }

            // Moves the highlight to the largest reading time. After the first pass set it to slot
            // 2, a reading at 2.5 raises it to 2.5 with that reading's level.
            if (time > highLightPosition) {
                highLightPosition = time
                highLighStatus = data[i].predicnumber * 100
            }
        }
        return res
    }

    private fun getGraph() {
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .getAIGraphs(getStoredUserId(), currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.code == 200) {
                            if (response.data.isNotEmpty()) {
                                val data = getData(response.data)
                                setLineData(data)
                                // Targets x = highLightPosition in data set 0, the only set
                                // setLineData creates.
                                val mHighlight = Highlight(highLightPosition, 0, 0)
                                setStatusLabel(highLighStatus.toFloat())
                                time.text = ToolUtil.getMinute(highLightPosition)
                                mHighlight.dataIndex = 0
                                // Passing false skips onValueSelected, which is why the status
                                // label and time text are set by hand just above.
                                chart.highlightValue(mHighlight, false)
                                chart.animateX(1000)
                            } else {
                                // With no readings the chart still draws the 49 zero-level points,
                                // and level 0 makes setStatusLabel show the no-data text and icon.
                                setLineData(getData(arrayListOf()))
                                setStatusLabel(0f)
                                time.text =
                                    ToolUtil.getMonitorTime(System.currentTimeMillis())
                            }
                        }
                    },
                    { error: Throwable ->
                        ToastUtil.getInstance(baseContext).showShort(error.message)
                    }
                )
        )
    }

    /**
     * Loads the first page of recent summaries. The shimmer is hidden on every outcome, and the
     * empty view is shown on a non-200 code, an empty list or an error.
     */
    private fun getRecentSummary() {
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .getAIRecentSummary(getStoredUserId(), 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        shimmer.visibility = View.GONE
                        if (response.code == 200) {
                            if (response.data.data.isNotEmpty()) {
                                // addAll appends to whatever the adapter already holds, and the
                                // adapter is only attached to the list once data is there.
                                adapter.data.addAll(response.data.data)
                                rv_last_history.adapter = adapter
                                adapter.notifyDataSetChanged()
                                rv_last_history.visibility = View.VISIBLE
                                ll_empty.visibility = View.GONE
                                // "See more" only appears when the server reports more than one
                                // page.
                                if (response.data.lastPage > 1) tv_see_more.visibility = View.VISIBLE
                            } else {
                                ll_empty.visibility = View.VISIBLE
                                rv_last_history.visibility = View.GONE
                            }
                        } else {
                            ll_empty.visibility = View.VISIBLE
                            rv_last_history.visibility = View.GONE
                        }
                    },
                    { error: Throwable ->
                        shimmer.visibility = View.GONE
                        ll_empty.visibility = View.VISIBLE
                        rv_last_history.visibility = View.GONE
                        ToastUtil.getInstance(baseContext).showShort(error.message)
                    }
                )
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_calender -> popupWindow.show()
            R.id.tv_see_more -> showActivity(Intent(this, AllRecentSummaryActivity::class.java))
        }
    }

    override fun onMonthChange(year: Int, month: Int) {
    }

    /**
     * Stores the picked day as year-month-day, each part formatted by ToolUtil.numToString, and
     * reloads only the graph; the recent-summary list is left as it was.
     */
    override fun OnDateClick(year: Int, month: Int, day: Int) {
        currentTime =
            "$year-${ToolUtil.numToString(month)}-${ToolUtil.numToString(day)}"
        date = ToolUtil.getYMDHM(
            Date()
        )
        getGraph()
    }

    /**
     * Takes the userId of the first user row in the local database. With no rows it calls finish()
     * but still returns an empty string, and the calling request goes out with it.
     */
    private fun getStoredUserId(): String {
        val daoSession = DBHelper.getInstance().daoSession
        val umgUserList = daoSession.umgUserDao.loadAll()
        return if (umgUserList.size > 0) {
            umgUserList[0].userId
        } else {
            finish()
            ""
        }
    }

    /**
     * Sets up a white, draggable chart with no zoom, legend or description, a marker view, a
     * bottom x-axis and only the left y-axis starting at 0. Dragging moves the highlight, and each
     * move is reported to onValueSelected.
     */
    private fun initLineChat() {
        chart.setBackgroundColor(Color.WHITE)

        chart.description.isEnabled = false;

        chart.setTouchEnabled(true);

        chart.isDragEnabled = true;
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        chart.isHighlightPerDragEnabled = true;

        chart.setPinchZoom(false);

        chart.setOnChartValueSelectedListener(this);

        val l = chart.legend;

        l.isEnabled = false;

        val mv: UMGMarkerView = UMGMarkerView(this);

        mv.setChartView(chart); // For bounds control
        chart.marker = mv; // Set the marker to the chart

        //x轴显示设置
        xAxis = chart.xAxis;
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);//是否显示X坐标轴上的刻度，默认是true
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        xAxis.valueFormatter = BlueUtil.getValueFormatter(2);
        // Negative hex literals here are opaque ARGB colours: -0x5c5651 equals 0xFFA3A9AF.
        xAxis.textColor = -0x5c5651;
        xAxis.textSize = 12f;

        val rightAxis: YAxis = chart.axisRight;
        rightAxis.isEnabled = false;

        yAxis = chart.axisLeft;
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.gridColor = -0x19191a
        yAxis.textColor = -0x99999a
        yAxis.valueFormatter = BlueUtil.getYValueHealthFormatter()
        yAxis.axisMinimum = 0f;
        // dataGraph is still empty here, so this asks for 49 labels, one per baseline slot from
        // getData.
        xAxis.labelCount = dataGraph.size + 49
    }

    private fun setLineData(data: ArrayList<Entry>) {
        // On later loads, such as after a date change, the existing data set gets the new values
        // and the chart is refreshed, so the styling is applied only once.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set1: LineDataSet = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = data
            set1.notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            // create a dataset and give it a type
            val set1 = LineDataSet(
                data,
                ""
            )

            set1.setDrawValues(false)
            set1.setDrawIcons(false)

            set1.color = ContextCompat.getColor(this@HealthSummaryActivity, R.color.blue50)

            // line thickness
            set1.lineWidth = 0.8f

            set1.setDrawCircles(false)

            set1.setDrawFilled(true)
            //关键代码 是否开启线 是否透明响
            set1.isHighlightEnabled = true;
            set1.highlightLineWidth = 1f;
            // The alpha byte 0x66 makes the vertical highlight line semi-transparent.
            set1.highLightColor = 0x6635DFB5
            set1.setDrawHorizontalHighlightIndicator(false)

            // A drawable fill is used from API 18 upward, and a flat fill colour is used below
            // that.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                val drawable: Drawable? = ContextCompat.getDrawable(
                    this@HealthSummaryActivity,
                    R.drawable.linechat_bg
                )
                set1.fillDrawable = drawable
            } else {
                //填充颜色
                set1.fillColor = 0x77F68229
            }
            //关键代码 是否开启线 是否透明结束
            val dataSets = java.util.ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets


            val lineData = LineData(dataSets)
            // set data
            chart.data = lineData
            chart.notifyDataSetChanged()
            chart.invalidate()
        }
    }

    /**
     * Maps a level to a text and icon. Only the exact values 100, 200, 300 and 400 match; anything
     * else, including the zero baseline points, falls to the no-data case. toInt() truncates, so
     * 300f becomes 300. The progress bar then animates from its current value to the level over
     * 1000 ms.
     */
    private fun setStatusLabel(level: Float) {
        val textStatus: String
        val image: Int = when (level.toInt()) {
            100 -> {
                textStatus = MyContextWrapper(this).getString(R.string.trend_bad)
                R.drawable.ic_bad
            }
            200 -> {
                textStatus = MyContextWrapper(this).getString(R.string.trend_declining)
                R.drawable.ic_declining
            }
            300 -> {
                textStatus = MyContextWrapper(this).getString(R.string.trend_increasing)
                R.drawable.ic_increasing
            }
            400 -> {
                textStatus = MyContextWrapper(this).getString(R.string.trend_good)
                R.drawable.ic_good
            }
            else -> {
                textStatus = MyContextWrapper(this).getString(R.string.you_have_no_health_data)
                R.drawable.ic_empty_data1
            }
        }
        iv_health_status.setBackgroundResource(image)
        health_status.text = textStatus
        val anim = ProgressBarAnimation(progress, progress.progress.toFloat(), level)
        anim.duration = 1000
        progress.startAnimation(anim)
    }

    /**
     * Runs for taps and drags. A baseline point with y = 0 shows the no-data status, and x is
     * turned back into a time label by ToolUtil.getMinute.
     */
    override fun onValueSelected(e: Entry, h: Highlight) {
        setStatusLabel(e.y)
        time.text = ToolUtil.getMinute(e.x)
    }

    override fun onNothingSelected() {
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}
