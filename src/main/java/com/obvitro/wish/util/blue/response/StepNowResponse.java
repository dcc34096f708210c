package com.obvitro.wish.util.blue.response;

/**
 * Live step count of the watch.
 */
public interface StepNowResponse {
    void onNowStepResponse(int totalSteps, float calorie, int mill_miles);
}
