package com.obvitro.wish.retrofit.netBean

/**
 * One hospital health report of a month. No screen reads its fields.
 */
class NTHealtReportNew
