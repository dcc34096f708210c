package com.obvitro.wish.retrofit.aws.model

/**
 * The newest notification shown on the home screen. No screen reads its fields.
 */
class NotificationModel
