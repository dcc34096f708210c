/*
 * Tests the two sleep screens, SleepMonitoringActivity and SleepActivity, with nights coming from
 * the fake server's readings or from the simulated watch. Each test waits until the start-time
 * text shows the expected night, then checks the end time, the duration and the UMGSleep row
 * stored under that day's ISO date. Nights for another day are reached through pick, which opens
 * the calendar popup and taps that day. otherDay keeps that day inside the shown month.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.dao.UMGSleepDao;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.view.explore.activity.SleepActivity;
import com.obvitro.wish.view.explore.activity.SleepMonitoringActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TreeMap;

/** Both sleep screens: the Kotlin one and its Java twin. */
public class SleepMonitoringActivityTest extends ExploreTest {
    /**
     * Taken once at class load in ISO form, which is the key used by both the Date column and
     * SimulatedWatch.sleeps.
     */
    private static final String TODAY = LocalDate.now().toString();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Local midnight of the day in epoch milliseconds, used both as the reading's "time" and as
     * its key in account.readings.
     */
    private static long start(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonArray ints(int... values) {
        JsonArray array = new JsonArray();
        for (int v : values) array.add(v);
        return array;
    }

    /** The night before day on the server: 22:30 to 06:00, deep 02:00 to 03:30. */
    private void serverSleep(LocalDate day) {
        JsonObject sleep = new JsonObject();
        sleep.addProperty("time", start(day));
        sleep.addProperty("deepTime", 90);
        sleep.addProperty("lightTime", 360);
        sleep.addProperty("totalTime", 450);
        sleep.addProperty("awakeTime", 0);
        sleep.addProperty("awakeCount", 0);
        // Each point is the minute after midnight at which a segment ends, and a segment starts
        // its duration earlier. So 120 − 210 = −90 gives 22:30 the night before, the deep segment
        // runs 210 − 90 = 120 to 210 (02:00 to 03:30), and the night ends at 360 (06:00). Light
        // time 360 = 210 + 150.
        sleep.add("timePointArray", ints(120, 210, 360));
        sleep.add("durationTimeArray", ints(210, 90, 150));
        sleep.add("sleepStatusArray", ints(0, 1, 0));
        account.readings.computeIfAbsent("sleep", k -> new TreeMap<>()).put(start(day), sleep);
    }

    /** Picks a day of the shown month in the screen's calendar. */
    private static void pick(android.app.Activity screen, LocalDate day) {
        screen.findViewById(R.id.tv_date).performClick();
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup weeks = calendar.getContentView().findViewById(R.id.ll_days);
        View cell = null;
        // Scans six rows of seven cells in row-major order, with i / 7 picking the week and i % 7
        // the cell, and stops at the first cell whose text is the day number.
        for (int i = 0; i < 42 && cell == null; i++) {
            TextView c = (TextView) ((ViewGroup) weeks.getChildAt(i / 7)).getChildAt(i % 7);
            if (c.getText().toString().equals(String.valueOf(day.getDayOfMonth()))) cell = c;
        }
        assertNotNull(cell);
        cell.performClick();
    }

    private static LocalDate otherDay() {
        // On the first of the month the next day is used, so the other day is always in the shown
        // month.
        return LocalDate.now().getDayOfMonth() > 1 ? LocalDate.now().minusDays(1) : LocalDate.now().plusDays(1);
    }

    private List<UMGSleep> stored(String day) {
        return DBHelper.getInstance().getDaoSession().getUMGSleepDao().queryBuilder()
                .where(UMGSleepDao.Properties.Date.eq(day)).list();
    }

    @Test
    public void theFirstOpenFetchesTodaysSleepFromTheServer() throws Exception {
        serverSleep(LocalDate.now());
        SleepMonitoringActivity screen = start(SleepMonitoringActivity.class);
        until(() -> "22:30".equals(text(screen, R.id.tv_starttime)));
        assertEquals("06:00", text(screen, R.id.tv_endtime));
        assertEquals(450, (int) stored(TODAY).get(0).getTotalTime());
    }

    @Test
    public void anotherDayWithNoStoredNightIsFetchedFromTheServer() throws Exception {
        LocalDate other = otherDay();
        serverSleep(other);
        SleepMonitoringActivity screen = start(SleepMonitoringActivity.class);
        // An end time of 24:00 is what the screen shows for today with no night loaded. Waiting
        // for it makes today's load finish before the other day is picked.
        until(() -> "24:00".equals(text(screen, R.id.tv_endtime)));
        pick(screen, other);
        until(() -> "22:30".equals(text(screen, R.id.tv_starttime)));
        assertEquals("06:00", text(screen, R.id.tv_endtime));
        assertEquals(450, (int) stored(other.toString()).get(0).getTotalTime());
    }

    @Test
    public void theWatchsNightIsStoredShownAndUploadedAndAnotherDayIsPickedInTheCalendar() throws Exception {
        LocalDate other = otherDay();
        // Today's night ends segment one at 60 after 120 minutes, so it starts at 23:00 and ends
        // at 390 (06:30). Total 120 + 330 = 450 shows as 7 h 30. The other night starts at 300 −
        // 240 = 60 (01:00), ends at 420 (07:00), and totals 60 + 300 = 360.
        SimulatedWatch.sleeps.put(TODAY, new SleepModel(TODAY, 120, 330, 0, 0,
                new int[]{60, 180, 390}, new int[]{120, 120, 210}, new int[]{0, 1, 0}));
        SimulatedWatch.sleeps.put(other.toString(), new SleepModel(other.toString(), 60, 300, 0, 0,
                new int[]{300, 360, 420}, new int[]{240, 60, 60}, new int[]{0, 1, 0}));
        connectWatch();

        SleepMonitoringActivity screen = start(SleepMonitoringActivity.class);
        until(() -> "23:00".equals(text(screen, R.id.tv_starttime)));
        assertEquals("06:30", text(screen, R.id.tv_endtime));
        layout(screen);
        View duration = ((ViewGroup) screen.findViewById(R.id.cjgv_list)).getChildAt(1);
        assertEquals("7", ((TextView) duration.findViewById(R.id.tv_hour)).getText().toString());
        assertEquals("30", ((TextView) duration.findViewById(R.id.tv_minute)).getText().toString());
        assertEquals(450, (int) stored(TODAY).get(0).getTotalTime());
        // The night read from the watch is uploaded under today's midnight key.
        until(() -> account.readings.containsKey("sleep") && account.readings.get("sleep").containsKey(start(LocalDate.now())));

        pick(screen, other);
        until(() -> "01:00".equals(text(screen, R.id.tv_starttime)));
        assertEquals("07:00", text(screen, R.id.tv_endtime));
        assertEquals(360, (int) stored(other.toString()).get(0).getTotalTime());
    }

    @Test
    public void theJavaTwinLoadsTodaysSleepFromTheServerWhenAskedTo() throws Exception {
        serverSleep(LocalDate.now());
        // The "load" extra asks SleepActivity to fetch from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepActivity.class).putExtra("load", true);
        SleepActivity screen = start(intent, SleepActivity.class);
        until(() -> "22:30".equals(text(screen, R.id.tv_starttime)));
        assertEquals("06:00", text(screen, R.id.tv_endtime));
        assertEquals("7", text(screen, R.id.tv_hour));
        assertEquals("30", text(screen, R.id.tv_minute));
        assertEquals(1, stored(TODAY).size());
    }
}
