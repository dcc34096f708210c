package com.obvitro.wish.retrofit.kiossehat.model

import com.google.gson.annotations.SerializedName

/**
 * The kiosk measurements of one category. heightData.sensor holds them oldest first, whatever the
 * category; result holds the ideal weight range (min, max in kg) and the BMI from the latest
 * height and weight.
 */
data class HistorySingleResponse(
    @SerializedName("status")
    val isStatus: Boolean = false,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("result")
    val result: Result = Result(),
    @SerializedName("heightData")
    val heightData: HeightData = HeightData()
) {
    data class Result(
        @SerializedName("min")
        val min: Double = 0.0,
        @SerializedName("max")
        val max: Double = 0.0,
        @SerializedName("bmi")
        val bmi: Double = 0.0
    )

    data class HeightData(
        @SerializedName("sensor")
        val sensor: List<Sensor> = listOf()
    )

    /**
     * One measurement; date is "yyyy-MM-dd HH:mm:ss" and status is "low", "normal" or "high".
     */
    data class Sensor(
        @SerializedName("value")
        val value: Double = 0.0,
        @SerializedName("date")
        val date: String = "",
        @SerializedName("status")
        val status: String = ""
    )
}
