package com.obvitro.wish.util.blue;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umg.library.utils.APPContextHelper;

/**
 * Bluetooth state of the phone, and the main-looper handler that the watch screens and the sync
 * service post to. Tasks posted to it run one after another in posting order.
 */
public class BluetoothUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isBleSupported() {
        return APPContextHelper.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Turning Bluetooth on completes later, so callers wait before scanning.
     */
    public static void openBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }
}
