package com.obvitro.wish.retrofit.netBean

/**
 * One line of a hospital health report of a day. No screen reads its fields.
 */
class NTHealtReportDetailNew
