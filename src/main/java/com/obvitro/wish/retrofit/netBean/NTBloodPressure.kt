package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The blood pressure readings of one day in mmHg; time is the reading's moment in milliseconds.
 */
data class NTBloodPressure(
    @SerializedName("bloodPressureList")
    val bloodPressureList: List<BloodPressure> = listOf()
) {
    data class BloodPressure(
        @SerializedName("time")
        val time: Long = 0,
        @SerializedName("systolicPressure")
        val systolicPressure: Int = 0,
        @SerializedName("diastolicPressure")
        val diastolicPressure: Int = 0
    )
}
