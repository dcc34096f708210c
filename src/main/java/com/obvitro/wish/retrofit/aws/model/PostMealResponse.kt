/*
 * Parsed into Kotlin data classes whose defaults fill missing keys, so a reply without data still
 * yields a Data with empty text and an eatingtimeId of 0.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * The meal as the server stored it; data is handed back to the diary as JSON.
 */
data class PostMealResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val `data`: Data = Data()
) {
    /**
     * serving is read as a String, and Gson accepts a JSON number there, so 1.5 arrives as "1.5".
     * The unit key maps to units.
     */
    data class Data(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("eatingtime_id")
        val eatingtimeId: Int = 0,
        @SerializedName("food_category_id")
        val foodcategoryId: String = "",
        @SerializedName("food_subcategory_id")
        val foodsubcategoryId: String = "",
        @SerializedName("meal_name")
        val mealName: String = "",
        @SerializedName("serving")
        val serving: String = "",
        @SerializedName("unit")
        val units: String = ""
    )
}
