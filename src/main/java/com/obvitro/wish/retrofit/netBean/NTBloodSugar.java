/*
 * Holds one day's blood sugar readings behind getters only. Each BloodSugar gives a moment in
 * milliseconds, a glucose value and whether the reading was a manual test.
 */
package com.obvitro.wish.retrofit.netBean;

import java.util.List;

/**
 * The blood sugar readings of one day.
 */
public class NTBloodSugar {
    /**
     * This field has no initializer, so it is null until filled, not an empty list.
     */
    private List<BloodSugar> bloodSugarList;

    public List<BloodSugar> getBloodSugarList() {
        return bloodSugarList;
    }

    public static class BloodSugar {
        private long time;
        private double bloodGlucose;
        private boolean isManualTest;

        public long getTime() {
            return time;
        }

        public double getBloodGlucose() {
            return bloodGlucose;
        }

        public boolean isManualTest() {
            return isManualTest;
        }
    }
}
