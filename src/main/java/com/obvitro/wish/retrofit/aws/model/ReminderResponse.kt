package com.obvitro.wish.retrofit.aws.model

/**
 * The list of the user's reminders. No screen reads its fields.
 */
class ReminderResponse
