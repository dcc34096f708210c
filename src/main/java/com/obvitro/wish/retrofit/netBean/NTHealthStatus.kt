package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * One health-check schedule ("HH:mm") and whether the user's schedules are active.
 */
data class NTHealthStatus(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("time_schedule")
    val timeSchedule: String = "",
    @SerializedName("flag_active")
    val flagActive: Boolean = false
)
