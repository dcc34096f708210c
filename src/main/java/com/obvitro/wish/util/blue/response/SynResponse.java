package com.obvitro.wish.util.blue.response;

/**
 * Background sync finished: heart rate (flag 14), sleep (4), temperature (204).
 */
public interface SynResponse {
    void onSyncHeartRate();

    void onSyncSleepResponse();

    void onSyncTemp();
}
