// Stand-in for a device SDK: one day of the watch's steps.
package com.milink.air.ProductNeed.entity;

import java.util.Map;

public class StepInfos {
    /** "yyyy-MM-dd", or "" when the watch holds no steps for the day asked */
    private final String dates;
    private final int step;
    private final int calories;
    /** km */
    private final float distance;
    /** minutes */
    public int sportDuration;
    /** steps per hour, keyed by the hour's start in minutes of the day (hour × 60); may be null */
    private final Map<Integer, Integer> stepOneHourInfo;

    public StepInfos(String dates, int step, int calories, float distance, int sportDuration, Map<Integer, Integer> stepOneHourInfo) {
        this.dates = dates;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportDuration = sportDuration;
        this.stepOneHourInfo = stepOneHourInfo;
    }

    public String getDates() {
        return dates;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }

    public Map<Integer, Integer> getStepOneHourInfo() {
        return stepOneHourInfo;
    }
}
