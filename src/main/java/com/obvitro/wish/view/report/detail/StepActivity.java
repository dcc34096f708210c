/*
 * Shows one day's step total as a progress bar against the user's goal, plus an hourly line chart,
 * and lets the user pick another day from a date popup. A TaskThread loads the day on a worker
 * thread, either from the device SDK or from the local database, and fills the shared fields
 * umStepInfo, umStepHourInfoList, the chart bounds and the highlight hour. It then messages the
 * main-looper handler, which saves device data, draws the chart and refreshes the header. After
 * drawing, a day that has a record is uploaded and a day without one is fetched from the server,
 * stored and reloaded. Server lookups also tell the popup which days have data for the shown month
 * and the two before it.
 */
package com.obvitro.wish.view.report.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductNeed.entity.StepInfos;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.CJGridView;
import com.umg.library.widgets.NumberAnimTextView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.bean.UMStepHourInfo;
import com.obvitro.wish.bean.UMStepInfo;
import com.obvitro.wish.dao.UMStepHourInfoDao;
import com.obvitro.wish.dao.UMStepInfoDao;
import com.obvitro.wish.retrofit.Command;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTStep;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.ProgressBarAnimation;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.util.blue.response.StepResponse;
import com.obvitro.wish.view.WebViewActivity;
import com.obvitro.wish.view.explore.adapter.StepAdapter;
import com.obvitro.wish.widgets.UMGMarkerView;
import com.obvitro.wish.widgets.dialog.DatePopupWindow;
import com.obvitro.wish.widgets.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, date-popup, chart-selection and step-sync listener, so all of
 * these callbacks land on this instance. The step-sync listener is registered in initView and
 * removed in onDestroy.
 */
public class StepActivity extends BaseActivity implements View.OnClickListener, DatePopupWindow.DateClickListener, OnChartValueSelectedListener, StepResponse {

    private ProgressBar progressBar;
    private NumberAnimTextView tv_run;
    private LineChart chart;
    private View v_home_line;
    private TextView tv_targetsteps;
    private TextView tv_time, tv_title_progress;
    private StepAdapter adapter;
    private YAxis yAxis;
    /**
     * Holds the current time as split by getYMDHM. Indices 0 to 2 seed the popup as year, month
     * and day, and indices 3 and 4 are shown as hour and minute for today when no hour is
     * highlighted. It is refreshed on each date pick.
     */
    private int[] date;
    private DatePopupWindow popupWindow;
    private ProgressDialog progressDialog;
    /**
     * Holds the total for the day shown. TaskThread writes it on a worker thread, and the main
     * thread reads it after the message arrives. It is null when neither the device nor the
     * database has the day.
     */
    private UMStepInfo umStepInfo;

