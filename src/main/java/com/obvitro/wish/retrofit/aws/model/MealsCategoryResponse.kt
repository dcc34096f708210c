/*
 * Maps a meal-category reply through Gson: code and message wrap a Payload with a version string
 * and a list of categories. Each category has an id, three name fields and its own sub-categories,
 * which repeat the same id and name fields one level down.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

data class MealsCategoryResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("payload")
    val payload: Payload = Payload()
) {
    /**
     * Each instance gets a fresh ArrayList by default, so an absent data key yields an empty,
     * mutable list rather than null.
     */
    data class Payload(
        @SerializedName("data")
        val `data`: ArrayList<Data> = ArrayList(),
        @SerializedName("version")
        val version: String = ""
    ) {
        data class Data(
            @SerializedName("id")
            val id: String = "",
            @SerializedName("name_en")
            val nameEn: String = "",
            @SerializedName("name_id")
            val nameId: String = "",
            @SerializedName("name_mm")
            val nameMm: String = "",
            @SerializedName("sub_category")
            val subCategory: ArrayList<SubCategory> = ArrayList()
        ) {
            /**
             * Sub-categories have no list of their own, so the tree is exactly two levels deep.
             */
            data class SubCategory(
                @SerializedName("id")
                val id: String = "",
                @SerializedName("name_en")
                val nameEn: String = "",
                @SerializedName("name_id")
                val nameId: String = "",
                @SerializedName("name_mm")
                val nameMm: String = ""
            )
        }
    }
}
