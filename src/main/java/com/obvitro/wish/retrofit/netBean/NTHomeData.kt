/*
 * Gson model for a single health-summary response: the top-level object holds scalar readings plus
 * three nested per-metric objects, each pairing a kiosehat reading with a wish reading. Since
 * every constructor parameter has a default, Kotlin emits a no-arg constructor, so keys absent
 * from the JSON keep these zero or empty defaults.
 */
package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName
import com.obvitro.wish.retrofit.aws.model.NotificationModel

/**
 * SerializedName binds each property to its JSON key, so snake_case keys such as heartRate_data
 * land in camelCase properties. Blood pressure arrives as two Strings while other readings are
 * numeric, so callers must parse them before doing arithmetic.
 */
data class NTHomeData(
    @SerializedName("bloodGlucose")
    val bloodGlucose: Int = 0,
    @SerializedName("bloodHemoglobin")
    val bloodHemoglobin: Double = 0.0,
    @SerializedName("bloodOxygen")
    val bloodOxygen: Double = 0.0,
    @SerializedName("bloodOxygen_data")
    val bloodOxygenData: BloodOxygenData = BloodOxygenData(),
    @SerializedName("bodyFat")
    val bodyFat: Double = 0.0,
    @SerializedName("bodyHeight")
    val bodyHeight: Double = 0.0,
    @SerializedName("bodyWeight")
    val bodyWeight: Double = 0.0,
    @SerializedName("cholesterol")
    val cholesterol: Double = 0.0,
    @SerializedName("detail")
    val detail: NotificationModel = NotificationModel(),
    @SerializedName("diastolicPressure")
    val diastolicPressure: String = "",
    @SerializedName("heartRate")
    val heartRate: Int = 0,
    @SerializedName("heartRate_data")
    val heartRateData: HeartRateData = HeartRateData(),
    @SerializedName("pressure")
    val pressure: Int = 0,
    @SerializedName("pressureStatus")
    val pressureStatus: Int = 0,
    @SerializedName("sleep")
    val sleep: Double = 0.0,
    @SerializedName("step")
    val step: Int = 0,
    @SerializedName("sleepTotalTime")
    val sleepTotalTime: Long = 0,
    @SerializedName("systolicPressure")
    val systolicPressure: String = "",
    @SerializedName("targetSteps")
    val targetSteps: Int = 0,
    @SerializedName("temperature")
    val temperature: Double = 0.0,
    @SerializedName("temperature_data")
    val temperatureData: TemperatureData = TemperatureData(),
    @SerializedName("unread_notification")
    val unreadNotification: Int = 0
) {
    // Same shape as HeartRateData and TemperatureData; all three are listed separately only to
    // match the three JSON keys.
    data class BloodOxygenData(
        @SerializedName("kiosehat")
        val kiosehat: Kiosehat = Kiosehat(),
        @SerializedName("wish")
        val wish: Wish = Wish()
    )

    data class HeartRateData(
        @SerializedName("kiosehat")
        val kiosehat: Kiosehat = Kiosehat(),
        @SerializedName("wish")
        val wish: Wish = Wish()
    )

    data class TemperatureData(
        @SerializedName("kiosehat")
        val kiosehat: Kiosehat = Kiosehat(),
        @SerializedName("wish")
        val wish: Wish = Wish()
    )

    // With Any? fields Gson picks the runtime type from the JSON token, so a number becomes
    // Double, a string becomes String and an object becomes a map, and callers must type-check
    // before use.
    data class Kiosehat(
        @SerializedName("date")
        val date: Any? = null,
        @SerializedName("value")
        val value: Any? = null
    )

    // Unlike Kiosehat, both fields are typed, so a missing date reads as an empty string and a
    // missing value as 0.0.
    data class Wish(
        @SerializedName("date")
        val date: String = "",
        @SerializedName("value")
        val value: Double = 0.0
    )
}
