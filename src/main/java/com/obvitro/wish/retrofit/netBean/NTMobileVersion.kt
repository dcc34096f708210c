package com.obvitro.wish.retrofit.netBean

/**
 * The newest mobile app version. No screen reads its fields.
 */
class NTMobileVersion
