package com.obvitro.wish.retrofit.netBean

/**
 * The blood pressure readings of one day. No screen reads its fields.
 */
class NTBloodPressure
