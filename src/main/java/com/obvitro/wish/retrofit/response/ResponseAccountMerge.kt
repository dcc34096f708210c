package com.obvitro.wish.retrofit.response

import com.google.gson.annotations.SerializedName

/**
 * The account-merge reply carries no envelope: the code and message are the whole payload.
 */
data class ResponseAccountMerge(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
