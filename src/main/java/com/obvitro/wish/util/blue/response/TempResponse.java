package com.obvitro.wish.util.blue.response;

/**
 * Temperature sync finished (flag 204), measurement readings and final value (318), too high (316).
 */
public interface TempResponse {
    void onSyncTemp();

    void onTemp(float temp);

    void onFinishTemp(float temp);

    void onTempHigh();
}
