// Stand-in for a device SDK: a watch found by a scan.
package com.milink.air.ProductNeed.entity;

public class Device {
    private final String factoryName;
    public String deviceName;
    public String deviceAddr;
    private final int rssi;

    public Device(String factoryName, String deviceName, String deviceAddr, int rssi) {
        this.factoryName = factoryName;
        this.deviceName = deviceName;
        this.deviceAddr = deviceAddr;
        this.rssi = rssi;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }
}
