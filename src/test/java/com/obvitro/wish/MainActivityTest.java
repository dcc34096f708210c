/*
 * Drives the app from the launcher under Robolectric. Each test goes through launch(), which
 * follows the welcome screen to MainActivity and runs pending main-thread work. It then checks the
 * stored user row and config, the watch's connect states, the update dialogs, tab switching and
 * the screens the cards open. Account fields, the server, the simulated watch and the waitFor
 * helpers come from the WatchTest base. setUp seeds the account values that the first test reads
 * back from the database and the home screen.
 */
package com.obvitro.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.WatchTest;
import com.obvitro.wish.view.ScanBLueActivity;
import com.obvitro.wish.view.explore.activity.SleepActivity;
import com.obvitro.wish.view.explore.activity.SleepMonitoringActivity;
import com.obvitro.wish.view.explore.activity.meals.MealActivity;
import com.obvitro.wish.view.home.activity.GeofencingActivity;
import com.obvitro.wish.view.profile.activity.DeviceOptionsActivity;
import com.obvitro.wish.view.profile.activity.FirmwareUpdateActivity;
import com.obvitro.wish.view.profile.activity.SettingsActivity;
import com.obvitro.wish.view.report.detail.StepActivity;
import com.obvitro.wish.view.sidebar.activity.FindWatchActivity;
import com.obvitro.wish.view.auth.WelcomeActivity;
import com.obvitro.wish.view.home.activity.HeartRateActivity;
import com.obvitro.wish.widgets.dialog.FirmwareCheckDialog;
import com.obvitro.wish.widgets.dialog.UpgradeVersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.TreeMap;

/**
 * The signed-in shell as the launcher starts it: home first, the tabs, the home cards, and the
 * config and user row that the other screens read.
 */
public class MainActivityTest extends WatchTest {

    /**
     * These three values must match the nickname, step target and height asserted in the first
     * test.
     */
    @Before
    public void setUp() {
        account.firstName = "Ann";
        account.targetSteps = 8000;
        account.bodyHeight = 168;
    }

    /** The launcher with a stored token goes on to MainActivity, which is started as it asks. */
    private MainActivity launch() {
        // setup() runs create, start and resume, so the welcome screen has already chosen where to
        // go.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // MainActivity is built from the exact intent the welcome screen sent, so any extras it
        // set reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void opensOnHomeAndLoadsTheConfigAndTheUserRow() throws InterruptedException {
        // Emptying the stored config means the wait below passes only once launch has fetched a
        // new one.
        SPCommonSettings.newInstance().setNTConfigJson("");
        MainActivity main = launch();
        assertEquals(R.id.nav_btm_home, main.navController.getCurrentDestination().getId());

        // The user row and the config arrive by separate background work, so the test waits for
        // both.
        waitFor(() -> !DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll().isEmpty()
                && !SPCommonSettings.newInstance().getNTConfigJson().isEmpty());
        List<UMGUser> users = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        assertEquals(1, users.size());
        assertEquals(account.userId, users.get(0).getUserId());
        assertEquals("Ann", users.get(0).getNickname());
        assertEquals(8000, users.get(0).getStepObject());
        assertEquals(168, users.get(0).getHeight());
        // A positive bound shows that the fetched config was parsed into BleManager.
        assertTrue(BleManager.getInstance().getNtConfig().getPreNormalMax() > 0);
        // Home greets the user as soon as the row is stored, without being resumed.
        assertEquals("Ann", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());

        // A second start replaces the row instead of adding one.
        launch();
        // The condition never holds, so this only waits out the given limit; the second launch's
        // background save can land before rows are counted.
        waitFor(3, () -> false);
        assertEquals(1, DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll().size());
    }

