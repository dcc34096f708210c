package com.obvitro.wish.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by App at start-up beside the BLE sync watchdog. It only stays alive: the app names no
 * notification listener for it to watch.
 */
public class NotificationCollectorMonitorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system kills this service it recreates it.
        return START_STICKY;
    }
}
