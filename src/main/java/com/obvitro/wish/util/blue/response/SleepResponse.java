package com.obvitro.wish.util.blue.response;

/**
 * Sleep sync finished (flag 4); the day's sleep can be read from the SDK.
 */
public interface SleepResponse {
    void onSyncSleepResponse();
}
