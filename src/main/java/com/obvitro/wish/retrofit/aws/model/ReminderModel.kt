package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * A smart reminder with its items; an item is a title and a quantity in a unit (satuan).
 */
class ReminderModel {
    data class Item(
        @SerializedName("item_title")
        var itemTitle: String = "",
        @SerializedName("qty")
        var qty: String = "",
        @SerializedName("satuan")
        var satuan: String = ""
    )
}
