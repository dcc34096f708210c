package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The temperature readings of one day in °C; time is the reading's moment in milliseconds.
 */
data class NTTemp(
    @SerializedName("tempList")
    val tempList: List<Temp> = listOf()
) {
    data class Temp(
        @SerializedName("time")
        val time: Long = 0,
        @SerializedName("temperature")
        val temperature: Double = 0.0
    )
}
