/*
 * Models a JSON response body read through Gson: an envelope with code, message and a success flag
 * wraps one nested Data record. That record holds heart rate, blood oxygen and temperature
 * readings, each paired with a status string, alongside prediction and recommendation text.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-argument constructor that Gson can call. Keys
 * absent from the JSON keep these defaults, so success stays false and data becomes an empty Data.
 */
data class AIHealthResponse(
    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("data")
    val data: Data = Data(),

    @SerializedName("message")
    val message: String = "",

    @SerializedName("success")
    val success: Boolean = false
) {
    /**
     * SerializedName maps snake_case keys such as bloodoxygen_status onto camelCase properties.
     * Timestamps stay raw strings, and temperature is the only Double, so a value like 36.5 keeps
     * its fraction.
     */
    data class Data(
        @SerializedName("account_id")
        val accountId: String = "",

        @SerializedName("bloodoxygen")
        val bloodoxygen: Int = 0,

        @SerializedName("bloodoxygen_status")
        val bloodoxygenStatus: String = "",

        @SerializedName("created_at")
        val createdAt: String = "",

        @SerializedName("flag_active")
        val flagActive: Int = 0,

        @SerializedName("heartrate")
        val heartrate: Int = 0,

        @SerializedName("heartrate_status")
        val heartrateStatus: String = "",

        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("predicnumber")
        val predicnumber: Int = 0,

        @SerializedName("prediction")
        val prediction: String = "",

        @SerializedName("recomendation")
        val recomendation: String = "",

        @SerializedName("risikorendahpred")
        val risikorendahpred: String = "",

        @SerializedName("risikotinggipred")
        val risikotinggipred: String = "",

        @SerializedName("sakitpred")
        val sakitpred: String = "",

        @SerializedName("sehatpred")
        val sehatpred: String = "",

        @SerializedName("status")
        val status: String = "",

        @SerializedName("temperature")
        val temperature: Double = 0.0,

        @SerializedName("temperature_status")
        val temperatureStatus: String = "",

        @SerializedName("updated_at")
        val updatedAt: String = ""
    )
}
