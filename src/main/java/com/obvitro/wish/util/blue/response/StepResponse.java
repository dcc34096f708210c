package com.obvitro.wish.util.blue.response;

/**
 * Step sync finished (flag 2); the day's steps can be read from the SDK.
 */
public interface StepResponse {
    void onSyncStep();
}
