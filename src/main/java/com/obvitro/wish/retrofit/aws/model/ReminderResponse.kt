package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * The list of the user's reminders, each with its type and items.
 */
data class ReminderResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val `data`: List<ReminderModel> = listOf()
)
