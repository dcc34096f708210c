package com.obvitro.wish.retrofit.aws.model

/**
 * The list of unread notifications. No screen reads its fields.
 */
class NotificationResponse
