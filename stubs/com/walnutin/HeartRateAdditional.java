// Stand-in for a device SDK: estimates blood pressure and blood oxygen from one heart-rate sample and the wearer's profile.
package com.walnutin;

public class HeartRateAdditional {
    private final int systolic;
    private final int diastolic;
    private final int oxygen;

    /**
     * With bmi = weight / (height m)², rounded:
     * systolic = 80 + 0.45·hr + 0.3·age + (bmi − 22) + (sex == 1 ? 3 : 0),
     * diastolic = 50 + 0.25·hr + 0.15·age + 0.6·(bmi − 22),
     * oxygen = 98 − (hr − 100) / 10 above 100 bpm, kept within 90..99. The sample time does not change the estimate.
     */
    public HeartRateAdditional(long timeSeconds, int heartRate, int heightCm, int weightKg, int sex, int age) {
        double bmi = weightKg / Math.pow(heightCm / 100.0, 2);
        systolic = (int) Math.round(80 + 0.45 * heartRate + 0.3 * age + (bmi - 22) + (sex == 1 ? 3 : 0));
        diastolic = (int) Math.round(50 + 0.25 * heartRate + 0.15 * age + 0.6 * (bmi - 22));
        oxygen = Math.max(90, Math.min(99, 98 - Math.max(0, heartRate - 100) / 10));
    }

    public int get_systolic_blood_pressure() {
        return systolic;
    }

    public int get_diastolic_blood_pressure() {
        return diastolic;
    }

    public int get_blood_oxygen() {
        return oxygen;
    }
}
