/*
 * Checks what App does at start and at sign-out under Robolectric. The first test reads the
 * services the runner's own App start queued, has the notification monitor enable the notification
 * listener, puts one row in a calendar table, then runs onCreate again with a stored token and
 * watch and checks that the row count is unchanged and the watch is connected. The second test
 * calls startLongin from a live MainActivity and checks the cleared token, the next screen and the
 * finishing activity. tearDown resets the shared BLE connect listener and the simulated watch
 * between tests.
 */
package com.obvitro.wish.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.bean.CalendarString;
import com.obvitro.wish.dao.CalendarDao;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.NotificationCollectorMonitorService;
import com.obvitro.wish.util.NotificationCollectorService;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.BleSyncCollectorMonitorService;
import com.obvitro.wish.view.auth.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // BleManager.getInstance() hands out a shared instance, so the connect listener set during
        // the reconnect would otherwise carry into the next test.
        BleManager.getInstance().registerConnectResponse(null);
        SimulatedWatch.reset();
    }

    @Test
    public void startCreatesTheCalendarTablesOnceStartsTheServicesAndReconnectsTheStoredWatch() {
        // Robolectric has already created the application and run its onCreate before the test
        // body, so the services it started are already queued on the shadow.
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // getNextStartedService pops services in start order, so these two lines also check that
        // the notification monitor starts before the BLE sync monitor.
        assertEquals(NotificationCollectorMonitorService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(BleSyncCollectorMonitorService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // With no listener running, the monitor has the system bind it again.
        Robolectric.buildService(NotificationCollectorMonitorService.class).create();
        // The enabled state is read back from the package manager, showing the monitor switched
        // the listener component on when no listener was running.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, NotificationCollectorService.class)));

        CalendarDao calendarDao = app.getCalendarDao("calendarStringDrink");
        // The table already exists straight after getCalendarDao, before any row is written.
        assertTrue(calendarDao.isDataExist("calendarStringDrink"));
        CalendarString row = new CalendarString();
        row.setUnable("");
        calendarDao.insertDate("calendarStringDrink", row);

        SPCommonSettings settings = SPCommonSettings.newInstance();
        settings.setToken("token-1");
        settings.setAddress(SimulatedWatch.address);
        settings.setBlueName(SimulatedWatch.name);
        settings.setFactoryName(SimulatedWatch.factory);
        // A second start over existing data; with count still 1 afterwards, startup neither
        // re-seeds nor duplicates the calendar row.
        app.onCreate();
        // Runs the work onCreate posted to the main looper, including the watch reconnect, before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calendarDao.getListsize("calendarStringDrink"));
        assertTrue(AirSdk.getInstance().isDevConnected());
    }

    @Test
    public void startLonginClearsTheTokenShowsWelcomeAndFinishesTrackedScreens() {
        SPCommonSettings.newInstance().setToken("token-1");
        // MainActivity loads the config, the user and the home cards from the backend stand-in.
        BackendServer server = BackendServer.start(0).pointClients();
        // try-with-resources tears the activity down when the block ends, before finally stops the
        // server.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            App.startLongin(main);

            // Sign-out leaves an empty string, not null, as the stored token.
            assertEquals("", SPCommonSettings.newInstance().getToken());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
            // The test never finishes main itself, so isFinishing shows startLongin finished it.
            assertTrue(main.isFinishing());
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }
    }
}
