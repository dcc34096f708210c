/*
 * Robolectric tests that put one day's step record into the simulated watch or into the signed-in
 * account's server readings, open StepActivity, and read back the hour chart, the target text and
 * the day and hour tables. open() waits for chart data, because the data arrives only after setup.
 * hours() exposes the chart entries, and the tests read entry i as hour i. The first test goes on
 * to pick a past day from the calendar popup and follow the outdoor-running link. The second test
 * runs with no watch connected.
 */
package com.obvitro.wish.view.report.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.milink.air.ProductNeed.entity.StepInfos;
import com.umg.library.utils.ToolUtil;
import com.obvitro.wish.BuildConfig;
import com.obvitro.wish.R;
import com.obvitro.wish.dao.UMStepHourInfoDao;
import com.obvitro.wish.dao.UMStepInfoDao;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.SignedInTest;
import com.obvitro.wish.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** One day's steps: from the watch, the database or the server, charted by hour and uploaded. */
public class StepActivityTest extends SignedInTest {

    /**
     * Returns the entries of the chart's first data set. Since the tests index this list by hour,
     * get(8) is the value for 08:00.
     */
    private static List<Entry> hours(StepActivity activity) {
        LineChart chart = activity.findViewById(R.id.linechat);
        return ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    private static String text(StepActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Turns hour/steps pairs into the per-hour map that StepInfos takes, keyed by minute of the
     * day. For example, byHour(8, 1200, 14, 300) gives {480=1200, 840=300}. It needs an even
     * number of arguments.
     */
    private static Map<Integer, Integer> byHour(int... hourSteps) {
        Map<Integer, Integer> map = new TreeMap<>();
        for (int i = 0; i < hourSteps.length; i += 2) map.put(hourSteps[i] * 60, hourSteps[i + 1]);
        return map;
    }

    /**
     * Calls launch() before building the activity. setup() runs the activity through resume, but
     * the chart is filled later, so this polls until getData() is non-null.
     */
    private StepActivity open() throws InterruptedException {
        launch();
        StepActivity steps = Robolectric.buildActivity(StepActivity.class).setup().get();
        waitFor(() -> ((LineChart) steps.findViewById(R.id.linechat)).getData() != null);
        return steps;
    }

    @Test
    public void theWatchsDayIsStoredChartedByHourAndUploadedAndAnotherDaySyncsWhenPicked() throws Exception {
        // Today's date in the string form that keys the watch's step map. getTimeMillis turns the
        // same string back into millis, which the hour query below compares with Hourtime.
        String today = ToolUtil.savepublishday(System.currentTimeMillis());
        // The hour values add up to the day total: 1200 + 300 = 1500. That total is what the
        // upload is later expected to carry as step.
        SimulatedWatch.steps.put(today, new StepInfos(today, 1500, 60, 1.1f, 20, byHour(8, 1200, 14, 300)));
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MONTH, -1);
        // The 15th exists in every month. It is reached from the calendar by one tap on the
        // previous-month arrow and one tap on cell 15.
        past.set(Calendar.DAY_OF_MONTH, 15);
        String pastDay = ToolUtil.savepublishday(past.getTimeInMillis());
        SimulatedWatch.steps.put(pastDay, new StepInfos(pastDay, 4000, 150, 3f, 40, byHour(9, 4000)));
        connectWatch();
        StepActivity steps = open();

        assertEquals(1200f, hours(steps).get(8).getY(), 0);
        assertEquals(300f, hours(steps).get(14).getY(), 0);
        // The target text is a slash, the goal of 8000, then the localized steps word.
        assertEquals("/8000" + steps.getString(R.string.steps), text(steps, R.id.tv_targetsteps));
        // Two hour rows are stored for today, one for each hour in the watch's map.
        assertEquals(2, DBHelper.getInstance().getDaoSession().getUMStepHourInfoDao().queryBuilder()
                .where(UMStepHourInfoDao.Properties.Hourtime.eq(ToolUtil.getTimeMillis(today))).list().size());
        // The calendar's fetch makes the server's empty list first; the upload fills it.
        waitFor(() -> account.readings.containsKey("step") && !account.readings.get("step").isEmpty());
        // The step readings are kept in time order, so firstEntry is the earliest uploaded record.
        JsonObject uploaded = account.readings.get("step").firstEntry().getValue();
        assertEquals(1500, uploaded.get("step").getAsInt());
        // The upload carries one hourArray item for each of the two hours.
        assertEquals(2, uploaded.getAsJsonArray("hourArray").size());

        steps.findViewById(R.id.btn_year).performClick();
        // The calendar is shown as a popup window, so it is found through the application shadow
        // rather than in the activity's views.
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        calendar.findViewById(R.id.tv_last_month).performClick();
        dayCell(calendar, 15).performClick();
        // The past day exists only in the simulated watch, where hour 9 holds 4000. The chart
        // shows that value only after the picked day has been synced, so the test polls for it.
        waitFor(() -> hours(steps).get(9).getY() == 4000f);
        assertEquals(4000f, hours(steps).get(9).getY(), 0);
        // The synced past day gets exactly one row in the day table.
        assertEquals(1, DBHelper.getInstance().getDaoSession().getUMStepInfoDao().queryBuilder()
                .where(UMStepInfoDao.Properties.Daytime.eq(ToolUtil.getTimeMillis(pastDay))).list().size());

        steps.findViewById(R.id.tv_outdoor_running).performClick();
        Intent web = shadowOf(steps).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link is built from the web base URL, the motion page path, the account token and the
        // saved language setting.
        assertEquals(BuildConfig.HTTP_WEB + "pages/find/motion/motion?token=" + account.token + "&languageType="
                + SPCommonSettings.newInstance().getLanguages(), web.getStringExtra("url"));
        // The page is shipped in the app's assets.
        steps.getAssets().open(Uri.parse(web.getStringExtra("url")).getPath().substring("/android_asset/".length())).close();
    }

    @Test
    public void withoutTheWatchADayWithNoRecordIsFetchedFromTheServer() throws InterruptedException {
        // Today's date in millis. It keys both the server record and its single hour item.
        long day = ToolUtil.getTimeMillis(ToolUtil.savepublishday(System.currentTimeMillis()));
        JsonObject step = new JsonObject();
        step.addProperty("time", day);
        step.addProperty("step", 2500);
        step.addProperty("calories", 90);
        step.addProperty("distance", 1.8);
        step.addProperty("sportDuration", 25);
        JsonArray hourArray = new JsonArray();
        JsonObject hour = new JsonObject();
        hour.addProperty("hourTime", day);
        hour.addProperty("hour", 10);
        hour.addProperty("hourStep", 2500);
        hourArray.add(hour);
        step.add("hourArray", hourArray);
        // Seeds the server's step readings and creates their TreeMap on first use. No watch is
        // connected in this test.
        account.readings.computeIfAbsent("step", k -> new TreeMap<>()).put(day, step);
        StepActivity steps = open();
        waitFor(() -> hours(steps).get(10).getY() == 2500f);
        assertEquals(2500f, hours(steps).get(10).getY(), 0);
        // The record fetched from the server is written to the day table, and its first row holds
        // the 2500 steps.
        assertEquals(2500, DBHelper.getInstance().getDaoSession().getUMStepInfoDao().loadAll().get(0).getStep().intValue());
        // 2500 steps against the 8000 goal is 31.25%, which the title shows as 31%.
        assertTrue(text(steps, R.id.tv_title_progress).startsWith("31%"));
    }

}
