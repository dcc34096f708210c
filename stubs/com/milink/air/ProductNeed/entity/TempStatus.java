// Stand-in for a device SDK: the state of a running temperature measurement (-273.15 = no value yet, downTime 0 = done).
package com.milink.air.ProductNeed.entity;

public class TempStatus {
    public float bodyTemperature;
    public int downTime;
}
