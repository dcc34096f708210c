package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * The water setting and a day's record: one entry per unit, "false" or the time it was drunk.
 * totalEmpty counts the units not yet drunk.
 */
data class WaterTrackerResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val `data`: Data = Data()
) {
    data class Data(
        @SerializedName("unit")
        val unit: String = "",
        @SerializedName("daily_goal")
        val dailyGoal: Double = 0.0,
        @SerializedName("volume_of_unit")
        val volumeOfUnit: Double = 0.0,
        @SerializedName("total_unit")
        val totalUnit: Int = 0,
        @SerializedName("total_empty")
        val totalEmpty: Int = 0,
        @SerializedName("record")
        val record: List<String> = listOf()
    )
}
