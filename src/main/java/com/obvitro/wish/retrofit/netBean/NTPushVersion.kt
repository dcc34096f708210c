package com.obvitro.wish.retrofit.netBean

/**
 * The app version recorded for a user. No screen reads its fields.
 */
class NTPushVersion
