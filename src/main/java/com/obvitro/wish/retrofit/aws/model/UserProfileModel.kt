package com.obvitro.wish.retrofit.aws.model

/**
 * The user's profile. No screen reads its fields.
 */
class UserProfileModel
