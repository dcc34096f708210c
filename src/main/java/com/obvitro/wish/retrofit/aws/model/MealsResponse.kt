/*
 * Gson data classes for a meals response: a code and message around named groups of food entries,
 * each with categories, serving and unit.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "payload" fills data, so only the annotation string ties that property to the wire
 * format.
 */
data class MealsResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("payload")
    val data: ArrayList<Data>,
    @SerializedName("message")
    val message: String = ""
) {
    /**
     * Here "id_food" is read as an Int, while Food reads the same key as a String.
     */
    data class Data(
        @SerializedName("foods")
        val foods: ArrayList<Food>,
        @SerializedName("id_food")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = ""
    ) {
        /**
         * Properties are var, so entries can be edited after parsing.
         */
        data class Food(
            @SerializedName("eatingtime")
            var eatingtime: String = "",
            @SerializedName("food_category")
            var foodCategory: Category = Category(),
            @SerializedName("food_subcategory")
            var foodSubcategory: Category = Category(),
            @SerializedName("id_food")
            var id_food: String = "",
            @SerializedName("meal_name")
            var mealName: String = "",
            @SerializedName("serving")
            var serving: Double = 0.0,
            @SerializedName("unit")
            var unit: String = ""
        ) {
            /**
             * Used for both the category and the subcategory.
             */
            data class Category(
                @SerializedName("id")
                var id: String = "",
                @SerializedName("name")
                var name: String = ""
            )
        }
    }
}
