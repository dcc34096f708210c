/*
 * Holds one remote monitoring record as a Gson-mapped data class. Each @SerializedName ties a
 * snake_case JSON key to a Kotlin property.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON keys
 * that are absent keep these defaults. Only active and userId are var, so they are the only ones
 * that can be reassigned after construction.
 */
data class RemoteMonitoringModel(

    @SerializedName("active")
    var active: Int = 0,

    @SerializedName("blood_glucose")
    val bloodGlucose: Int = 0,

    @SerializedName("blood_oxygen")
    val bloodOxygen: Int = 0,

    @SerializedName("blood_pressure")
    val bloodPressure: Int = 0,

    @SerializedName("body_temperature")
    val bodyTemperature: Int = 0,

    @SerializedName("cholesterol")
    val cholesterol: Int = 0,

    @SerializedName("email")
    val email: String = "",

    @SerializedName("heart_rate")
    val heartRate: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("phone_number")
    val phoneNumber: String = "",

    @SerializedName("relation")
    val relation: String = "",

    @SerializedName("sleep_monitoring")
    val sleepMonitoring: Int = 0,

    @SerializedName("stress_level")
    val stressLevel: Int = 0,

    @SerializedName("user_id")
    var userId: String = "",
)
