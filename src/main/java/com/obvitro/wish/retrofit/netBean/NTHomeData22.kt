/*
 * Holds one health summary that Gson builds from JSON into NTHomeData22. Flat readings such as
 * glucose, pressure, steps and sleep sit beside three nested groups for temperature, heart rate
 * and blood oxygen, and each group holds a kiosehat reading and a wish reading. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and keys absent from
 * the JSON keep those defaults.
 */
package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName
import com.obvitro.wish.retrofit.aws.model.NotificationModel

data class NTHomeData22(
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
    val diastolicPressure: Int = 0,
    @SerializedName("health_status")
    val healthStatus: String = "",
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
    val temperatureData: TemperatureData = TemperatureData()
) {

    // TemperatureData, HeartRateData and BloodOxygenData share one shape but are separate types,
    // so a field added to one is not added to the others.
    data class TemperatureData(
        @SerializedName("kiosehat")
        val kiosehat: Kiosehat = Kiosehat(),
        @SerializedName("wish")
        val wish: Wish = Wish()
    )

    // Typed Any?, so Gson fills these with whatever the JSON holds: a number arrives as Double, a
    // string as String, an object as a map. A missing key leaves null.
    data class Kiosehat(
        @SerializedName("date")
        val date: Any? = null,
        @SerializedName("value")
        val value: Any? = null
    )

    // Unlike Kiosehat, these fields are typed, so a missing key yields an empty date and a 0.0
    // value rather than null.
    data class Wish(
        @SerializedName("date")
        val date: String = "",
        @SerializedName("value")
        val value: Double = 0.0
    )

    data class HeartRateData(
        @SerializedName("kiosehat")
        val kiosehat: Kiosehat = Kiosehat(),
        @SerializedName("wish")
        val wish: Wish = Wish()
    )

    data class BloodOxygenData(
        @SerializedName("kiosehat")
        val kiosehat: Kiosehat = Kiosehat(),
        @SerializedName("wish")
        val wish: Wish = Wish()
    )
}
