/*
 * Holds a user's profile and device details read from JSON with Gson, each property bound to the
 * JSON key of the same name.
 */
package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which lets
 * Gson leave keys absent from the JSON at these zero or empty values.
 */
data class NTUserDetail(
    @SerializedName("activeTime") val activeTime: Long = 0L,
    @SerializedName("birthday") val birthday: Long = 0L,
    @SerializedName("bodyHeight") val bodyHeight: Double = 0.0,
    @SerializedName("bodyWeight") val bodyWeight: Double = 0.0,
    @SerializedName("deviceName") val deviceName: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("firmwareVersion") val firmwareVersion: String = "",
    @SerializedName("firstName") val firstName: String = "",
    @SerializedName("gender") val gender: Int = 0,
    @SerializedName("lastName") val lastName: String = "",
    @SerializedName("nickName") val nickName: String = "",
    @SerializedName("posterImg") val posterImg: String = "",
    @SerializedName("productKey") val productKey: String = "",
    @SerializedName("userId") val userId: String = ""
)
