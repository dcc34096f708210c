package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * Joins a Kios Sehat account to a Wish account, each named by its session token.
 */
data class RequestAccountMerge(
    @SerializedName("token_kiossehat")
    var tokenKiossehat: String = "",
    @SerializedName("token_wish")
    var tokenWish: String = ""
)
