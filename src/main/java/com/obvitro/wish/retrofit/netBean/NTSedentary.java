/*
 * A read-only sedentary reminder, with the window's start and end each split into an hour int and
 * a minute int. Every field is a primitive, so an unfilled instance reads as interval 0 and
 * isClose 0, which by the class's rule means on.
 */
package com.obvitro.wish.retrofit.netBean;

/**
 * The sedentary reminder: interval in minutes, the daily window and isClose (0 means on).
 */
public class NTSedentary {
    private int interval;
    private int isClose;
    private int startTimeHour;
    private int startTimeMin;
    private int endTimeHour;
    private int endTimeMin;

    public int getInterval() {
        return interval;
    }

    public int getIsClose() {
        return isClose;
    }

    public int getStartTimeHour() {
        return startTimeHour;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public int getEndTimeHour() {
        return endTimeHour;
    }

    public int getEndTimeMin() {
        return endTimeMin;
    }
}
