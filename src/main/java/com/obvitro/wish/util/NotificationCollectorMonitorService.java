package com.obvitro.wish.util;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.obvitro.wish.util.blue.BleSyncCollectorMonitorService;

/**
 * Started by App at start-up beside the BLE sync watchdog. On creation it has the system bind the
 * notification listener again if no instance is running in this process.
 */
public class NotificationCollectorMonitorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureCollectorRunning();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system kills this service it recreates it, and onCreate repeats the check.
        return START_STICKY;
    }

    private void ensureCollectorRunning() {
        ComponentName collector = new ComponentName(this, NotificationCollectorService.class);
        for (ActivityManager.RunningServiceInfo service : BleSyncCollectorMonitorService.getRunningService(this)) {
            if (collector.equals(service.service) && service.pid == android.os.Process.myPid()) {
                return;
            }
        }
        // Disabling and re-enabling the listener makes the system bind it again; it is left enabled.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(collector, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(collector, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
