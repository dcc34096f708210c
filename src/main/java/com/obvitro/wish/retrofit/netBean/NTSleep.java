/*
 * Wraps one day's Sleep in a single field. Sleep carries int totals and awake count, plus three
 * int arrays of durations, statuses and time points.
 */
package com.obvitro.wish.retrofit.netBean;

/**
 * The sleep record of one day; sleep is null when the server holds none.
 */
public class NTSleep {
    /**
     * Check getSleep() for null before reading any total.
     */
    private Sleep sleep;

    public Sleep getSleep() {
        return sleep;
    }

    public static class Sleep {
        // The day's start in milliseconds.
        private long time;
        private int deepTime;
        private int lightTime;
        /**
         * totalTime is kept exactly as sent. Nothing here ties it to deepTime, lightTime and
         * awakeTime, so the values are not forced to add up.
         */
        private int totalTime;
        private int awakeTime;
        private int awakeCount;
        private int[] durationTimeArray;
        private int[] sleepStatusArray;
        private int[] timePointArray;

        public long getTime() {
            return time;
        }

        public int getDeepTime() {
            return deepTime;
        }

        public int getLightTime() {
            return lightTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getAwakeTime() {
            return awakeTime;
        }

        public int getAwakeCount() {
            return awakeCount;
        }

        /**
         * Each array getter returns the array itself, not a copy, so writing into the result
         * changes this record.
         */
        public int[] getDurationTimeArray() {
            return durationTimeArray;
        }

        public int[] getSleepStatusArray() {
            return sleepStatusArray;
        }

        public int[] getTimePointArray() {
            return timePointArray;
        }
    }
}
