package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's id and bound email; email is "" when none is bound.
 */
data class NTBasicInfo(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("email")
    val email: String = ""
)
