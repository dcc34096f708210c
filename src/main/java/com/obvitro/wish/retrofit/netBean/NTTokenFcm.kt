package com.obvitro.wish.retrofit.netBean

/**
 * The stored push-message token. No screen reads its fields.
 */
class NTTokenFcm
