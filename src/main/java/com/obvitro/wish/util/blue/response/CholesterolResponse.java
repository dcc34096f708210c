package com.obvitro.wish.util.blue.response;

/**
 * Cholesterol measurement readings and its final value.
 */
public interface CholesterolResponse {
    void onCholesterol(double value);

    void onFinishCholesterol(double value);
}
