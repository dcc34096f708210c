package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.widget.TextView
import com.obvitro.wish.R

/**
 * The terms of service: agree reports true, cancel reports false.
 */
class TermServiceDialog(activity: Activity, onAnswer: (Boolean) -> Unit) : ReminderDialog(activity) {
    init {
        setLabel(activity.getString(R.string.signup_wish_term_title))
        setMsg(activity.getString(R.string.term_service_content))
        setOkMsg(activity.getString(R.string.agree))
        setCancelMsg(activity.getString(R.string.cancel))
        setOkListener {
            it.hide()
            onAnswer(true)
        }
        setCancelListener {
            it.hide()
            onAnswer(false)
        }
    }

    /**
     * Keeps agree disabled until the terms have been scrolled to their end (at once if they fit).
     */
    fun disabled() {
        val tvOk = findViewById<TextView>(R.id.tv_ok)
        val tvMsg = findViewById<TextView>(R.id.tv_msg)
        val enableAtEnd = {
            tvOk.isEnabled = !tvMsg.canScrollVertically(1)
            tvOk.alpha = if (tvOk.isEnabled) 1f else 0.4f
        }
        tvOk.isEnabled = false
        tvOk.alpha = 0.4f
        tvMsg.setOnScrollChangeListener { _, _, _, _, _ -> if (!tvOk.isEnabled) enableAtEnd() }
        tvMsg.post { enableAtEnd() }
    }
}
