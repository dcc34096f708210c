/*
 * Groups the SOS numbers of one contactType. The defaults are 0 and an empty list, so an instance
 * made with no arguments has no contacts.
 */
package com.obvitro.wish.retrofit.netBean

import com.google.gson.annotations.SerializedName

/**
 * The SOS numbers of one kind: contactType 0 police, 1 fire, 2 ambulance.
 */
data class NTEmergencyContactList(
    @SerializedName("contactType")
    val contactType: Int = 0,
    @SerializedName("sosContactList")
    val sosContactList: ArrayList<SosContact> = arrayListOf()
) {
    /**
     * Pairs a phone number with its userContactId. Both are strings that default to empty.
     */
    data class SosContact(
        @SerializedName("phoneNumber")
        val phoneNumber: String = "",
        @SerializedName("userContactId")
        val userContactId: String = ""
    )
}
