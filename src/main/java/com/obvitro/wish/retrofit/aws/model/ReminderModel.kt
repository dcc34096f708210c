package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * A smart reminder with its items; an item is a title and a quantity in a unit (satuan).
 * The id is empty until the server has kept the reminder.
 */
class ReminderModel(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("items")
    var items: ArrayList<Item> = arrayListOf()
) {
    data class Item(
        @SerializedName("item_title")
        var itemTitle: String = "",
        @SerializedName("qty")
        var qty: String = "",
        @SerializedName("satuan")
        var satuan: String = ""
    )
}