    @Test
    public void theStartUpReconnectRunsTheHousekeepingAndHomeShowsTheWatch() {
        // app.onCreate reruns the application's startup with the stored watch in place, so the
        // start-up reconnect targets it.
        storeWatch();
        // A real connect takes seconds: the watch answers after home shows.
        SimulatedWatch.connectMillis = 5000;
        app.onCreate();
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_unconnected).getVisibility());
        // Advancing the main looper's clock by the connect delay lets the simulated connect and
        // the requests that follow it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimulatedWatch.connectMillis));
        // Each request name must appear in the watch's sent map; the failure message names the one
        // missing.
        for (String request : new String[]{"startAncsStatus", "setAutoHealthTest", "setAutoTemperatureStatus", "syncSleepData", "syncLatestBodyTemperature", "syncHeartRateData"}) {
            assertTrue(request, SimulatedWatch.sent.containsKey(request));
        }
        // The first connect-history row records the status string written on success.
        assertEquals("连接成功", DBHelper.getInstance().getDaoSession().getUMGConnectHistoryDao().loadAll().get(0).getStatus());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_connected).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cv_unconnected).getVisibility());
        assertEquals(SimulatedWatch.name, ((TextView) main.findViewById(R.id.tv_wish_name)).getText().toString());
        assertEquals(main.getString(R.string.connected), ((TextView) main.findViewById(R.id.tv_connect)).getText().toString());

        // The next connect fails: the watch is out of reach.
        AirSdk.getInstance().refreshBleServiceUUID(SimulatedWatch.factory, SimulatedWatch.name, "00:00:00:00:00:00", app, true);
        // After the same delay, home falls back from the connected card to the unconnected one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimulatedWatch.connectMillis));
        assertEquals(View.GONE, main.findViewById(R.id.ll_connected).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_unconnected).getVisibility());
    }

    @Test
    public void aNewerAppAndWatchFirmwareAreOfferedAtStartAndUpdateOpensTheFirmwareScreen() {
        // The release notes are split on "|" into two rows, which is why two children are expected
        // below.
        server.setAppVersion("9.0.0", "https://example.com/wish-9.0.0.apk", "Faster sync|New watch faces");
        server.addFirmware("1.1.0", "Faster sync", "Sync in half the time", 2, new byte[]{1});
        connectStoredWatch();
        MainActivity main = launch();
        // Both the app upgrade and the firmware dialogs show on their own; shown() then picks each
        // by class, whatever their order.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog upgrade = shown(UpgradeVersionDialog.class);
        assertEquals(main.getString(R.string.upgrade_title, "9.0.0"), ((TextView) upgrade.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView notes = upgrade.findViewById(R.id.recyclerView);
        assertEquals(2, notes.getChildCount());
        assertEquals("New watch faces", ((TextView) notes.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        Dialog firmware = shown(FirmwareCheckDialog.class);
        assertEquals("1.1.0", ((TextView) firmware.findViewById(R.id.tv_title)).getText().toString());
        // Tapping update on the firmware dialog must start the firmware screen.
        firmware.findViewById(R.id.rtv_update).performClick();
        assertEquals(FirmwareUpdateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Returns the first shown dialog of that type; get() throws if there is none, which fails
        // the test.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().get();
    }

    @Test
    public void eachTabOpensAndBackReturnsHome() {
        MainActivity main = launch();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        for (int tab : new int[]{R.id.nav_btm_explore, R.id.nav_btm_activities, R.id.nav_btm_profile}) {
            tabs.setSelectedItemId(tab);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, main.navController.getCurrentDestination().getId());
        }
        // One back press after three tab switches lands on home, so switching tabs does not stack
        // entries.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_btm_home, main.navController.getCurrentDestination().getId());
    }

    /** Clicks the view and returns the screen that it started. */
    private static Intent open(MainActivity main, int id) {
        // Idling lets posted click work run; getNextStartedActivity pops the oldest queued intent,
        // or returns null, which then fails on getComponent.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachTabsCardsOpenTheirScreens() {
        MainActivity main = launch();
        // The menu card has to be opened before its items are clicked.
        main.findViewById(R.id.iv_wish_menu).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_menu).getVisibility());
        assertEquals(FindWatchActivity.class.getName(), open(main, R.id.tv_find_a_watch).getComponent().getClassName());
        assertEquals(ScanBLueActivity.class.getName(), open(main, R.id.tv_reconnect).getComponent().getClassName());
        assertEquals(GeofencingActivity.class.getName(), open(main, R.id.cv_geofencing).getComponent().getClassName());

        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.nav_btm_explore);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StepActivity.class.getName(), open(main, R.id.cl_step).getComponent().getClassName());
        assertEquals(SleepMonitoringActivity.class.getName(), open(main, R.id.cl_sleep_monitoring).getComponent().getClassName());

        tabs.setSelectedItemId(R.id.nav_btm_activities);
        shadowOf(Looper.getMainLooper()).idle();
        // With the activities tab selected, the same id leads to SleepActivity with load set to
        // true, not the explore tab's screen.
        Intent sleep = open(main, R.id.cl_sleep_monitoring);
        assertEquals(SleepActivity.class.getName(), sleep.getComponent().getClassName());
        assertTrue(sleep.getBooleanExtra("load", false));
        assertEquals(MealActivity.class.getName(), open(main, R.id.cl_meals).getComponent().getClassName());

        tabs.setSelectedItemId(R.id.nav_btm_profile);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(), open(main, R.id.tv_settings).getComponent().getClassName());
        assertEquals(DeviceOptionsActivity.class.getName(), open(main, R.id.tv_device_options).getComponent().getClassName());
    }

    @Test
    public void homeCardsShowTheServersReadingsOrNone() throws InterruptedException {
        // One heart reading stamped now is added to the server's "heart" readings; with no blood
        // pressure reading, that card shows "--".
        JsonObject heart = new JsonObject();
        heart.addProperty("time", System.currentTimeMillis());
        heart.addProperty("heartRate", 72);
        account.readings.computeIfAbsent("heart", k -> new TreeMap<>()).put(System.currentTimeMillis(), heart);
        MainActivity main = launch();
        // The view may not exist yet while the home fragment loads, so null counts as not ready.
        waitFor(() -> {
            TextView rate = main.findViewById(R.id.tv_value_heart_rate);
            return rate != null && rate.getText().toString().startsWith("72");
        });
        assertEquals("72" + main.getString(R.string.heart_rate_unit), ((TextView) main.findViewById(R.id.tv_value_heart_rate)).getText().toString());
        assertEquals("--" + main.getString(R.string.blood_pressure_unit), ((TextView) main.findViewById(R.id.tv_value_blood_pressure)).getText().toString());

        // Tapping the heart rate card opens its detail screen.
        main.findViewById(R.id.cv_heart_rate).performClick();
        assertEquals(HeartRateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
