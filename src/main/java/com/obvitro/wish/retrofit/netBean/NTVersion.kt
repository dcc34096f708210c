package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The newest app version, whether it is newer than the running one, and where to get it.
 */
data class NTVersion(
    @SerializedName("hasNewVersion")
    val isHasNewVersion: Boolean = false,
    @SerializedName("newVersion")
    val newVersion: String = "",
    @SerializedName("linkUrl")
    val linkUrl: String = ""
) : Serializable
