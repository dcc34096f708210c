/*
 * Wraps a list of RemoteMonitoringModel records with a response code and message for Gson parsing.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RemoteMonitoringResponse(

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("data")
    val data: ArrayList<RemoteMonitoringModel>,

    @SerializedName("message")
    val message: String = "",

)
