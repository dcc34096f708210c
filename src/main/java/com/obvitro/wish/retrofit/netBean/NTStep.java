/*
 * Holds one day's step records as Step entries. Each Step has daily totals plus an hourly
 * breakdown in HourStep, and everything is read-only.
 */
package com.obvitro.wish.retrofit.netBean;

import java.util.List;

/**
 * The step records of one day, each with its hourly counts.
 */
public class NTStep {
    private List<Step> stepInfoList;

    public List<Step> getStepInfoList() {
        return stepInfoList;
    }

    public static class Step {
        // The day's start in milliseconds.
        private long time;
        /**
         * calories and distance are boxed Double, unlike the int fields, so they can be null.
         * Unboxing a null one to double throws NullPointerException.
         */
        private Double calories;
        private Double distance;
        private int sportDuration;
        private int step;
        private List<HourStep> hourArray;

        public long getTime() {
            return time;
        }

        public Double getCalories() {
            return calories;
        }

        public Double getDistance() {
            return distance;
        }

        public int getSportDuration() {
            return sportDuration;
        }

        public int getStep() {
            return step;
        }

        public List<HourStep> getHourArray() {
            return hourArray;
        }
    }

    public static class HourStep {
        private long hourTime;
        /**
         * Each hourly entry carries both a timestamp and an hour number. Nothing here checks that
         * they agree, or that the hourSteps add up to step.
         */
        private int hour;
        private int hourStep;

        public long getHourTime() {
            return hourTime;
        }

        public int getHour() {
            return hour;
        }

        public int getHourStep() {
            return hourStep;
        }
    }
}
