package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * Where users with an abnormal latest reading were, within the asked radius.
 */
data class NTAbnormalAround(
    @SerializedName("userHealthDataList")
    val userHealthDataList: ArrayList<UserHealthDataList> = arrayListOf()
) {
    data class UserHealthDataList(
        @SerializedName("latitude")
        val latitude: Double = 0.0,
        @SerializedName("longitude")
        val longitude: Double = 0.0
    )
}
