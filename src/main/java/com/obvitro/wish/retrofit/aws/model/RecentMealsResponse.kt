/*
 * Gson fills data classes that have defaults only, so a reply without payload yields an empty list
 * and pagination 0 of 0.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the meals the user entered before, newest first.
 */
data class RecentMealsResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("payload")
    val payload: Payload = Payload()
) {
    /**
     * select has no SerializedName, so Gson matches it by its field name and also writes it out on
     * serialization. As a data class property it takes part in equals, so toggling it changes
     * equality.
     */
    data class Payload(
        @SerializedName("data")
        val `data`: ArrayList<Data> = arrayListOf(),
        @SerializedName("pagination")
        val pagination: Pagination = Pagination()
    ) {
        /**
         * select is the screen's own pick state, not sent by the server.
         */
        data class Data(
            @SerializedName("meal_name")
            val mealName: String = "",
            @SerializedName("serving")
            val serving: Double = 0.0,
            @SerializedName("unit")
            val unit: String = "",
            @SerializedName("food_category")
            val foodCategory: MealsResponse.Data.Food.Category = MealsResponse.Data.Food.Category(),
            @SerializedName("food_subcategory")
            val foodSubcategory: MealsResponse.Data.Food.Category = MealsResponse.Data.Food.Category(),
            var select: Boolean = false
        )

        /**
         * Both are 0 when the key is absent. For example, current_page 2 with total_pages 5 leaves
         * three pages after it.
         */
        data class Pagination(
            @SerializedName("current_page")
            val currentPage: Int = 0,
            @SerializedName("total_pages")
            val totalPages: Int = 0
        )
    }
}
