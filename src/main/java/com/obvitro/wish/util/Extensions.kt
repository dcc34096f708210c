package com.obvitro.wish.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date in value, written in pattern, or null when value does not match it.
 */
fun toDate(value: String, pattern: String): Date? = try {
    SimpleDateFormat(pattern, Locale.US).parse(value)
} catch (e: ParseException) {
    null
}

fun Date.toString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * The name of month 1..12.
 */
fun toConvertMonth(month: Int): String = DateFormatSymbols.getInstance().months[month - 1]

/**
 * A "yyyy-MM-dd" date as a millisecond time stamp (text), or "" when it is not one.
 */
fun String.toTimeStamp(): String = toDate(this, "yyyy-MM-dd")?.time?.toString() ?: ""

/**
 * A WISH-Sehat birthday, "yyyy-MM-dd" or a date-time beginning with it, as a time stamp like toTimeStamp.
 */
fun dateTimeToTimeStamp(date: String): String = date.take(10).toTimeStamp()

/**
 * An animator that turns the view from one angle to another, e.g. an expand arrow.
 */
fun View.rotateAnimator(from: Float, to: Float): Animator =
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).setDuration(300)

@JvmName("rotateAnimatorOf")
fun rotateAnimator(view: View, from: Float, to: Float): Animator = view.rotateAnimator(from, to)

/**
 * The language of the chosen app language (SPCommonSettings.languages) as the meal API names it.
 */
fun langToString(): String = when (SPCommonSettings.newInstance().languages) {
    3 -> "id"
    4 -> "mm"
    else -> "en"
}
