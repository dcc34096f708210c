package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The sign-up form, filled step by step and carried between the sign-up screens as JSON.
 * typeRegister: 1 email, 2 phone, 3 third-party account. A phone sign-up carries its code in
 * verifyCode, an email sign-up in verificationCode.
 */
data class NTUserRegister(
    @SerializedName("thirdAccountId")
    var thirdAccountId: String = "",
    @SerializedName("typeRegister")
    var typeRegister: Int = 0,
    @SerializedName("areaCode")
    var areaCode: String = "",
    @SerializedName("phoneNumber")
    var phoneNumber: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("verifyCode")
    var verifyCode: String = "",
    @SerializedName("verificationCode")
    var verificationCode: String = "",
    @SerializedName("firstName")
    var firstName: String = "",
    @SerializedName("lastName")
    var lastName: String = "",
    @SerializedName("password")
    var password: String = "",
    @SerializedName("passwordConfirm")
    var passwordConfirm: String = "",
    @SerializedName("gender")
    var gender: Int = 0,
    // The birthday as the form stores it (a timestamp string).
    @SerializedName("birthday")
    var birthday: String = "",
    @SerializedName("bodyHeight")
    var bodyHeight: Double = 0.0,
    @SerializedName("bodyWeight")
    var bodyWeight: Double = 0.0,
    @SerializedName("targetSteps")
    var targetSteps: Int = 0
)
