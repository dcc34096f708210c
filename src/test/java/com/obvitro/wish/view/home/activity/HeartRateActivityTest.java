/*
 * Robolectric tests for the heart-rate screen with a simulated watch and the fake server. Before
 * each test, the server config with heart limits 60 to 100 is loaded into BleManager and
 * monitoring is switched on. The tests seed watch readings, watch measurements and manual server
 * readings. They then check the chart points, the four summary cells, what is stored, and what is
 * uploaded. The chart has 49 half-hour slots for a day, plus one point for each manual reading at
 * its exact time.
 */
package com.obvitro.wish.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.milink.air.ProductNeed.entity.HeartRateModel;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGHeartRate;
import com.obvitro.wish.dao.UMGHeartRateDao;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS;
import com.obvitro.wish.retrofit.netBean.NTConfig;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.WatchTest;
import com.umg.library.utils.ToolUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class HeartRateActivityTest extends WatchTest {
    /**
     * The day string from ToolUtil.savepublishday is prefixed to times such as " 09:00:00". It is
     * also the date a stored measurement must carry.
     */
    private final String today = ToolUtil.savepublishday(System.currentTimeMillis());

    /** The config the signed-in app loads (limits 60 to 100), and monitoring switched on. */
    @Before
    public void setUpHeart() {
        // The config is fetched through the real network manager and stored in BleManager, so the
        // screen sees the limits. An error is ignored, and the wait below then times out.
        NetWorkManagerAWS.getInstance().dataConfig(null, new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                BleManager.getInstance().setNtConfig((NTConfig) result[0]);
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> BleManager.getInstance().getNtConfig() != null);
        SPCommonSettings.newInstance().setOpenRateMonitor(true);
    }

    private void serverReading(String time, int rate) {
        // The time string becomes milliseconds, which serve both as the reading's time and as its
        // key in the account's sorted "heart" map.
        long ms = ToolUtil.getLongMillis(time);
        JsonObject reading = new JsonObject();
        reading.addProperty("time", ms);
        reading.addProperty("heartRate", rate);
        reading.addProperty("isManualTest", true);
        account.readings.computeIfAbsent("heart", k -> new TreeMap<>()).put(ms, reading);
    }

    /** The four cells: lowest, highest, average, abnormal. */
    private static List<String> cells(HeartRateActivity activity) {
        GridView grid = activity.findViewById(R.id.cjgv_list);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Passing null as convertView makes the adapter inflate each cell fresh, so the test
            // reads each one without the grid being laid out.
            ViewGroup cell = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            cells.add(((TextView) cell.findViewById(R.id.tv_detail_value)).getText().toString());
        }
        return cells;
    }

    private static List<Entry> points(HeartRateActivity activity) {
        LineChart chart = activity.findViewById(R.id.chart);
        // Before any data arrives the chart has no data, and an empty list stands in so that waits
        // can compare sizes.
        return chart.getData() == null ? new ArrayList<>() : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    @Test
    public void theDayShowsTheWatchsHalfHoursAndTheServersManualReadingAgainstTheLimitsAndIsUploaded() {
        SimulatedWatch.heartRates.add(new HeartRateModel(today + " 09:00:00", 70));
        SimulatedWatch.heartRates.add(new HeartRateModel(today + " 09:30:00", 110));
        // The 9:45 reading is not on a half hour. The waits and cells below show it is neither a
        // slot nor counted.
        SimulatedWatch.heartRates.add(new HeartRateModel(today + " 09:45:00", 130));
        serverReading(today + " 08:15:00", 80);
        connectStoredWatch();

        HeartRateActivity activity = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        // Fifty points are 49 slots plus the manual reading. A server count of three means the
        // 9:00 and 9:30 watch readings were uploaded next to the seeded one.
        waitFor(() -> points(activity).size() == 50 && account.readings.get("heart").size() == 3);

        // Half-hour slots 18 and 19 from the watch, the manual reading between slots 16 and 17.
        List<Entry> points = points(activity);
        // 8:15 is 8.25 h × 2 = 16.5. The 17 slot points at x = 0 to 16 come before it, so it sits
        // at index 17, and every later slot moves up one index.
        assertEquals(16.5f, points.get(17).getX(), 0f);
        assertEquals(80f, points.get(17).getY(), 0f);
        assertEquals(70f, points.get(19).getY(), 0f);
        assertEquals(110f, points.get(20).getY(), 0f);
        // Lowest 70, highest 110, and average (70 + 110 + 80) / 3 = 86.67, shown as 86. Abnormal
        // is 1, because only 110 exceeds the 100 limit.
        assertEquals(List.of("70bpm", "110bpm", "86bpm", "1bpm"), cells(activity));
        assertEquals("110", ((TextView) activity.findViewById(R.id.tv_value_heart_rate)).getText().toString());
        // The watch's readings went up to the server.
        assertEquals(70, account.readings.get("heart").get(ToolUtil.getLongMillis(today + " 09:00:00")).get("heartRate").getAsInt());
    }

    @Test
    public void aMeasurementIsStoredAndAnotherDayComesFromTheServer() {
        // The watch replies with three measured values in order, and only the last, 58, is kept.
        SimulatedWatch.measuredHeartRates.addAll(List.of(72, 76, 58));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = ToolUtil.savepublishday(c.getTimeInMillis());
        serverReading(yesterday + " 10:15:00", 95);
        // Monitoring off: the day counts its manual readings only.
        SPCommonSettings.newInstance().setOpenRateMonitor(false);
        connectStoredWatch();
        HeartRateActivity activity = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        // With no manual reading yet today, the chart is just the 49 slots.
        waitFor(() -> points(activity).size() == 49);

        activity.findViewById(R.id.btn_start_measure).performClick();
        UMGHeartRateDao dao = DBHelper.getInstance().getDaoSession().getUMGHeartRateDao();
        waitFor(() -> dao.count() == 1 && points(activity).size() == 50);
        UMGHeartRate measured = dao.loadAll().get(0);
        // The stored row is the last measurement, marked manual and dated today. Afterwards the
        // stop command was sent and the dialog closed.
        assertEquals(58, measured.getHeartRate());
        assertTrue(measured.getIsManualTest());
        assertEquals(today, measured.getDates());
        assertTrue(SimulatedWatch.sent.containsKey("stopRateTest"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With a single reading, 58 is lowest, highest and average. It is below the 60 limit, so
        // it counts as one abnormal.
        assertEquals(List.of("58bpm", "58bpm", "58bpm", "1bpm"), cells(activity));

        // Yesterday, picked in the calendar, has nothing stored: its reading is fetched.
        activity.findViewById(R.id.iv_calender).performClick();
        // When today is the 1st, yesterday is in the previous month, so the calendar must step
        // back before the day can be found.
        if (c.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            activity.getPopupWindow().getContentView().findViewById(R.id.tv_last_month).performClick();
        }
        ViewGroup weeks = activity.getPopupWindow().getContentView().findViewById(R.id.ll_days);
        // The calendar is six week rows of seven cells. Cell i is at row i / 7 and column i % 7,
        // and the first cell showing yesterday's day number is tapped.
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((ViewGroup) weeks.getChildAt(i / 7)).getChildAt(i % 7);
            if (cell.getText().toString().equals(String.valueOf(c.get(Calendar.DAY_OF_MONTH)))) {
                cell.performClick();
                break;
            }
        }
        waitFor(() -> cells(activity).get(0).equals("95bpm"));
        // 95 is inside 60 to 100, so nothing counts as abnormal.
        assertEquals(List.of("95bpm", "95bpm", "95bpm", "0bpm"), cells(activity));
        // 10:15 is 20.5 in half-hour units. The 21 slots at x = 0 to 20 come before it, so it is
        // at index 21.
        assertEquals(20.5f, points(activity).get(21).getX(), 0f);
        assertEquals(95f, points(activity).get(21).getY(), 0f);
    }
}
