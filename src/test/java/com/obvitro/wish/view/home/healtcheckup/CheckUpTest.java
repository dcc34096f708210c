/*
 * Robolectric tests that open each check-up screen through the main activity's nav controller,
 * after seeding the shared test server, the local database or the simulated watch. The base class
 * supplies launch, waitFor, reading, connectWatch, pull, dayCell, server and account. Each test
 * seeds its data first, then launches, then navigates. The main looper is idled after every
 * navigation or close so the fragment exists, or is gone, before its views are read. Shared
 * helpers repeat the common flows: opening a history, picking a calendar day, running a watch
 * measurement and opening a screen from its home card.
 */
package com.obvitro.wish.view.home.healtcheckup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.umg.library.utils.ToolUtil;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGBloodGlucose;
import com.obvitro.wish.bean.UMGCholesterol;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.SignedInTest;
import com.obvitro.wish.view.home.activity.RealtimeMonitorActivity;
import com.obvitro.wish.view.home.fragment.HomeFragmentDirections;
import com.obvitro.wish.widgets.dialog.CholesterolMonitorDialog;
import com.obvitro.wish.widgets.dialog.DatePopupWindow;
import com.obvitro.wish.widgets.dialog.MeasureProgressDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.Kiosk;

/**
 * The check-up screens that the home cards open: body history, blood sugar, cholesterol, stress,
 * temperature, blood oxygen, blood pressure.
 */
public class CheckUpTest extends SignedInTest {

