/*
 * Each field defaults to 0, 0.0, an empty list or an empty Description, so NTConfig() built with
 * no arguments has every limit at zero and no text. Heart rate and stress limits are Ints, while
 * blood sugar and cholesterol limits are Doubles. Description holds the per-screen texts, and each
 * text element is tagged with a languageType, so finding the text for one language means matching
 * that value.
 */
package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The limits the health screens draw and judge readings by, and each screen's description text
 * per language (languageType as in SPCommonSettings.languages).
 */
data class NTConfig(
    @SerializedName("heartRateMaxValue")
    val heartRateMaxValue: Int = 0,
    @SerializedName("heartRateMinValue")
    val heartRateMinValue: Int = 0,
    // Stress bands: relax up to preRelaxMax, then normal, medium and high from preHighMin.
    @SerializedName("preRelaxMax")
    val preRelaxMax: Int = 0,
    @SerializedName("preNormalMin")
    val preNormalMin: Int = 0,
    @SerializedName("preNormalMax")
    val preNormalMax: Int = 0,
    @SerializedName("preMediumMin")
    val preMediumMin: Int = 0,
    @SerializedName("preMediumMax")
    val preMediumMax: Int = 0,
    @SerializedName("preHighMin")
    val preHighMin: Int = 0,
    @SerializedName("bloodSugarMax")
    val bloodSugarMax: Double = 0.0,
    @SerializedName("bloodSugarMin")
    val bloodSugarMin: Double = 0.0,
    @SerializedName("cholesterolMax")
    val cholesterolMax: Double = 0.0,
    @SerializedName("cholesterolMin")
    val cholesterolMin: Double = 0.0,
    @SerializedName("description")
    val description: Description = Description()
) {
    /**
     * Eight lists, one per health screen. A list may hold entries for several languages. Matching
     * by languageType can find nothing when the server sends no text for that language, so a
     * screen reading it must handle an empty match.
     */
    data class Description(
        @SerializedName("heartRateDescriptionList")
        val heartRateDescriptionList: List<HeartRate> = listOf(),
        @SerializedName("stressLevelDescriptionList")
        val stressLevelDescriptionList: List<StressLevel> = listOf(),
        @SerializedName("bloodSugarDescriptionList")
        val bloodSugarDescriptionList: List<BloodSugar> = listOf(),
        @SerializedName("choDescriptionList")
        val choDescriptionList: List<Cholesterol> = listOf(),
        @SerializedName("bodyFatDescriptionList")
        val bodyFatDescriptionList: List<BodyFat> = listOf(),
        @SerializedName("weightDescriptionList")
        val weightDescriptionList: List<Weight> = listOf(),
        @SerializedName("hemoglobinDescriptionList")
        val hemoglobinDescriptionList: List<Hemoglobin> = listOf(),
        @SerializedName("heightDescriptionList")
        val heightDescriptionList: List<Height> = listOf()
    )

    data class HeartRate(val languageType: Int = 0, val heartRateTitle: String = "", val heartRateContent: String = "")
    data class StressLevel(val languageType: Int = 0, val stressLevelTitle: String = "", val stressLevelContent: String = "")
    /**
     * Nested, so outside code refers to it as NTConfig.BloodSugar. That keeps it apart from
     * NTBloodSugar.BloodSugar.
     */
    data class BloodSugar(val languageType: Int = 0, val bloodSugarTitle: String = "", val bloodSugarContent: String = "")
    /**
     * Description reads this list from the key choDescriptionList, the one list key that does not
     * spell its type's name out in full.
     */
    data class Cholesterol(val languageType: Int = 0, val cholesterolTitle: String = "", val cholesterolContent: String = "")
    data class BodyFat(val languageType: Int = 0, val bodyFatTitle: String = "", val bodyFatContent: String = "")
    data class Weight(val languageType: Int = 0, val weightTitle: String = "", val weightContent: String = "")
    data class Hemoglobin(val languageType: Int = 0, val hemoglobinTitle: String = "", val hemoglobinContent: String = "")
    data class Height(val languageType: Int = 0, val heightTitle: String = "", val heightContent: String = "")
}
