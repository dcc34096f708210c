package com.obvitro.wish.widgets.dialog

import android.app.Activity
import com.obvitro.wish.R

/**
 * Asks whether the user already has a Wish account: yes reports 1, no reports 2.
 */
class DoHaveWishAccountDialog(activity: Activity, onAnswer: (Int) -> Unit) : ReminderDialog(activity) {
    init {
        setMsg(activity.getString(R.string.have_wish_account))
        setOkMsg(activity.getString(R.string.yes))
        setCancelMsg(activity.getString(R.string.no))
        setOkListener {
            it.hide()
            onAnswer(1)
        }
        setCancelListener {
            it.hide()
            onAnswer(2)
        }
    }
}
