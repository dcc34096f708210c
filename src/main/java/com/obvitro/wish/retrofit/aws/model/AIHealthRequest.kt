/*
 * Carries an account id with blood oxygen, heart rate and temperature readings, under the
 * SerializedName keys.
 */
package com.obvitro.wish.retrofit.aws.model

import com.google.gson.annotations.SerializedName

data class AIHealthRequest(
    @SerializedName("account_id")
    var accountId: String = "",
    @SerializedName("bloodoxygen")
    var bloodoxygen: Int = 0,
    @SerializedName("heartrate")
    var heartrate: Int = 0,
    @SerializedName("temperature")
    var temperature: Double = 0.0
)
