package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The doctor-chat page for a user, and the rating the user last gave a chat (0 for none).
 */
data class NTUrlProSehat(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("rating")
    val rating: Int = 0
)
