package com.obvitro.wish.util.country

import com.obvitro.wish.R

/**
 * A country offered for a phone number: its flag (drawable), name and calling code.
 */
data class CountryModel(val flag: Int, val country: String, val countryCode: String)

/**
 * The countries whose phone numbers a remote-monitoring contact can have.
 */
class Country {
    val indonesia = CountryModel(R.drawable.flag_indonesia, "Indonesia", "+62")
    val vietnam = CountryModel(R.drawable.flag_vietnam, "Vietnam", "+84")
    val china = CountryModel(R.drawable.flag_china, "China", "+86")
    val myanmar = CountryModel(R.drawable.flag_myanmar, "Myanmar", "+95")
    val thailand = CountryModel(R.drawable.flag_thailand, "Thailand", "+66")

    fun countryData(): ArrayList<CountryModel> = arrayListOf(indonesia, vietnam, china, myanmar, thailand)
}
