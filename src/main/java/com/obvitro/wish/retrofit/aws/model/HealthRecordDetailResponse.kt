/*
 * Holds the parsed reply of one AI health summary in nested Kotlin data classes. Every property
 * has a default, so Kotlin generates a no-arg constructor that Gson uses, and a missing key is
 * left at "", 0, 0.0 or an empty list instead of null.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * One AI health summary: the readings it judged, each with its status, the chance of each outcome
 * and a recommendation with its references.
 */
data class HealthRecordDetailResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val `data`: Data = Data()
) {
    /**
     * heartrate and bloodoxygen are Int, so Gson fails on a fractional value such as 72.5, while
     * temperature takes 36.6. The four pred values arrive as text.
     */
    data class Data(
        @SerializedName("status")
        val status: String = "",
        @SerializedName("sehatpred")
        val sehatpred: String = "",
        @SerializedName("risikorendahpred")
        val risikorendahpred: String = "",
        @SerializedName("risikotinggipred")
        val risikotinggipred: String = "",
        @SerializedName("sakitpred")
        val sakitpred: String = "",
        @SerializedName("heartrate")
        val heartrate: Int = 0,
        @SerializedName("heartrate_status")
        val heartrateStatus: String = "",
        @SerializedName("temperature")
        val temperature: Double = 0.0,
        @SerializedName("temperature_status")
        val temperatureStatus: String = "",
        @SerializedName("bloodoxygen")
        val bloodoxygen: Int = 0,
        @SerializedName("bloodoxygen_status")
        val bloodoxygenStatus: String = "",
        @SerializedName("recomendation")
        val recomendation: Recomendation = Recomendation()
    ) {
        /**
         * Sits under data.recomendation, and its own recomendation key holds the text, so the full
         * path is data.recomendation.recomendation.
         */
        data class Recomendation(
            @SerializedName("recomendation")
            val recomendation: String = "",
            @SerializedName("author")
            val author: String = "",
            @SerializedName("refrences")
            val refrences: List<Refrence> = listOf()
        ) {
            /**
             * tahun_terbit, judul and waktu_akses map to camelCase properties. All are text, so
             * each stays exactly as the server writes it.
             */
            data class Refrence(
                @SerializedName("type")
                val type: String = "",
                @SerializedName("author")
                val author: String = "",
                @SerializedName("tahun_terbit")
                val tahunTerbit: String = "",
                @SerializedName("judul")
                val judul: String = "",
                @SerializedName("waktu_akses")
                val waktuAkses: String = ""
            )
        }
    }
}
