package com.obvitro.wish.retrofit.netBean

/**
 * A stored doctor-chat rating. No screen reads its fields.
 */
class NTChatRating
