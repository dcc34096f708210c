package com.obvitro.wish.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Keeps the phone's latest known location.
 */
public class LocationMange {
    private static LocationMange instance;
    private Location nowlocation;
    private final LocationListener listener = location -> nowlocation = location;

    public static synchronized LocationMange getInstance() {
        if (instance == null) {
            instance = new LocationMange();
        }
        return instance;
    }

    /**
     * Takes the newest last known fix of the enabled providers and follows their updates from then
     * on. Without location permission nothing changes.
     */
    public void initLocation(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (nowlocation == null || location.getTime() > nowlocation.getTime())) {
                    nowlocation = location;
                }
                manager.requestLocationUpdates(provider, 60 * 1000, 50, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The latest location, or null before one is known.
     */
    public Location getNowlocation() {
        return nowlocation;
    }
}
