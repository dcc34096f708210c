package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The heart-rate readings of one day; time is the reading's moment in milliseconds.
 */
data class NTHeart(
    @SerializedName("heartRateList")
    val heartRateList: List<HeartRate> = listOf()
) {
    data class HeartRate(
        @SerializedName("time")
        val time: Long = 0,
        @SerializedName("heartRate")
        val heartRate: Int = 0,
        @SerializedName("isManualTest")
        val isManualTest: Boolean = false
    )
}
