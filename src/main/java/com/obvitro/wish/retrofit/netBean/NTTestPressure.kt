package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * A stress value computed from one heart-rate sample, with its band (0 relax .. 3 high).
 */
data class NTTestPressure(
    @SerializedName("pressure")
    val pressure: Int = 0,
    @SerializedName("pressureStatus")
    val pressureStatus: Int = 0
)
