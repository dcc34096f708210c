package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The account's bound email; "" when none is bound.
 */
data class NTAccountSecurity(
    @SerializedName("email")
    val email: String = ""
)
