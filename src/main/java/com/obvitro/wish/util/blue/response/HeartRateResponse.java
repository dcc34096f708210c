package com.obvitro.wish.util.blue.response;

/**
 * Heart-rate measurement readings, its final value, and the end of a heart-rate sync (flag 14).
 */
public interface HeartRateResponse {
    void onHeartRate(int heartRate);

    void onFinishHeartRate(int heartRate);

    void onSyncHeartRate();
}
