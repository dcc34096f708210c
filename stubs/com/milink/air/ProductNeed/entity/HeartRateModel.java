// Stand-in for a device SDK: one heart-rate sample of the watch (also the samples behind blood pressure and oxygen).
package com.milink.air.ProductNeed.entity;

public class HeartRateModel {
    /** "yyyy-MM-dd HH:mm:ss" */
    public String testMomentTime;
    public int currentRate;

    public HeartRateModel(String testMomentTime, int currentRate) {
        this.testMomentTime = testMomentTime;
        this.currentRate = currentRate;
    }

    public String getTestMomentTime() {
        return testMomentTime;
    }

    public int getCurrentRate() {
        return currentRate;
    }
}
