package com.obvitro.wish.retrofit.netBean

/**
 * The blood oxygen readings of one day. No screen reads its fields.
 */
class NTBloodOxygen
