package com.obvitro.wish.util.blue.response;

/**
 * Blood-glucose measurement readings and its final value.
 */
public interface BloodGlucoseResponse {
    void onBloodGlucose(double value);

    void onFinishBloodGlucose(double value);
}
