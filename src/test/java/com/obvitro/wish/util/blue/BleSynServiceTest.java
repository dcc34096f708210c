/*
 * Follows watch data from the simulated watch through to local storage and the server. The test
 * fills the watch with today's heart rate, blood pressure, oxygen, temperature and sleep, connects
 * the stored watch, and starts the watchdog service. The watchdog starts BleSynService, and the
 * test waits for five log entries on the account before checking the stored rows. It then destroys
 * the sync service and starts the watchdog again to show that the sync service is restarted.
 * nextStarted pulls one service of a chosen type out of the app's started-service queue.
 */
package com.obvitro.wish.util.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.milink.air.ProductNeed.entity.HeartRateModel;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.milink.air.ProductNeed.entity.TempModel;
import com.obvitro.wish.bean.UMGBloodPressure;
import com.obvitro.wish.bean.UMGHeartRate;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.dao.DaoSession;
import com.obvitro.wish.util.DBHelper;
import com.umg.library.utils.ToolUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

public class BleSynServiceTest extends WatchTest {

    @Test
    public void theWatchdogStartsTheSyncServiceWhichStoresTheConnectedWatchsDay() {
        // Today's date string from ToolUtil, used as the prefix of every reading time and as the
        // sleep date checked later.
        String today = ToolUtil.savepublishday(System.currentTimeMillis());
        SimulatedWatch.heartRates.add(new HeartRateModel(today + " 08:00:00", 70));
        // 08:10 falls on neither the full nor the half hour, so it is dropped locally; only the
        // 08:00 and 08:30 rows remain.
        SimulatedWatch.heartRates.add(new HeartRateModel(today + " 08:10:00", 99));
        SimulatedWatch.heartRates.add(new HeartRateModel(today + " 08:30:00", 75));
        SimulatedWatch.bloodPressures.add(new HeartRateModel(today + " 09:00:00", 72));
        SimulatedWatch.oxygens.add(new HeartRateModel(today + " 09:00:00", 72));
        SimulatedWatch.temperatures.add(new TempModel(today + " 10:00:00", 36.6f));
        // 10:20 is dropped the same way, leaving only 36.6.
        SimulatedWatch.temperatures.add(new TempModel(today + " 10:20:00", 37.9f));
        SimulatedWatch.sleeps.put(today, new SleepModel(today, 120, 300, 15, 1,
                new int[]{120, 420, 435}, new int[]{120, 300, 15}, new int[]{1, 2, 3}));
        connectStoredWatch();

        // The app starts the watchdog; the watchdog starts the sync service.
        ServiceController<BleSyncCollectorMonitorService> watchdog = Robolectric.buildService(BleSyncCollectorMonitorService.class).create().startCommand(0, 1);
        Intent started = nextStarted(BleSynService.class);
        assertNotNull(started);
        ServiceController<BleSynService> sync = Robolectric.buildService(BleSynService.class, started).create();
        DaoSession db = DBHelper.getInstance().getDaoSession();
        // Runs the main looper for up to five seconds until the account has five log entries,
        // taken as the sign that sync has finished.
        waitFor(() -> account.logs.size() == 5);

        // Heart rate and temperature only on the full and half hour.
        List<UMGHeartRate> rates = db.getUMGHeartRateDao().loadAll();
        assertEquals(2, rates.size());
        assertEquals(today + " 08:00:00", rates.get(0).getCurrentTime());
        assertEquals(75, rates.get(1).getHeartRate());
        assertEquals(36.6f, db.getUMGTempDao().loadAll().get(0).getTemp(), 0f);
        assertEquals(1, db.getUMGTempDao().count());
        UMGBloodPressure pressure = db.getUMGBloodPressureDao().loadAll().get(0);
        // Only the ordering of the two pressures is asserted, not their values.
        assertTrue(pressure.getSystolicPressure() > pressure.getDiastolicPressure());
        assertTrue(db.getUMGBloodOxygenDao().loadAll().get(0).getOxygen() > 0);
        UMGSleep sleep = db.getUMGSleepDao().loadAll().get(0);
        assertEquals(today, sleep.getDate());
        assertEquals(120, (int) sleep.getDeepTime());
        // The sleep time points are stored as one comma-joined string.
        assertEquals("120,420,435", sleep.getTimePointArray());
        // Each step was reported to the server.
        assertTrue(account.logs.stream().anyMatch(log -> log.startsWith("sleep -> ")));
        // The server log keeps all three readings, 08:10 included, so the half-hour filter applies
        // only to the local table.
        assertTrue(account.logs.contains("heartRate -> [" + today + " 08:00:00:70][" + today + " 08:10:00:99][" + today + " 08:30:00:75]"));

        // Destroyed again while the watchdog still runs: the watchdog's next start restarts it.
        sync.destroy();
        // Reuses the watchdog controller with the intent queued for it; start id 2 stands for the
        // next start.
        watchdog.withIntent(nextStarted(BleSyncCollectorMonitorService.class)).startCommand(0, 2);
        assertNotNull(nextStarted(BleSynService.class));
    }

    /**
     * Pops started services until one of the given type appears, or returns null when the queue
     * runs out; services of other types are discarded, so each call consumes the queue.
     */
    private Intent nextStarted(Class<?> type) {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(type.getName()));
        return started;
    }
}
