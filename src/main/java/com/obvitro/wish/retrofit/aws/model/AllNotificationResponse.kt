package com.obvitro.wish.retrofit.aws.model

/**
 * The list of all notifications. No screen reads its fields.
 */
class AllNotificationResponse
