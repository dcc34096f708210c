package com.obvitro.wish.retrofit.netBean

/**
 * The temperature readings of one day. No screen reads its fields.
 */
class NTTemp
