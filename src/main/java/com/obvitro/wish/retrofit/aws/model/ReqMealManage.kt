/*
 * Describes one meal entry sent as a request body, mapping snake_case JSON keys onto Kotlin
 * properties through Gson.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is var with a default, so an empty instance can be filled in field by field.
 * Serving is a string that defaults to "0.0".
 */
data class ReqMealManage(
    @SerializedName("eatingtime_id")
    var eatingtimeId: Int = 0,

    @SerializedName("food_category_id")
    var foodCategoryId: String = "",

    @SerializedName("food_category")
    var foodCategory: String = "",

    @SerializedName("food_subcategory_id")
    var foodSubcategoryId: String = "",

    @SerializedName("food_subcategory")
    var foodSubcategory: String = "",

    @SerializedName("meal_name")
    var mealName: String = "",

    @SerializedName("serving")
    var serving: String = "0.0",

    @SerializedName("unit")
    var unit: String = "",
)