    /**
     * Builds epoch millis for the current local day at hour:minute, with seconds and millis
     * zeroed. Repeated calls then give identical values, so a timestamp can be compared exactly
     * with a stored row's id or used as a server reading's key.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Searches the whole activity; the View overload below limits the search to one screen's
     * views.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Gives the first data set's points, or an empty list while the chart has no data yet. This
     * lets waitFor conditions poll before the screen has drawn anything. A second data set, such
     * as diastolic pressure, is read separately.
     */
    private static List<Entry> entries(LineChart chart) {
        return chart.getData() == null ? new ArrayList<>() : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    /**
     * The nav host's child fragment manager holds the current destination, and its first fragment
     * is taken as the visible screen.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Idling after navigate runs the pending navigation, so the history fragment's views exist
     * when this returns.
     */
    private MainActivity history(String category, float value) throws InterruptedException {
        MainActivity main = launch();
        main.navController.navigate(HomeFragmentDirections.Companion.actionNavBtmHomeToFragmentDetailHistory(category, value));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Seeds a kiosk account and stores its token in settings so the app's requests carry it. The
     * measurements are height 170 today and weights of 50, 80 and 62 on the two previous days and
     * today, so the weight chart gets three time-ordered points with 80 in the middle.
     */
    private Kiosk kiosk() {
        Kiosk k = server.addKioskAccount("ann@kios.example", "secret12", "Ann", "Lee", "female", "1990-01-01");
        SPCommonSettings.newInstance().setTokenWishSehat(k.token);
        server.addKioskMeasurement(k.email, "height", today(8, 0), 170);
        // 2 * 86400000 ms is two days before today at 08:00.
        server.addKioskMeasurement(k.email, "weight", today(8, 0) - 2 * 86400000L, 50);
        server.addKioskMeasurement(k.email, "weight", today(8, 0) - 86400000L, 80);
        server.addKioskMeasurement(k.email, "weight", today(8, 0), 62);
        return k;
    }

    @Test
    public void bodyHistoryWithAKioskAccountChartsItsMeasurementsByStatusAndRefreshes() throws Exception {
        kiosk();
        // The passed 62 is the value the home screen held; the kiosk history replaces it with the
        // server's three weights.
        MainActivity main = history("WEIGHT", 62f);
        LineChart line = main.findViewById(R.id.chart1);
        waitFor(() -> entries(line).size() == 3);
        assertEquals(main.getString(R.string.weight), text(main, R.id.tv_title));
        assertEquals("Weight", text(main, R.id.tv_about));
        // Index 1 is yesterday's 80, so the points are in time order, oldest first.
        assertEquals(80f, entries(line).get(1).getY(), 0);
        assertEquals("3 Last Measurement", text(main, R.id.namePengukuran));
        PieChart pie = main.findViewById(R.id.chart2);
        // The pie's center text and slice count both follow the number of measurements.
        assertEquals("3\nMeasurement", pie.getCenterText().toString());
        assertEquals(3, pie.getData().getDataSet().getValues().size());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        // The screen asks for its history twice as it opens; both answers land before the refresh.
        waitFor(1, () -> false);

        // A fourth weight stamped now, so the pull-to-refresh below has one more point to chart.
        server.addKioskMeasurement("ann@kios.example", "weight", System.currentTimeMillis(), 61);
        pull(main.findViewById(R.id.swLayout));
        waitFor(() -> entries(line).size() == 4);
        assertEquals(4, entries(line).size());

        // Closing pops back to the home tab.
        main.findViewById(R.id.iv_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_btm_home, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void heightHistoryShowsTheBmiAndIdealWeight() throws InterruptedException {
        kiosk();
        MainActivity main = history("HEIGHT", 170f);
        waitFor(() -> text(main, R.id.tvBmi).length() > 0);
        // The BMI is 62 / 1.7² = 62 / 2.89 = 21.45, from today's weight and height.
        assertEquals("BMI    : 21.45", text(main, R.id.tvBmi));
        assertEquals("Status : ideal weight", text(main, R.id.imt_desc));
        // The bounds match 18.5 × 2.89 = 53.47 and 24.9 × 2.89 = 71.96, each rounded.
        assertEquals("53.5 Kg - 72 Kg", text(main, R.id.imt_ideal));
        assertEquals(View.VISIBLE, main.findViewById(R.id.height_bmi).getVisibility());
        // The height screen shows its BMI block in place of the middle section.
        assertEquals(View.GONE, main.findViewById(R.id.llMiddle).getVisibility());
    }

    @Test
    public void bodyHistoryWithoutAKioskAccountShowsTheHomeValueAlone() throws InterruptedException {
        // No kiosk token is stored, so the chart holds only the value passed from home, under the
        // local record label.
        MainActivity main = history("HEIGHT", 168f);
        LineChart line = main.findViewById(R.id.chart1);
        waitFor(() -> !entries(line).isEmpty());
        assertEquals("Wish Data Record", text(main, R.id.namePengukuran));
        assertEquals(1, entries(line).size());
        assertEquals(168f, entries(line).get(0).getY(), 0);
    }

    @Test
    public void bodyHistoryShowsItsPieAgainWhenARefreshSucceedsAfterAFailure() throws Exception {
        // This account has a height but no weight, so the first weight load has nothing to chart.
        Kiosk k = server.addKioskAccount("ann@kios.example", "secret12", "Ann", "Lee", "female", "1990-01-01");
        SPCommonSettings.newInstance().setTokenWishSehat(k.token);
        server.addKioskMeasurement(k.email, "height", today(8, 0), 170);
        MainActivity main = history("WEIGHT", 62f);
        waitFor(() -> text(main, R.id.namePengukuran).equals("Wish Data Record"));
        // With only the local value, the middle section stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llMiddle).getVisibility());
        // Lets the opening requests finish before the refresh, so a late reply cannot overwrite
        // the refreshed state.
        waitFor(1, () -> false);

        // Once a weight exists, the refresh switches the label to a count and shows the middle
        // section again.
        server.addKioskMeasurement(k.email, "weight", today(8, 0), 62);
        pull(main.findViewById(R.id.swLayout));
        waitFor(() -> text(main, R.id.namePengukuran).equals("1 Last Measurement"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llMiddle).getVisibility());
    }

    @Test
    public void bloodSugarAndStressKeepTheirLimitsWithFahrenheit() throws InterruptedException {
        MainActivity main = launch();
        // Fahrenheit is chosen after launch but before navigation, so each screen reads it as it
        // opens. Neither screen's limits change: index 0 is the upper line and index 1 the lower.
        SPCommonSettings.newInstance().setTempunits(1);
        main.navController.navigate(R.id.fragment_blood_sugar);
        shadowOf(Looper.getMainLooper()).idle();
        List<LimitLine> limits = ((LineChart) main.findViewById(R.id.chart)).getAxisLeft().getLimitLines();
        assertEquals(7.8f, limits.get(0).getLimit(), 0.001);
        assertEquals(3.9f, limits.get(1).getLimit(), 0.001);
        main.findViewById(R.id.iv_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.navController.navigate(R.id.fragment_stress_level);
        shadowOf(Looper.getMainLooper()).idle();
        limits = ((LineChart) main.findViewById(R.id.chart)).getAxisLeft().getLimitLines();
        assertEquals(59f, limits.get(0).getLimit(), 0.001);
        assertEquals(30f, limits.get(1).getLimit(), 0.001);
    }

    /** Picks the day in the screen's calendar and waits for its time label. */
    private static void pick(View screen, Calendar day) {
        screen.findViewById(R.id.iv_btn_calender).performClick();
        // The calendar click opens a popup; the latest popup window is that calendar, and dayCell
        // finds the cell by its day-of-month number.
        dayCell(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), day.get(Calendar.DAY_OF_MONTH)).performClick();
        // The label expected is the picked day's date plus 08:00, the time of the reading each
        // caller stores for that day.
        String time = ToolUtil.savepublishday(day.getTimeInMillis()) + " 08:00";
        waitFor(() -> text(screen, R.id.tv_time).equals(time));
        assertEquals(time, text(screen, R.id.tv_time));
    }

    @Test
    public void bloodSugarAndStressHighlightAPickedDaysEarlierReading() throws InterruptedException {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(today(8, 0));
        // Day 1 of this month, or day 2 when today is the 1st, so the day is never today yet stays
        // in the current month.
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        long at = other.getTimeInMillis(), evening = today(20, 0);
        // The blood-sugar rows go straight into the local database: 6.1 this evening and 5.2 on
        // the other day. Stress readings go to the server instead.
        DBHelper.getInstance().getDaoSession().getUMGBloodGlucoseDao().insert(
                new UMGBloodGlucose(evening, ToolUtil.getheart(evening), ToolUtil.savepublishday(evening), 6.1f, false));
        DBHelper.getInstance().getDaoSession().getUMGBloodGlucoseDao().insert(
                new UMGBloodGlucose(at, ToolUtil.getheart(at), ToolUtil.savepublishday(at), 5.2f, true));
        reading("pressure", evening, "pressure", 45, false);
        reading("pressure", at, "pressure", 25, true);
        MainActivity main = launch();
        main.navController.navigate(R.id.fragment_blood_sugar);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = shown(main).getView();
        // The screen first shows today's evening value.
        waitFor(() -> text(screen, R.id.tv_value_blood_sugar).equals("6.1"));
        pick(screen, other);
        assertEquals("5.2", text(screen, R.id.tv_value_blood_sugar));
        screen.findViewById(R.id.iv_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.navController.navigate(R.id.fragment_stress_level);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh view is taken because the stress screen replaces the blood-sugar one.
        View stress = shown(main).getView();
        waitFor(() -> text(stress, R.id.tv_value_stress_level).equals("45"));
        pick(stress, other);
        assertEquals("25", text(stress, R.id.tv_value_stress_level));
    }

    @Test
    public void bloodSugarAndStressLeftBeforeTheirDayArrivesStayClosed() throws InterruptedException {
        // Both screens have a day of data to fetch, so their replies are still pending when each
        // screen closes.
        reading("sugar", today(8, 0), "bloodGlucose", 5.6, false);
        reading("pressure", today(8, 0), "pressure", 20, true);
        MainActivity main = launch();
        // Each screen is opened and closed at once, before its day has loaded.
        for (int screen : new int[]{R.id.fragment_blood_sugar, R.id.fragment_stress_level}) {
            main.navController.navigate(screen);
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.iv_btn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The blood sugar day comes from the server into the database, and is then read back.
        waitFor(() -> DBHelper.getInstance().getDaoSession().getUMGBloodGlucoseDao().count() == 1);
        // One more second lets any late reply arrive; the app must still be on the home tab.
        waitFor(1, () -> false);
        assertEquals(R.id.nav_btm_home, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void bloodSugarAndCholesterolMeasurementsClosedBeforeTheyEndStoreNothing() throws InterruptedException {
        // Both cholesterol values are set first. In the baseline test they are unset, and the
        // screen opens a CholesterolMonitorDialog asking for a value.
        SPCommonSettings.newInstance().setCholesterolMonitor(5f);
        SPCommonSettings.newInstance().setCholesterolValue(5f);
        connectWatch();
        MainActivity main = launch();
        for (int screen : new int[]{R.id.fragment_blood_sugar, R.id.fragment_cholestrol}) {
            main.navController.navigate(screen);
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.btn_start_measure).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Closing the progress dialog cancels the measurement early.
            dialog.findViewById(R.id.llay_close).performClick();
            assertFalse(dialog.isShowing());
            main.findViewById(R.id.iv_btn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Longer than the 28 seconds that a measurement runs.
        waitFor(32, () -> false);
        assertEquals(0, DBHelper.getInstance().getDaoSession().getUMGBloodGlucoseDao().count());
        assertEquals(0, DBHelper.getInstance().getDaoSession().getUMGCholesterolDao().count());
        // The blood-sugar stop call goes out with 0 as its first argument, and no cholesterol stop
        // call is sent at all.
        assertEquals(0, SimulatedWatch.sent.get("stopBloodSugerMeasure")[0]);
        assertFalse(SimulatedWatch.sent.containsKey("stopCholesterolMeasure"));
    }

    /** Measures through the watch's dialog until the watch is told the result (about half a minute). */
    private Dialog measure(MainActivity main, String stopCall) throws InterruptedException {
        main.findViewById(R.id.btn_start_measure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog must be the one just opened and still showing.
        assertTrue(dialog instanceof MeasureProgressDialog && dialog.isShowing());
        // Waits up to 40 seconds, since a measurement runs about 28; the stop call carries the
        // result to the watch.
        waitFor(40, () -> SimulatedWatch.sent.containsKey(stopCall));
        // By the time the result is sent, the dialog has closed itself.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void bloodSugarFetchesAnEmptyDayMarksTheCalendarAndStoresAndUploadsAMeasurement() throws InterruptedException {
        reading("sugar", today(8, 0), "bloodGlucose", 5.6, false);
        connectWatch();
        MainActivity main = launch();
        main.navController.navigate(R.id.fragment_blood_sugar);
        shadowOf(Looper.getMainLooper()).idle();
        LineChart chart = main.findViewById(R.id.chart);
        // The chart has 49 half-hour slots, from 00:00 to 24:00. The 08:00 reading sits at index
        // 16, since 16 × 30 min = 480 min, and the wait also needs that point to be filled.
        waitFor(() -> entries(chart).size() == 49 && entries(chart).get(16).getY() > 0);
        assertEquals(5.6f, entries(chart).get(16).getY(), 0.001);
        assertEquals("5.6", text(main, R.id.tv_value_blood_sugar));
        List<LimitLine> limits = chart.getAxisLeft().getLimitLines();
        assertEquals(7.8f, limits.get(0).getLimit(), 0.001);
        assertEquals(3.9f, limits.get(1).getLimit(), 0.001);
        // The day fetched from the server is stored locally as one row.
        List<UMGBloodGlucose> rows = DBHelper.getInstance().getDaoSession().getUMGBloodGlucoseDao().loadAll();
        assertEquals(1, rows.size());

        main.findViewById(R.id.iv_btn_calender).performClick();
        DatePopupWindow calendar = ((BloodSugarFragment) shown(main)).getPopupWindow();
        // Today holds data, so its calendar cell is drawn as marked.
        waitFor(() -> marked(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertTrue(marked(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        // The calendar is dismissed so the measure button below receives the click.
        calendar.dismiss();

        Dialog dialog = measure(main, "stopBloodSugerMeasure");
        assertEquals(main.getString(R.string.text_bloodglucose_now), ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        rows = DBHelper.getInstance().getDaoSession().getUMGBloodGlucoseDao().loadAll();
        assertEquals(2, rows.size());
        // Rows sort by time: before 08:00 the measurement comes first.
        UMGBloodGlucose measured = rows.get(rows.get(0).getId() == today(8, 0) ? 1 : 0);
        assertTrue(measured.getIsManualTest());
        // The watch is sent the stored reading times 100, cut to an int; for example 5.6 becomes
        // 560.
        assertEquals((int) (measured.getBloodGlucose() * 100), SimulatedWatch.sent.get("stopBloodSugerMeasure")[0]);
        // The measurement is uploaded, so the server holds the seeded reading and the new one.
        waitFor(() -> account.readings.get("sugar").size() == 2);
        assertEquals(2, account.readings.get("sugar").size());
    }

    @Test
    public void cholesterolAsksForTheBaselineUploadsTheDayAndStoresAMeasurementAroundIt() throws InterruptedException {
        // A local 09:00 reading of 4.6, with no baseline set, so the screen asks for one when it
        // opens.
        DBHelper.getInstance().getDaoSession().getUMGCholesterolDao().insert(
                new UMGCholesterol(today(9, 0), ToolUtil.getheart(today(9, 0)), ToolUtil.savepublishday(today(9, 0)), 4.6f, false));
        connectWatch();
        MainActivity main = launch();
        main.navController.navigate(R.id.fragment_cholestrol);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CholesterolMonitorDialog);
        Dialog monitor = ShadowDialog.getLatestDialog();
        ((EditText) monitor.findViewById(R.id.et_value)).setText("5");
        // Confirming saves the baseline in settings and sends it to the server.
        monitor.findViewById(R.id.tv_suer).performClick();
        // The calendar's fetch makes the server's empty list first; the upload fills it.
        waitFor(() -> "5".equals(account.settings.get(5)) && account.readings.containsKey("cholesterol")
                && !account.readings.get("cholesterol").isEmpty());
        assertEquals(5f, SPCommonSettings.newInstance().getCholesterolValue(), 0);
        assertEquals(1, account.readings.get("cholesterol").size());
        LineChart chart = main.findViewById(R.id.chart);
        // 09:00 is half-hour slot 18 (18 × 30 min = 540 min).
        assertEquals(4.6f, entries(chart).get(18).getY(), 0.001);
        // The upper limit line is 5.2.
        assertEquals(5.2f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0.001);

        measure(main, "stopCholesterolMeasure");
        List<UMGCholesterol> rows = DBHelper.getInstance().getDaoSession().getUMGCholesterolDao().loadAll();
        assertEquals(2, rows.size());
        // The second row is the measurement, which lands within 1 of the baseline of 5.
        assertTrue(Math.abs(rows.get(1).getCholesterol() - 5) <= 1);
        waitFor(() -> account.readings.get("cholesterol").size() == 2);
        assertEquals(2, account.readings.get("cholesterol").size());
    }

    @Test
    public void stressMeasuresThroughTheWatchsHeartRateAndShowsTheLevel() throws InterruptedException {
        reading("pressure", today(0, 0), "pressure", 20, true);
        // Interim and final readings share a band, as their replies may come back in either order.
        SimulatedWatch.measuredHeartRates.add(80);
        SimulatedWatch.measuredHeartRates.add(90);
        connectWatch();
        MainActivity main = launch();
        main.navController.navigate(R.id.fragment_stress_level);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !text(main, R.id.tv_value_min_stress_level).isEmpty());
        // The day's minimum is 20, labelled as relaxed.
        assertEquals("20.0", text(main, R.id.tv_value_min_stress_level));
        assertEquals(main.getString(R.string.text_pressure_relax), text(main, R.id.tv_label_min_stress_level));

        main.findViewById(R.id.btn_start_measure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.text_pressure_now), ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        // The day reloads with the measured level (the shown highlight is shared by every visit).
        LineChart chart = main.findViewById(R.id.chart);
        // The chart reloads with a point at level 50 from the measurement.
        waitFor(() -> entries(chart).stream().anyMatch(e -> e.getY() == 50));
        assertFalse(dialog.isShowing());
        // The dialog has closed by now, but its label still shows the band for the result.
        assertEquals(main.getString(R.string.text_pressure_normal), ((TextView) dialog.findViewById(R.id.tv_label)).getText().toString());
        // The server holds the seeded reading plus the upload.
        assertEquals(2, account.readings.get("pressure").size());

        main.findViewById(R.id.ll_realmonitoring).performClick();
        Intent realtime = shadowOf(main).getNextStartedActivity();
        assertEquals(RealtimeMonitorActivity.class.getName(), realtime.getComponent().getClassName());
        // The realtime monitor is started with type 5 for this screen.
        assertEquals(5, realtime.getIntExtra("type", 0));
    }

    /** The screen that the home card opens once it shows the latest reading, which the screen shows too. */
    private static View fromCard(MainActivity main, int card, int value, String latest) {
        // The card's text only has to begin with the value, while the screen's field must match it
        // exactly.
        waitFor(() -> text(main, value).startsWith(latest));
        main.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card click navigated, so the visible fragment is the new screen.
        View screen = shown(main).getView();
        waitFor(() -> text(screen, value).equals(latest));
        assertEquals(latest, text(screen, value));
        return screen;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks another day of this month, which holds no reading: the screen shows none. */
    private static void emptyDay(View screen, int value) {
        Calendar c = Calendar.getInstance();
        // The same day choice as in the earlier test: day 1, or day 2 when today is the 1st, never
        // today.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        screen.findViewById(R.id.iv_btn_calender).performClick();
        dayCell(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), c.get(Calendar.DAY_OF_MONTH)).performClick();
        // "--" is the placeholder for a day with no reading.
        waitFor(() -> text(screen, value).equals("--"));
        assertEquals("--", text(screen, value));
        // With no reading, the time label holds only the date.
        assertEquals(ToolUtil.savepublishday(c.getTimeInMillis()), text(screen, R.id.tv_time));
        assertTrue(entries(screen.findViewById(R.id.chart)).isEmpty());
    }

    @Test
    public void temperatureShowsTheDaysReadingsAndNoneOnAnEmptyDay() throws InterruptedException {
        reading("temp", today(8, 0), "temperature", 36.5, false);
        reading("temp", today(10, 30), "temperature", 37.2, true);
        MainActivity main = launch();
        // The later reading, 37.2, is shown with two decimals as the latest value.
        View screen = fromCard(main, R.id.cv_temperature, R.id.tv_value_temperature, "37.20");
        assertEquals(main.getString(R.string.animalheat_label), text(screen, R.id.temperature_unit));
        assertEquals("10:30", text(screen, R.id.tv_time));
        List<Entry> chart = entries(screen.findViewById(R.id.chart));
        assertEquals(2, chart.size());
        // The 08:00 reading is at x 16, the same half-hour slots as the blood-sugar chart.
        assertEquals(16f, chart.get(0).getX(), 0);
        assertEquals(36.5f, chart.get(0).getY(), 0.001);

        emptyDay(screen, R.id.tv_value_temperature);
        screen.findViewById(R.id.iv_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_btm_home, main.navController.getCurrentDestination().getId());
    }

    /** Measures through the watch's heart-rate test; the upload makes the third reading of kind, which the screen then shows. */
    private void measureThird(MainActivity main, View screen, String kind, int value, String... keys) throws InterruptedException {
        // Both oxygen and blood pressure are measured through the watch's heart-rate test, so both
        // wait for its stop call.
        measure(main, "stopRateTest");
        waitFor(() -> account.readings.get(kind).size() == 3);
        assertEquals(3, account.readings.get(kind).size());
        // The readings map is keyed by timestamp, so lastEntry is the newest reading, the one just
        // measured.
        JsonObject measured = account.readings.get(kind).lastEntry().getValue();
        assertTrue(measured.get("isManualTest").getAsBoolean());
        StringBuilder shown = new StringBuilder();
        // Joins the keys' values with "/", giving "124/80" for two keys and just the value for
        // one.
        for (String key : keys) shown.append(shown.length() == 0 ? "" : "/").append(measured.get(key).getAsInt());
        waitFor(() -> text(screen, value).equals(shown.toString()));
        assertEquals(shown.toString(), text(screen, value));
    }

    @Test
    public void bloodOxygenShowsTheDaysReadingsAMeasurementAndNoneOnAnEmptyDay() throws InterruptedException {
        reading("oxygen", today(0, 0), "oxygen", 97, false);
        reading("oxygen", today(0, 1), "oxygen", 95, true);
        // Heart rates for the simulated watch to report during the measurement.
        SimulatedWatch.measuredHeartRates.addAll(List.of(68, 70));
        connectWatch();
        MainActivity main = launch();
        // 95 at 00:01 is the latest reading, ahead of 97 at 00:00.
        View screen = fromCard(main, R.id.cv_blood_oxygen, R.id.tv_value_blood_oxygen, "95");
        assertEquals("00:01", text(screen, R.id.tv_time));
        List<Entry> chart = entries(screen.findViewById(R.id.chart));
        assertEquals(2, chart.size());
        assertEquals(97f, chart.get(0).getY(), 0);

        measureThird(main, screen, "oxygen", R.id.tv_value_blood_oxygen, "oxygen");
        emptyDay(screen, R.id.tv_value_blood_oxygen);
    }

    @Test
    public void bloodPressureShowsTheDaysReadingsAMeasurementAndNoneOnAnEmptyDay() throws InterruptedException {
        int[][] pressures = {{118, 76}, {124, 80}};
        for (int i = 0; i < 2; i++) {
            // reading stores one field, so each is seeded with 0, and both pressures are then
            // written into the stored JSON.
            reading("bp", today(0, i), "systolicPressure", 0, i == 1);
            account.readings.get("bp").get(today(0, i)).addProperty("systolicPressure", pressures[i][0]);
            account.readings.get("bp").get(today(0, i)).addProperty("diastolicPressure", pressures[i][1]);
        }
        SimulatedWatch.measuredHeartRates.addAll(List.of(68, 70));
        connectWatch();
        MainActivity main = launch();
        View screen = fromCard(main, R.id.cv_blood_pressure, R.id.tv_value_blood_pressure, "124/80");
        assertEquals("00:01", text(screen, R.id.tv_time));
        LineChart chart = screen.findViewById(R.id.chart);
        assertEquals(118f, entries(chart).get(0).getY(), 0);
        // Data set 1 holds the diastolic values, and its first point is 76.
        assertEquals(76f, ((LineDataSet) chart.getData().getDataSetByIndex(1)).getValues().get(0).getY(), 0);

        measureThird(main, screen, "bp", R.id.tv_value_blood_pressure, "systolicPressure", "diastolicPressure");
        emptyDay(screen, R.id.tv_value_blood_pressure);
    }

    /** Whether the calendar marks the day of its month (white on blue). */
    private static boolean marked(DatePopupWindow calendar, int day) {
        TextView cell = dayCell(calendar.getContentView(), day);
        // The cast requires a plain color background; a marked cell's color equals blue50.
        return ((ColorDrawable) cell.getBackground()).getColor() == ContextCompat.getColor(cell.getContext(), R.color.blue50);
    }
}
