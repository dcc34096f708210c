package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * A remote-monitoring contact as the edit screen reads it, from the JSON of a
 * RemoteMonitoringModel; each Int flag is 1 when that reading is shared.
 */
data class NTRemoteMonitoring(
    @SerializedName("active")
    val active: Int = 0,
    @SerializedName("relation")
    val relation: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("phone_number")
    val phoneNumber: String = "",
    @SerializedName("body_temperature")
    val bodyTemperature: Int = 0,
    @SerializedName("heart_rate")
    val heartRate: Int = 0,
    @SerializedName("blood_pressure")
    val bloodPressure: Int = 0,
    @SerializedName("cholesterol")
    val cholesterol: Int = 0,
    @SerializedName("blood_oxygen")
    val bloodOxygen: Int = 0,
    @SerializedName("blood_glucose")
    val bloodGlucose: Int = 0,
    @SerializedName("stress_level")
    val stressLevel: Int = 0,
    @SerializedName("sleep_monitoring")
    val sleepMonitoring: Int = 0
)
