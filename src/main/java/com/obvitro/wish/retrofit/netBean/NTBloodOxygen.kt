package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The blood oxygen readings of one day in %; time is the reading's moment in milliseconds.
 */
data class NTBloodOxygen(
    @SerializedName("bloodOxygenList")
    val bloodOxygenList: List<BloodOxygen> = listOf()
) {
    data class BloodOxygen(
        @SerializedName("time")
        val time: Long = 0,
        @SerializedName("oxygen")
        val oxygen: Int = 0
    )
}
