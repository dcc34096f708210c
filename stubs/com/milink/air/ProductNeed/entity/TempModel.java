// Stand-in for a device SDK: one body-temperature sample of the watch.
package com.milink.air.ProductNeed.entity;

public class TempModel {
    /** "yyyy-MM-dd HH:mm:ss" */
    private final String testMomentTime;
    /** °C */
    private final float temps;

    public TempModel(String testMomentTime, float temps) {
        this.testMomentTime = testMomentTime;
        this.temps = temps;
    }

    public String getTestMomentTime() {
        return testMomentTime;
    }

    public float getTemps() {
        return temps;
    }
}
