/*
 * Maps the JSON reply of a login call through Gson: a numeric code and message wrap one Data
 * record with profile fields and two tokens.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key absent
 * from the JSON keeps its default, such as code 0 or an empty Data().
 */
data class LoginKiosSehatResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val `data`: Data = Data(),
    @SerializedName("message")
    val message: String = ""
) {
    /**
     * Only email and password are var and can be reassigned after parsing; firstName and lastName
     * default to null rather than empty, so readers must handle null.
     */
    data class Data(
        @SerializedName("birthday")
        val birthday: String = "",
        @SerializedName("body_height")
        val bodyHeight: Double = 0.0,
        @SerializedName("body_weight")
        val bodyWeight: Double = 0.0,
        @SerializedName("email")
        var email: String = "",
        @SerializedName("first_name")
        val firstName: String? = null,
        @SerializedName("gender")
        val gender: String = "",
        @SerializedName("last_name")
        val lastName: String? = null,
        @SerializedName("merge")
        val merge: Boolean = false,
        @SerializedName("password")
        var password: String = "",
        @SerializedName("token_kiossehat")
        val tokenKiossehat: String = "",
        @SerializedName("token_wish")
        val tokenWish: String = ""
    )
}
