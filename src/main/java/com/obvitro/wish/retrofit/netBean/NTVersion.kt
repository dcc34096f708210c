package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The newest app version, whether it is newer than the running one, where to get it and what it brings.
 */
data class NTVersion(
    @SerializedName("hasNewVersion")
    val isHasNewVersion: Boolean = false,
    @SerializedName("newVersion")
    val newVersion: String = "",
    @SerializedName("linkUrl")
    val linkUrl: String = "",
    /** What the new version brings, its entries separated by '|'. */
    @SerializedName("description")
    val description: String = ""
) : Serializable
