package com.obvitro.wish.util.blue;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.util.List;

/**
 * Started when BleSynService is destroyed. On each start it restarts the sync service if no
 * instance is running in this process.
 */
public class BleSyncCollectorMonitorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start repeats the check, also when the service is already running; after the system
        // kills this service it recreates and starts it again.
        ensureCollectorRunning();
        return START_STICKY;
    }

    public static List<ActivityManager.RunningServiceInfo> getRunningService(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getRunningServices(Integer.MAX_VALUE);
    }
    private void ensureCollectorRunning() {
        ComponentName collector = new ComponentName(this, BleSynService.class);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        // With no service list, nothing is toggled.
        if (services == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (collector.equals(service.service)) {
                // Only an instance in this app's own process counts as running.
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        toggleBleSyncListenerService();
        startService(new Intent(this, BleSynService.class));
    }

    // disabling and re-enabling the component leaves it enabled, so the startService after it can run it
    private void toggleBleSyncListenerService() {
        ComponentName collector = new ComponentName(this,
                BleSynService.class);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps this process alive across both changes. Disabling first and enabling
        // second leaves the component enabled.
        pm.setComponentEnabledSetting(collector,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(collector,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
