package com.obvitro.wish.retrofit.netBean

/**
 * The step count recorded for a user. No screen reads its fields.
 */
class NTCurentStep
