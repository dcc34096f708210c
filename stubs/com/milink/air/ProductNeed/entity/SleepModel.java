// Stand-in for a device SDK: one night of the watch's sleep, as segments ending at minutes of the day.
package com.milink.air.ProductNeed.entity;

public class SleepModel {
    /** "yyyy-MM-dd", or "" when the watch holds no sleep for the day asked */
    public String date;
    /** minutes */
    private final int deepTime, lightTime, soberTime;
    private final int soberNum;
    /** segment i ends at minute of day timePoint[i], lasts duration[i] minutes, in state status[i] */
    private final int[] timePoint, duration, status;

    public SleepModel(String date, int deepTime, int lightTime, int soberTime, int soberNum, int[] timePoint, int[] duration, int[] status) {
        this.date = date;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.soberTime = soberTime;
        this.soberNum = soberNum;
        this.timePoint = timePoint;
        this.duration = duration;
        this.status = status;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    /** time asleep: deep plus light */
    public int getTotalTime() {
        return deepTime + lightTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public int getSoberNum() {
        return soberNum;
    }

    public int[] getDuraionTimeArray() {
        return duration;
    }

    public int[] getSleepStatusArray() {
        return status;
    }

    public int[] getTimePointArray() {
        return timePoint;
    }
}
