package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The cholesterol readings of one day; time is the reading's moment in milliseconds.
 */
data class NTCholesterol(
    @SerializedName("cholesterolList")
    val cholesterolList: List<Cholesterol> = listOf()
) {
    data class Cholesterol(
        @SerializedName("time")
        val time: Long = 0,
        @SerializedName("cholesterol")
        val cholesterol: Double = 0.0,
        @SerializedName("isManualTest")
        val isManualTest: Boolean = false
    )
}
