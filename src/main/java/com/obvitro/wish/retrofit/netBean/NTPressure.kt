package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The stress readings of one day. Each entry also carries the day's minimum, maximum and average
 * with their bands (0 relax .. 3 high).
 */
data class NTPressure(
    @SerializedName("pressureList")
    val pressureList: List<Pressure> = listOf()
) {
    data class Pressure(
        @SerializedName("time")
        val time: Long = 0,
        @SerializedName("pressure")
        val pressure: Double = 0.0,
        @SerializedName("isManualTest")
        val isManualTest: Boolean = false,
        @SerializedName("minPressure")
        val minPressure: Double = 0.0,
        @SerializedName("maxPressure")
        val maxPressure: Double = 0.0,
        @SerializedName("avgPressure")
        val avgPressure: Double = 0.0,
        @SerializedName("minPressureStatus")
        val minPressureStatus: Int = 0,
        @SerializedName("maxPressureStatus")
        val maxPressureStatus: Int = 0,
        @SerializedName("avgPressureStatus")
        val avgPressureStatus: Int = 0
    )
}
