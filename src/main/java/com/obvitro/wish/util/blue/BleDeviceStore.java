package com.obvitro.wish.util.blue;

import com.milink.air.ProductNeed.entity.Device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scan results, one entry per address in the order first found. A device found again replaces
 * its entry, so the newest name and rssi are kept.
 */
public class BleDeviceStore {
    private final Map<String, Device> devices = new LinkedHashMap<>();

    public synchronized void addDevice(Device device) {
        devices.put(device.getDeviceAddr(), device);
    }

    public synchronized void clear() {
        devices.clear();
    }

    /**
     * A fresh copy, so a caller can keep it while scanning goes on.
     */
    public synchronized List<Device> getDeviceList() {
        return new ArrayList<>(devices.values());
    }
}
