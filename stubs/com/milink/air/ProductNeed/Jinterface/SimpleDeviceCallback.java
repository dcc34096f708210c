// Stand-in for a device SDK: the sink for the simulated watch's events (flags, live steps, sleep, heart rate).
package com.milink.air.ProductNeed.Jinterface;

public class SimpleDeviceCallback {
    public void onCallbackResult(int flag, boolean result, Object response) {
    }

    public void onStepChanged(int totalSteps, float calorie, int mill_miles, boolean isRespond) {
    }

    public void onSleepChanged(int deepSleep, int lightSleep, int sober, int[] deepSleepTimes, int[] lightSleepTimes, int[] soberTimes) {
    }

    public void onHeartRateChanged(int heartRate, int isComplete) {
    }
}
