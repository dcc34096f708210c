// Stand-in for a device SDK: receives the simulated watch when a scan finds it.
package com.milink.air.ProductNeed.Jinterface;

import android.bluetooth.BluetoothDevice;

public interface IHardScanCallback {
    void onFindDevice(BluetoothDevice device, int rssi, String factoryNameByUUID, byte[] scanRecord);
}
