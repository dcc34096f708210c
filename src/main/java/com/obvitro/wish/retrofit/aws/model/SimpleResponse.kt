package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * A reply that carries only its result code and message.
 */
data class SimpleResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