    private List<UMStepHourInfo> umStepHourInfoList;
    /**
     * Holds the chart top. Every TaskThread path sets it before sending its message, so the
     * starting 5000 is never drawn.
     */
    private Double chatMax = 5000d;
    private int chatmin = 0;
    /**
     * Holds the selected day as text. It is compared with savepublishday of now to tell whether
     * today is shown, and passed to getTimeMillis for database and server lookups.
     */
    private String currentTime;
    /**
     * Holds the hour to highlight and show in tv_time, where -1 means none. Each load resets it
     * before getData picks the latest hour present.
     */
    private int highLightPosition = -1;
    /**
     * Holds the steps of the highlighted hour. initStep feeds this value to the progress bar, not
     * the daily total.
     */
    private int highLightStep = 0;
    /**
     * Holds server results keyed by year, a dash and the unpadded month. Entries persist across
     * month changes, so each setData call passes every month fetched so far.
     */
    private final Map<String, List<Long>> mapData = new HashMap<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_step;
    }

    @Override
    protected void initView() {

        progressBar = findViewById(R.id.progressbar);
        tv_run = findView(R.id.tv_run);
        v_home_line = findView(R.id.v_home_line);
        tv_targetsteps = findView(R.id.tv_targetsteps);
        tv_title_progress = findView(R.id.tv_title_progress);
        tv_time = findView(R.id.tv_time);
        chart = findView(R.id.linechat);
        CJGridView gridview = findView(R.id.gridview);
        adapter = new StepAdapter(this);
        gridview.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        initLineChat();
        findView(R.id.btn_year).setOnClickListener(this);
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.tv_outdoor_running).setOnClickListener(this);

        // Receives onSyncStep once the device finishes a sync. It is paired with
        // unRegisterStepResponse in onDestroy.
        BleManager.getInstance().registerStepResponse(this);
    }

    /**
     * Runs once from initView. setLineData later only swaps values into the data set configured
     * here.
     */
    private void initLineChat() {
        chart.setBackgroundColor(Color.WHITE);
        // no description text
        chart.getDescription().setEnabled(false);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        // Zoom stays off, but dragging with highlight-per-drag stays on. Sliding a finger along
        // the line therefore moves the selected hour and reports each change through
        // onValueSelected.
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setPinchZoom(false);
        chart.setOnChartValueSelectedListener(this);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        UMGMarkerView mv = new UMGMarkerView(this);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        //显示横坐标
        xAxis.setDrawLabels(true);
        // Sets 25 labels for x positions 0 to 24, matching the 25 points that getData produces.
        xAxis.setLabelCount(25);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(BlueUtil.getValueFormatter(1));
        xAxis.setTextColor(getResources().getColor(R.color.grey40));
        xAxis.setTextSize(10f);

        yAxis = chart.getAxisLeft();
        // disable dual axis (only use LEFT axis)
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getResources().getColor(R.color.grey10));

        yAxis.setTextColor(getResources().getColor(R.color.black));
        // Forces exactly five evenly spaced labels between the minimum and maximum that the
        // handler sets on each load.
        yAxis.setLabelCount(5, true);
        yAxis.setValueFormatter(BlueUtil.getYValueFormatter(1, 0));
    }


    @Override
    protected void initData() {
        // Fills date so the popup opens on today and initStep can show the current hour and
        // minute.
        date = ToolUtil.getYMDHM(new Date());
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis());

        if (popupWindow == null) {
            popupWindow = new DatePopupWindow(this, v_home_line, date[0], date[1], date[2]);
            popupWindow.setDateClickListener(this);
        }

        // Asks the server which days have data for this month and the two before it, so the popup
        // can mark them.
        getHasData(date[0], date[1]);
        // Reads today from the device when connected, else from the database. Both threads pass
        // upload true, so the day is then uploaded or fetched from the server.
        if (AirSdk.getInstance().isDevConnected()) {
            new TaskThread(0, currentTime, true).start();
        } else {
            new TaskThread(1, currentTime, true).start();
        }

    }


    /**
     * Called only from OnDateClick, for a past day while the device is connected. If the database
     * already has that day, the device is read directly. Otherwise the device is asked to sync,
     * going back the day count from dateDiff, and onSyncStep or the timeout reloads afterwards.
     */
    private synchronized void syncStep(String time) {
        if (DBHelper.getInstance().getDaoSession().getUMStepInfoDao().queryBuilder()
                .where(UMStepInfoDao.Properties.Daytime.eq(ToolUtil.getTimeMillis(time)))
                .list().size() > 0) {
            new TaskThread(0, time, true).start();
        } else {
            progressDialog.show();
            // Removing first keeps only one pending timeout when this runs repeatedly. After 5 s
            // without onSyncStep, syncTimeOut falls back to local data.
            handler.removeCallbacks(syncTimeOut);
            handler.postDelayed(syncTimeOut, 5 * 1000);
            AirSdk.getInstance().syncStepData(ToolUtil.dateDiff(time).intValue());
        }
    }


    /**
     * Refreshes the grid with the day's record and the progress bar with the highlighted hour's
     * steps. tv_time shows today's clock from date[3] and date[4] when no hour is highlighted,
     * otherwise the highlighted hour with ":00". A past day is shown with currentTime in front.
     */
    private void initStep() {
        adapter.setdata(umStepInfo);
        setProgressBar(highLightStep);
        if (currentTime.equals(ToolUtil.savepublishday(System.currentTimeMillis()))) {
            if (highLightPosition == -1)
                tv_time.setText(date[3] + ":" + ToolUtil.numToString(date[4]));
            else
                tv_time.setText(ToolUtil.numToString(highLightPosition) + ":00");

        } else {
            if (highLightPosition == -1)
                tv_time.setText(currentTime);
            else
                tv_time.setText(currentTime + " " + ToolUtil.numToString(highLightPosition) + ":00");
        }

    }

    /**
     * Reads the goal from the first stored user, or uses 0 when no user is stored. Zero steps
     * resets the counter and the bar at once without animation.
     */
    private void setProgressBar(int step) {
        List<UMGUser> users = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        int target = 0;
        if (users.size() > 0)
            target = users.get(0).getStepObject();
        tv_targetsteps.setText("/" + target + ResourceHelper.getString(R.string.steps));
        String text;
        if (step == 0) {
            tv_run.setNumberString("0");
            progressBar.setProgress(0);
            text = "0%";
        } else {
            tv_run.setNumberString(tv_run.getText().toString(), step + "");
            // Example: 3000 steps against a goal of 8000 gives 37.5, animated over 1 s from the
            // bar's current progress and shown as 37%. With a goal of 0, any positive step count
            // divides to infinity and is capped to 100.
            float percent = step / (float) target * 100;
            if (percent > 100) percent = 100;
            ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, progressBar.getProgress(), percent);
            anim.setDuration(1000);
            progressBar.startAnimation(anim);
            text = ((int) percent) + "%";
        }
        // Bolds the percent text where it first occurs in the formatted title.
        String title = String.format(ResourceHelper.getString(R.string.title_run), text);
        SpannableString spanTitle = new SpannableString(title);
        spanTitle.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), title.indexOf(text), title.indexOf(text) + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title_progress.setText(spanTitle);
    }

    @Override
    public void OnDateClick(int year, int month, int day) {
        // Builds the picked day from year, month and day, with month and day passed through
        // numToString.
        currentTime = year + "-" + ToolUtil.numToString(month) + "-" + ToolUtil.numToString(day);
        // Clears the previous hour's steps, because getData sets this only when the new day has a
        // matching hour row.
        highLightStep = 0;
        // Refreshes the clock so initStep shows the current time if today is picked.
        date = ToolUtil.getYMDHM(new Date());
        // Today from a connected device is read directly. A past day goes through syncStep so the
        // device can sync it first, and without a connection the database is used.
        if (AirSdk.getInstance().isDevConnected()) {
            if (currentTime.equals(ToolUtil.savepublishday(System.currentTimeMillis())))
                new TaskThread(0, currentTime, true).start();
            else syncStep(currentTime);//补sytc数据
        } else {
            new TaskThread(1, currentTime, true).start();
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Runs when the popup moves to another month. It fetches that month and the two before it.
        getHasData(year, month);
    }


    /**
     * x is the hour index that setLineData gave each Entry, and y is that hour's step count. The
     * progress bar then compares the single hour against the daily goal.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        float y = e.getY();
        float x = e.getX();
        // A negative y or an empty hourly list shows 0.
        if (y >= 0 && umStepHourInfoList.size() > 0) {
            setProgressBar((int) y);
        } else {
            setProgressBar(0);
        }

        if (currentTime.equals(ToolUtil.savepublishday(System.currentTimeMillis()))) {
            tv_time.setText(ToolUtil.numToString((int) x) + ":00");
        } else {
            tv_time.setText(currentTime + " " + ToolUtil.numToString((int) x) + ":00");
        }
    }

    @Override
    public void onNothingSelected() {
        LogUtil.e("Nothing selected.");
    }

    /**
     * 获取chat每个数据
     */
    private ArrayList<Integer> getData(List<UMStepHourInfo> dataList) {
        // Builds 25 slots for hours 0 to 24, with 0 where no row exists. As i rises, each match
        // overwrites highLightPosition and highLightStep, so they end at the latest hour present.
        // For example, rows for hours 8 and 15 give position 15 and hour 15's steps. For two rows
        // with the same hour, the later one in the list wins. Rows with hours outside 0 to 24 are
        // skipped.
        ArrayList<Integer> point = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            point.add(i, 0);
            for (int j = 0; j < dataList.size(); j++) {
                if (i == dataList.get(j).getHour()) {
                    highLightPosition = i;//根据查询的这一天里面最新那个小时作为默认选中界面
                    highLightStep = dataList.get(j).getHourStep();
                    point.set(i, dataList.get(j).getHourStep());
                }
            }
        }
        return point;
    }

    /**
     * Turns each slot into an Entry with the hour as x and the steps as y.
     */
    private void setLineData(ArrayList<Integer> data) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            values.add(new Entry(i, data.get(i)));
        }
        LineDataSet set1;
        // When the chart already has a data set, it is updated in place. The three notify calls
        // make the chart recompute its bounds before the next draw. Only the first load builds and
        // styles a new set.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            set1.setDrawValues(false);
            set1.setDrawIcons(false);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setColor(getResources().getColor(R.color.blue50));
            set1.setLineWidth(1f);
            set1.setHighlightEnabled(true);
            set1.setHighlightLineWidth(1f);
            set1.setHighLightColor(getResources().getColor(R.color.cyan20));
            set1.setDrawHorizontalHighlightIndicator(false);

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.linechat_bg);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(getResources().getColor(R.color.grey40));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            // create a data object with the data sets
            LineData lineData = new LineData(dataSets);
            // set data
            chart.setData(lineData);
        }
    }


    @Override
    public void onSyncStep() {
        handler.removeCallbacks(syncTimeOut);
        new TaskThread(0, currentTime, true).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_year:
                popupWindow.show();
                break;
            case R.id.tv_outdoor_running:
                // The URL ends with "token=", so the token that startWebActivity appends becomes
                // that query value.
                startWebActivity(Command.FINDHTTPS + "pages/find/motion/motion?token=");
                break;
        }
    }

    private void startWebActivity(String url) {
        // Appends the stored token and a languageType parameter, so the base URL must end ready
        // for the token value.
        Intent toWeb = new Intent(this, WebViewActivity.class);//通过意图设置要跳转的类
        toWeb.putExtra("url", url + SPCommonSettings.newInstance().getToken() + "&languageType="
                + SPCommonSettings.newInstance().getLanguages());
        startActivity(toWeb);
    }



    /**
     * Runs the queries off the main thread. It fills the shared fields, then posts a message that
     * draws them on the main thread. What 0 means data came from the device and must be saved.
     * What 1 means data came from the database. upload true means that after drawing, the day is
     * uploaded if a record exists, or fetched from the server if not.
     */
    class TaskThread extends Thread {
        int type;
        String date;
        boolean upload;

        TaskThread(int type, String date, boolean upload) {
            this.type = type;
            this.date = date;
            this.upload = upload;
        }

        @Override
        public void run() {
            // Device path. The dialog shown by syncStep is hidden through the handler because this
            // code runs off the main thread.
            if (type == 0) {
                handler.post(() -> progressDialog.hide());
                StepInfos stepInfos = AirSdk.getInstance().queryOneDayStep(date);
                // A non-empty dates string means the device has the day. Otherwise the same
                // database load as type 1 runs, and it sends what 1, so nothing is saved.
                if (stepInfos.getDates() != null && stepInfos.getDates().length() > 0) {
                    umStepInfo = BlueUtil.getUMStepInfo(stepInfos);
                    umStepHourInfoList = BlueUtil.getUMStepHourInfoList(stepInfos);
                    highLightPosition = -1;
                    ArrayList<Integer> point = getData(umStepHourInfoList);
                    // Rounds the busiest hour up to the next hundred. A peak of 1234 gives 12.34,
                    // which rounds up to 13, so the top is 1300. point always has 25 entries, so
                    // max and min always have values to compare.
                    chatMax = Math.ceil(Collections.max(point) / 100.0) * 100;
                    // The minimum is 0 whenever any hour lacks data, which keeps the axis floor at
                    // zero for most days.
                    chatmin = Collections.min(point);
                    Message message = new Message();
                    message.what = 0;
                    // upload travels in obj and is unboxed by the handler.
                    message.obj = upload;
                    handler.sendMessage(message);
                } else {
                    List<UMStepInfo> list = DBHelper.getInstance().getDaoSession().getUMStepInfoDao()
                            .queryBuilder()
                            .where(UMStepInfoDao.Properties.Daytime.eq(ToolUtil.getTimeMillis(date)))
                            .list();
                    if (list.size() > 0)
                        umStepInfo = list.get(0);
                    else
                        umStepInfo = null;
                    umStepHourInfoList = DBHelper.getInstance().getDaoSession().getUMStepHourInfoDao()
                            .queryBuilder()
                            .where(UMStepHourInfoDao.Properties.Hourtime.eq(ToolUtil.getTimeMillis(date)))
                            .list();
                    highLightPosition = -1;
                    ArrayList<Integer> point = getData(umStepHourInfoList);
                    chatMax = Math.ceil(Collections.max(point) / 100.0) * 100;
                    chatmin = Collections.min(point);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = upload;
                    handler.sendMessage(message);
                }
            } else {
                // Database path. The day row matches on Daytime and the hour rows on Hourtime,
                // both compared against the day's millis from getTimeMillis.
                List<UMStepInfo> list = DBHelper.getInstance().getDaoSession().getUMStepInfoDao()
                        .queryBuilder()
                        .where(UMStepInfoDao.Properties.Daytime.eq(ToolUtil.getTimeMillis(date)))
                        .list();
                if (list.size() > 0)
                    umStepInfo = list.get(0);
                else
                    umStepInfo = null;
                umStepHourInfoList = DBHelper.getInstance().getDaoSession().getUMStepHourInfoDao()
                        .queryBuilder()
                        .where(UMStepHourInfoDao.Properties.Hourtime.eq(ToolUtil.getTimeMillis(date)))
                        .list();
                highLightPosition = -1;
                ArrayList<Integer> point = getData(umStepHourInfoList);
                chatMax = Math.ceil(Collections.max(point) / 100.0) * 100;
                chatmin = Collections.min(point);
                Message message = new Message();
                message.what = 1;
                message.obj = upload;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Runs on the main looper, so saving device data, chart updates and network calls all start
     * from the main thread once the worker has filled the shared fields.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 0://同步到负载数据
                    // Device data is saved before drawing so later database loads find it, and
                    // insertOrReplace keeps repeated syncs of the same day from adding rows.
                    DBHelper.getInstance().getDaoSession().getUMStepInfoDao().insertOrReplace(umStepInfo);
                    DBHelper.getInstance().getDaoSession().getUMStepHourInfoDao().insertOrReplaceInTx(umStepHourInfoList);
                    // A day with no steps gives a chatMax of 0, so the axis falls back to a range
                    // of 0 to 1000 instead of zero height.
                    yAxis.setAxisMaximum(chatMax.intValue() != 0 ? chatMax.intValue() : 1000);
                    yAxis.setAxisMinimum(chatmin);
                    // Running getData again here recomputes the same highlight values from the
                    // same list.
                    setLineData(getData(umStepHourInfoList));
                    // Highlights the latest hour with data and passes false so onValueSelected is
                    // not called. initStep below updates tv_time and the progress bar instead.
                    Highlight highlight = new Highlight(highLightPosition, 0, 0);
                    highlight.setDataIndex(0);
                    chart.highlightValue(highlight, false);
                    chart.animateX(1000);
                    //上传到服务器
                    if (umStepInfo != null && (boolean) message.obj)
                        updateData(BlueUtil.UMStepInfoTostring(umStepInfo));
                    // Without a record, the server copy is requested. getNTStep then stores it and
                    // reloads with upload false.
                    if (umStepInfo == null && (boolean) message.obj) {
                        getNTStep();//避免手机没有服务到数据
                    }
                    initStep();
                    break;
                case 1://加载本地数据库数据
                    // Same as the device branch, but nothing is saved because the data came from
                    // the database.
                    yAxis.setAxisMaximum(chatMax.intValue() != 0 ? chatMax.intValue() : 1000);
                    yAxis.setAxisMinimum(chatmin);
                    setLineData(getData(umStepHourInfoList));
                    Highlight highlight1 = new Highlight(highLightPosition, 0, 0);
                    highlight1.setDataIndex(0);
                    chart.highlightValue(highlight1, false);
                    chart.animateX(1000);
                    //更新数据
                    if (umStepInfo != null && (boolean) message.obj)
                        updateData(BlueUtil.UMStepInfoTostring(umStepInfo));
                    if (umStepInfo == null && (boolean) message.obj) {
                        getNTStep();
                    }
                    initStep();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Stops step-sync callbacks before the activity is torn down.
        BleManager.getInstance().unRegisterStepResponse();
        super.onDestroy();
    }


    /**
     * 更新服务器数据
     */
    private void updateData(String stepStr) {
        // Sends the serialized day with request type 9. On success, objs[0] is a flag and objs[1]
        // a message that is toasted only when the flag is false. Errors are toasted too.
        NetWorkManager.getInstance().updateData(this,
                9,
                stepStr,
                new ResultListener() {
                    @Override
                    public void onSuccess(Object... objs) {
                        boolean flag = (boolean) objs[0];
                        if (!flag) {
                            ToastUtil.getInstance(StepActivity.this).showShort((String) objs[1]);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.getInstance(StepActivity.this).showShort(msg);
                    }
                });
    }


    /**
     * Sends three separate type 7 requests: the given month and the one and two months before it.
     * Each success stores its month in mapData and hands the whole map to the popup. Only the
     * first request toasts on error, and the other two fail silently.
     */
    private void getHasData(int year, int month) {
        NetWorkManager.getInstance().getHasData(this,
                7,
                year, month,
                new ResultListener() {
                    @Override
                    public void onSuccess(Object... objs) {
                        List<Long> data = (List<Long>) objs[0];
                        if (data != null) {
                            mapData.put(year + "-" + month, data);
                            popupWindow.setData(mapData);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.getInstance(StepActivity.this).showShort(msg);
                    }
                });

        //上个月
        int[] last1 = ToolUtil.getLastMonth(ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 1);
        // getLastMonth takes a year-month string and a count of months back, and returns the year
        // at index 0 and the month at index 1.
        NetWorkManager.getInstance().getHasData(this,
                7,
                last1[0], last1[1],
                new ResultListener() {
                    @Override
                    public void onSuccess(Object... objs) {
                        List<Long> data = (List<Long>) objs[0];
                        if (data != null) {
                            mapData.put(last1[0] + "-" + last1[1], data);
                            popupWindow.setData(mapData);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });


        //上上个月
        int[] last2 = ToolUtil.getLastMonth(ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 2);
        NetWorkManager.getInstance().getHasData(this,
                7,
                last2[0], last2[1],
                new ResultListener() {
                    @Override
                    public void onSuccess(Object... objs) {
                        List<Long> data = (List<Long>) objs[0];
                        if (data != null) {
                            mapData.put(last2[0] + "-" + last2[1], data);
                            popupWindow.setData(mapData);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }


    /**
     * 获取服务器数据
     */
    private void getNTStep() {
        // Asks the server for the day in currentTime and uses only the last entry of the returned
        // list. Nothing happens when the list is empty or the call fails.
        NetWorkManager.getInstance().getNTStep(this,
                ToolUtil.getTimeMillis(currentTime),
                new ResultListener() {
                    @Override
                    public void onSuccess(Object... objs) {
                        NTStep ntStep = (NTStep) objs[0];
                        if (ntStep != null && ntStep.getStepInfoList() != null && ntStep.getStepInfoList().size() > 0) {
                            NTStep.Step step = ntStep.getStepInfoList().get(ntStep.getStepInfoList().size() - 1);
                            // This local variable shadows the field, so the field changes only
                            // when the reload below runs.
                            UMStepInfo umStepInfo = new UMStepInfo();
                            umStepInfo.setCalories(step.getCalories().intValue());
                            umStepInfo.setDates(ToolUtil.savepublishday(step.getTime()));
                            umStepInfo.setDaytime(step.getTime());
                            umStepInfo.setDistance(step.getDistance().floatValue());
                            umStepInfo.setSportDuration(step.getSportDuration());
                            umStepInfo.setStep(step.getStep());

                            List<UMStepHourInfo> umStepHourInfos = new ArrayList<>();
                            List<NTStep.HourStep> hourSteps = step.getHourArray();
                            for (int i = 0; i < hourSteps.size(); i++) {
                                NTStep.HourStep h = hourSteps.get(i);
                                UMStepHourInfo umStepHourInfo = new UMStepHourInfo();
                                umStepHourInfo.setHourtime(h.getHourTime());
                                umStepHourInfo.setHour(h.getHour());
                                umStepHourInfo.setHourStep(h.getHourStep());
                                umStepHourInfos.add(umStepHourInfo);
                            }
                            // Database writes and the reload run on the main thread after the
                            // callback has built the rows. Hour rows are stored only when there
                            // are any.
                            handler.post(() -> {
                                DBHelper.getInstance().getDaoSession().getUMStepInfoDao().insertOrReplace(umStepInfo);
                                if (umStepHourInfos.size() > 0)
                                    DBHelper.getInstance().getDaoSession().getUMStepHourInfoDao().insertInTx(umStepHourInfos);
                                // upload is false so this reload neither uploads nor fetches again,
                                // which would otherwise repeat the server round trip.
                                new TaskThread(1, currentTime, false).start();
                            });
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Fires 5 s after syncStep if onSyncStep has not cancelled it. It hides the dialog and shows
     * what the database holds, with upload true, so a missing day is then fetched from the server.
     */
    private final Runnable syncTimeOut = () -> {
        progressDialog.hide();
        new TaskThread(1, currentTime, true).start();
    };
}
