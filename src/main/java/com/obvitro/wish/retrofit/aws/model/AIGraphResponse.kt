/*
 * Models the AI graph reply: a status envelope whose data list holds prediction points, each with
 * a number, a label and a time.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and keys missing from the
 * reply keep these values.
 */
data class AIGraphResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: ArrayList<Data> = arrayListOf(),
    @SerializedName("message")
    val message: String = "",
    @SerializedName("success")
    val success: Boolean = false
) {
    data class Data(
        @SerializedName("predicnumber")
        val predicnumber: Int = 0,
        @SerializedName("prediction")
        val prediction: String = "",
        @SerializedName("time")
        val time: String = ""
    )
}
