/*
 * Shows one night's sleep record for a chosen date and keeps it in step with the wearable, the
 * local database and the server. Loading runs on TaskThread. It either asks AirSdk for the day's
 * data after a sync or reads the stored UMGSleep row. It then posts the result to the handler,
 * which saves the record, may upload it or fetch a server copy, and redraws through initSleep.
 * syncSleep starts a device sync guarded by a five-second timeout. Either onSyncSleepResponse or
 * that timeout starts the load. The date picker is fed month-by-month availability gathered by
 * getHasData.
 */
package com.obvitro.wish.view.explore.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.CJGridView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.dao.UMGSleepDao;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTSleep;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.util.blue.response.SleepResponse;
import com.obvitro.wish.view.explore.adapter.SleepAdapter;
import com.obvitro.wish.widgets.SleepLine;
import com.obvitro.wish.widgets.dialog.DatePopupWindow;
import com.obvitro.wish.widgets.dialog.ProgressDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives device sync callbacks through SleepResponse, touches on either sleep line through
 * SleepLineListener, and date and month changes from the picker.
 */
public class SleepActivity extends BaseActivity implements View.OnClickListener,
        DatePopupWindow.DateClickListener, SleepResponse, SleepLine.SleepLineListener {
    /**
     * Date of the record on screen, split on "-" so that parts 1 and 2 are shown as month and day;
     * it is also the date every load and sync uses.
     */
    private String currentTime;
    private SleepLine sl_deep, sl_light;
    private TextView tv_starttime, tv_endtime, tv_hour, tv_time, tv_minute;
    private View v_home_line;
    private DatePopupWindow popupWindow;
    /**
     * Availability per month keyed as year + "-" + month, with month not padded; each getHasData
     * callback adds one key and hands the whole map to the picker again.
     */
    private Map<String, List<Long>> mapData = new HashMap<>();
    private SleepAdapter adapter;
    /**
     * Record currently drawn; the handler replaces it on every load result, and OnSleepLine
     * redraws from it.
     */
    private UMGSleep umgSleep;
    /**
     * Fields from ToolUtil.getYMDHM: indices 0 to 2 seed the date picker, and indices 3 and 4 are
     * the time shown when no record exists.
     */
    private int[] date;
    private ProgressDialog progressDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sleep_monitoring;
    }

    @Override
    protected void initView() {
        sl_light = findView(R.id.sl_light);
        sl_deep = findView(R.id.sl_deep);
        v_home_line = findView(R.id.v_home_line);
        tv_endtime = findView(R.id.tv_endtime);
        tv_starttime = findView(R.id.tv_starttime);
        tv_time = findView(R.id.tv_time);
        tv_hour = findView(R.id.tv_hour);
        tv_minute = findView(R.id.tv_minute);
        CJGridView sleepMonitoringGridview = findView(R.id.sleep_monitoring_gridview);
        adapter = new SleepAdapter(this);
        sleepMonitoringGridview.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        findView(R.id.iv_date).setOnClickListener(this);
        findView(R.id.ll_back).setOnClickListener(this);
        sl_deep.setSleepLineListener(this);
        sl_light.setSleepLineListener(this);
        // Registered here and released in onDestroy; once registered, onSyncSleepResponse can
        // arrive for any sync this screen starts.
        BleManager.getInstance().registerSleepResponse(this);
    }

    @Override
    protected void initData() {
        date = ToolUtil.getYMDHM(new Date());
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis());
        // The server fetch runs only while the stored flag is still false, and the flag is set
        // right after, so later openings skip it.
        if (!SPCommonSettings.newInstance().getShuimianFlag()) {
            getNTSleep();
            SPCommonSettings.newInstance().setShuimianFlag(true);
        }
        // The picker is built once, opening on the current year, month and day, and must exist
        // before getHasData's callbacks call setData on it.
        if (popupWindow == null) {
            popupWindow = new DatePopupWindow(this, v_home_line, date[0], date[1], date[2]);
            popupWindow.setDateClickListener(this);
        }
        getHasData(date[0], date[1]);
        // With a device connected, data is synced first; otherwise today's stored row is read
        // directly and marked for upload.
        if (AirSdk.getInstance().isDevConnected()) {
            syncSleep(currentTime);
        } else
            new TaskThread(1, currentTime, true).start();
    }

    /**
     * Fills the grid adapter and the summary views from umgSleep, or shows an empty 00:00 to 24:00
     * day when the record is missing or its arrays are too short.
     */
    private void initSleep() {
        adapter.setdata(umgSleep);
        int t[];
        // Both comma-separated arrays must be longer than two characters; a record failing this
        // falls to the empty display instead of being parsed.
        if (umgSleep != null && umgSleep.getTimePointArray() != null && umgSleep.getTimePointArray().length() > 2
                && umgSleep.getDuraionTimeArray() != null && umgSleep.getDuraionTimeArray().length() > 2) {
            String[] intTimeArray = umgSleep.getTimePointArray().split(",");
            String[] doubleTimeArray = umgSleep.getDuraionTimeArray().split(",");
            // Sleep start is the first time point minus the first duration, both taken from index
            // 0 of their arrays, turned into an hour and minute pair.
            int starts[] = ToolUtil.tosleeptime(
                    Integer.parseInt(intTimeArray[0]) - Integer.parseInt(doubleTimeArray[0]));
            tv_starttime.setText(ToolUtil.numToString(starts[0]) + ":" + ToolUtil.numToString(starts[1]));
            // Sleep end is the last time point alone, with no duration taken off.
            int ends[] = ToolUtil.tosleeptime(Integer.parseInt(intTimeArray[intTimeArray.length - 1]));
            tv_endtime.setText(ToolUtil.numToString(ends[0]) + ":" + ToolUtil.numToString(ends[1]));
            t = ToolUtil.tosleeptime(Long.decode("" + umgSleep.getTotalTime()));
            // A start hour above 12 is labelled with the day before currentTime, as given by
            // ToolUtil.getBeforeDay; an hour of 12 or less keeps currentTime's own day.
            if (starts[0] > 12) {
                String days[] = ToolUtil.getBeforeDay(currentTime).split("-");
                tv_time.setText(days[1] + "." + days[2] + " " + ToolUtil.numToString(starts[0])
                        + ":"
                        + ToolUtil.numToString(starts[1]));
            } else {
                String days[] = currentTime.split("-");
                tv_time.setText(days[1] + "." + days[2] + " " + ToolUtil.numToString(starts[0])
                        + ":"
                        + ToolUtil.numToString(starts[1]));
            }
            sl_light.setData(umgSleep, 0);
            sl_deep.setData(umgSleep, 1);
        } else {
            // With no usable record the total is decoded from "0", so both hour and minute fields
            // below show "--".
            t = ToolUtil.tosleeptime(Long.decode("0"));
            tv_starttime.setText("00:00");
            tv_endtime.setText("24:00");
            tv_time.setText(date[3] + ":" + ToolUtil.numToString(date[4]));
        }
        // A zero part shows as "--"; for example an hour part of 0 and a minute part of 45 show
        // "--" and "45".
        tv_hour.setText(t[0] != 0 ? t[0] + "" : "--");
        tv_minute.setText(t[1] != 0 ? t[1] + "" : "--");
    }

    /**
     * Runs on the main thread and is the only place the activity's umgSleep is set from a load;
     * what 0 means fresh data from the device and what 1 means a stored or missing row.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each message carries its own thread's record, so overlapping loads never mix them.
            umgSleep = (UMGSleep) msg.obj;
            switch (msg.what) {
                // Device data is persisted before display; TaskThread already deleted the older
                // rows for that date before sending this.
                case 0:
                    DBHelper.getInstance().getDaoSession().getUMGSleepDao().insertOrReplace(umgSleep);
                    if (umgSleep != null) {
                        // msg.arg1 carries the thread's upload flag. When 1, the record is
                        // uploaded; server-loaded data is reloaded with false, so it is never sent
                        // back.
                        if (msg.arg1 == 1)
                            updateData(BlueUtil.UMGSleepTostring(umgSleep));
                    }
                    // A missing record with the upload flag on asks the server for a copy, which
                    // getNTSleep reloads with the flag off, so this path cannot repeat for that
                    // record.
                    if (umgSleep == null)
                        if (msg.arg1 == 1)
                            getNTSleep();
                    initSleep();
                    break;
                // Stored rows are not written back, only uploaded when flagged, and a missing one
                // triggers the same server fetch as in case 0.
                case 1:
                    if (umgSleep != null) {
                        if (msg.arg1 == 1)
                            updateData(BlueUtil.UMGSleepTostring(umgSleep));
                    }
                    if (umgSleep == null)
                        if (msg.arg1 == 1)
                            getNTSleep();
                    initSleep();
                    break;
            }
        }
    };

    /**
     * Loads the record for one date off the main thread. The result is handed to the handler with
     * its message, and the handler stores it in umgSleep.
     */
    class TaskThread extends Thread {
        /**
         * Date string in currentTime's form, passed both to the SDK query and to the database
         * filter.
         */
        String date;
        int type = 0;
        /**
         * Sent to the handler as arg1, 1 for true and 0 for false.
         */
        boolean upload;

        TaskThread(int type, String date, boolean upload) {
            this.type = type;
            this.date = date;
            this.upload = upload;
        }

        @Override
        public void run() {
            // This thread's own record; the activity's umgSleep is set only by the handler.
            UMGSleep umgSleep;
            // Type 0 queries the device SDK for the date, while any other type reads only the
            // database.
            if (type == 0) {
                SleepModel sleepModel = AirSdk.getInstance().queryOneDaySleepInfo(date);
                // The progress dialog shown by syncSleep is hidden on the main thread once the SDK
                // query returns, whatever it returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hide();
                    }
                });
                // A non-empty date in the SDK model counts as real data; every stored row for the
                // date is then deleted so the fresh record replaces it.
                if (sleepModel.date != null && sleepModel.date.length() > 0) {
                    List<UMGSleep> umgSleeps = DBHelper.getInstance()
                            .getDaoSession()
                            .getUMGSleepDao()
                            .queryBuilder()
                            .where(UMGSleepDao.Properties.Date.eq(date)).list();
                    if (umgSleeps.size() > 0)
                        DBHelper.getInstance().getDaoSession().getUMGSleepDao().deleteInTx(umgSleeps);
                    umgSleep = BlueUtil.getUMGSleep(sleepModel);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = umgSleep;
                    msg.arg1 = upload ? 1 : 0;
                    handler.sendMessage(msg);
                } else {
                    // The SDK had nothing for the date, so the first stored row is used, or null
                    // when none exists, and sent as what 1.
                    List<UMGSleep> umgSleeps = DBHelper.getInstance().getDaoSession().getUMGSleepDao().queryBuilder().where(UMGSleepDao.Properties.Date.eq(date)).list();
                    if (umgSleeps.size() > 0)
                        umgSleep = umgSleeps.get(0);
                    else
                        umgSleep = null;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = umgSleep;
                    msg.arg1 = upload ? 1 : 0;
                    handler.sendMessage(msg);
                }
            } else {
                // Same database read as the fallback above, used by type 1 without touching the
                // SDK.
                List<UMGSleep> umgSleeps = DBHelper.getInstance().getDaoSession().getUMGSleepDao().queryBuilder().where(UMGSleepDao.Properties.Date.eq(date)).list();
                if (umgSleeps.size() > 0)
                    umgSleep = umgSleeps.get(0);
                else
                    umgSleep = null;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = umgSleep;
                msg.arg1 = upload ? 1 : 0;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Fires five seconds after a sync request with no response and falls back to today's stored
     * row, even if another date was chosen.
     */
    private Runnable syncTimeOut = new Runnable() {
        @Override
        public void run() {
            progressDialog.hide();
            new TaskThread(1, currentTime, true).start();
        }
    };

    /**
     * Shows the dialog, restarts the timeout, then asks the SDK to sync the day offset that
     * ToolUtil.dateDiff computes for the date.
     */
    private synchronized void syncSleep(String date) {
        progressDialog.show();
        // Cancelling first leaves at most one timeout pending when syncs are started again in
        // quick succession.
        handler.removeCallbacks(syncTimeOut);
        handler.postDelayed(syncTimeOut, 5 * 1000);
        AirSdk.getInstance().syncSleepData(ToolUtil.dateDiff(date).intValue());
    }

    /**
     * Cancels the pending timeout so the stored-row fallback does not also run, then reads the
     * synced day from the SDK.
     */
    @Override
    public void onSyncSleepResponse() {
        handler.removeCallbacks(syncTimeOut);
        new TaskThread(0, currentTime, true).start();
    }

    /**
     * Called by a sleep line with a segment's start, duration and the line's flag; the view shows
     * that segment instead of the night's totals.
     */
    @Override
    public void OnSleepLine(int starts, int duration, int flag) {
        // The light line was built with flag 0 and the deep line with 1; the line not touched is
        // redrawn from umgSleep.
        if (flag == 0)
            sl_deep.setData(umgSleep, 1);
        else
            sl_light.setData(umgSleep, 0);
        int[] start = ToolUtil.tosleeptime(starts);
        // Same rule as initSleep: a start hour above 12 is labelled with the previous day.
        if (start[0] > 12) {
            String days[] = ToolUtil.getBeforeDay(currentTime).split("-");
            tv_time.setText(days[1] + "." + days[2] + " " + ToolUtil.numToString(start[0]) + ":"
                    + ToolUtil.numToString(start[1]));
        } else {
            String days[] = currentTime.split("-");
            tv_time.setText(days[1] + "." + days[2] + " " + ToolUtil.numToString(start[0]) + ":"
                    + ToolUtil.numToString(start[1]));
        }
        // Duration goes through the same hour and minute split as the total, with zero parts shown
        // as "--".
        int[] time = ToolUtil.tosleeptime(Long.decode("" + duration));
        tv_hour.setText(time[0] != 0 ? time[0] + "" : "--");
        tv_minute.setText(time[1] != 0 ? time[1] + "" : "--");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_date:
                popupWindow.show();
                break;
        }
    }

    @Override
    public void OnDateClick(int year, int month, int day) {
        // Builds currentTime from the picked date; it must match the form used by the database
        // filter and ToolUtil.savepublishday for the today check below.
        currentTime = year + "-" + ToolUtil.numToString(month) + "-" + ToolUtil.numToString(day);
        date = ToolUtil.getYMDHM(new Date());
        if (AirSdk.getInstance().isDevConnected()) {
            // For today, the SDK is queried at once with no sync; any other date is synced first,
            // with the timeout as a fallback.
            if (currentTime.equals(ToolUtil.savepublishday(System.currentTimeMillis())))
                new TaskThread(0, currentTime, true).start();
            else
                syncSleep(currentTime);
        } else
            new TaskThread(1, currentTime, true).start();
    }

    /**
     * Refreshes availability for the month the picker moved to and the two months before it.
     */
    @Override
    public void onMonthChange(int year, int month) {
        getHasData(year, month);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        BleManager.getInstance().unRegisterSleepResponse();
    }

    /**
     * Sends a record string built by BlueUtil.UMGSleepTostring as data type 1; a success whose
     * first value is false shows the second value as a message.
     */
    private void updateData(String sleepData) {
        NetWorkManager.getInstance().updateData(this, 1, sleepData, new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                if (!(boolean) result[0])
                    ToastUtil.getInstance(SleepActivity.this)
                            .showShort((String) result[1]);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(SleepActivity.this).showShort(msg);
            }
        });
    }

    /**
     * Requests availability for three months: the given one, then the months ToolUtil.getLastMonth
     * gives for offsets 1 and 2.
     */
    private void getHasData(final int year, final int month) {
        NetWorkManager.getInstance().getHasData(this, 0, year, month, new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                List<Long> timeData = (List<Long>) result[0];
                if (timeData != null) {
                    // Callbacks can finish in any order; each writes only its own key, so the map
                    // ends with all three whatever the order.
                    mapData.put(year + "-" + month, timeData);
                    popupWindow.setData(mapData);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(SleepActivity.this).showShort(msg);
            }
        });
        // Only failures for the requested month show a message; failures for the two extra months
        // are ignored.
        final int[] date = ToolUtil.getLastMonth(ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 1);
        NetWorkManager.getInstance().getHasData(this, 0, date[0], date[1], new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                List<Long> timeData = (List<Long>) result[0];
                if (timeData != null) {
                    mapData.put(date[0] + "-" + date[1], timeData);
                    popupWindow.setData(mapData);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
        final int[] date2 = ToolUtil.getLastMonth(ToolUtil.numToString(year) + "-" + ToolUtil.numToString(month), 2);
        NetWorkManager.getInstance().getHasData(this, 0, date2[0], date2[1], new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                List<Long> timeData = (List<Long>) result[0];
                if (timeData != null) {
                    mapData.put(date2[0] + "-" + date2[1], timeData);
                    popupWindow.setData(mapData);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Fetches the server's record for currentTime, converts it to a UMGSleep and stores it.
     */
    private void getNTSleep() {
        // Runs only when the launching intent carries a "load" extra set to true; otherwise
        // nothing is fetched and the empty display stays.
        if (getIntent().hasExtra("load") && getIntent().getBooleanExtra("load", false))
            NetWorkManager.getInstance().getNTSleep(this, ToolUtil.getTimeMillis(currentTime), new ResultListener() {
                @Override
                public void onSuccess(Object... result) {
                    NTSleep sleep = (NTSleep) result[0];
                    if (sleep != null) {
                        if (sleep.getSleep() != null) {
                            UMGSleep umgSleep = new UMGSleep();
                            // The stored date comes from the server's own timestamp, so the reload
                            // below finds it only when that day equals currentTime.
                            umgSleep.setDate(ToolUtil.savepublishday(sleep.getSleep().getTime()));
                            umgSleep.setDeepTime(sleep.getSleep().getDeepTime());
                            umgSleep.setLightTime(sleep.getSleep().getLightTime());
                            umgSleep.setTotalTime(sleep.getSleep().getTotalTime());
                            umgSleep.setAwakeTime(sleep.getSleep().getAwakeTime());
                            umgSleep.setAwakeCount(sleep.getSleep().getAwakeCount());
                            umgSleep.setDuraionTimeArray(BlueUtil.getSleepString(sleep.getSleep().getDurationTimeArray()));
                            umgSleep.setSleepStatusArray(BlueUtil.getSleepString(sleep.getSleep().getSleepStatusArray()));
                            umgSleep.setTimePointArray(BlueUtil.getSleepString(sleep.getSleep().getTimePointArray()));
                            // Storing and reloading on the main thread keeps the database write
                            // ordered before the read.
                            handler.post(() -> {
                                DBHelper.getInstance().getDaoSession().getUMGSleepDao().insertOrReplace(umgSleep);
                                // Passing false means the reloaded record is neither uploaded nor
                                // followed by another server fetch. It starts once the row is in.
                                new TaskThread(1, currentTime, false).start();
                            });
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
    }
}
