/*
 * Gson serializes the list under the key data, one object per meal.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * Several meals saved at once into one eating time.
 */
data class ReqMultiDataMeals(
    @SerializedName("data")
    val `data`: MutableList<Data> = mutableListOf()
) {
    /**
     * Each item carries its own eatingtimeId. Gson writes every field, so an unset one goes out as
     * 0 or an empty string.
     */
    data class Data(
        @SerializedName("eatingtime_id")
        var eatingtimeId: Int = 0,
        @SerializedName("food_category_id")
        var foodCategoryId: String = "",
        @SerializedName("food_subcategory_id")
        var foodSubcategoryId: String = "",
        @SerializedName("meal_name")
        var mealName: String = "",
        @SerializedName("serving")
        var serving: Double = 0.0,
        @SerializedName("unit")
        var unit: String = ""
    )
}
