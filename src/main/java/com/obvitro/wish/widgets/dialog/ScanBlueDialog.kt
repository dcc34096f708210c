/*
 * Shows a centered, non-cancelable dialog with one of two status lines, chosen by the type passed
 * to show, whose trailing dots cycle through one, two and three. Showing starts a java.util.Timer
 * whose task runs change on the timer thread, and change posts the text update to the UI thread
 * through a view. The timer and its task are kept in fields so that hide and window detachment can
 * cancel and clear them, which lets the next show build fresh ones. Back presses are reported to
 * the registered listener.
 */
package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.obvitro.wish.R
import java.util.Timer
import java.util.TimerTask

class ScanBlueDialog(activity: Activity) : Dialog(activity) {

    private var dTimer: Timer? = null
    private var dTimerTask: TimerTask? = null
    /**
     * This is the next step of the dot animation and is always 0, 1 or 2. It is read and advanced
     * only inside the runnable posted by change.
     */
    private var position = 0

    private var listener: ScanBlueListener? = null


    init {
        init()
    }

    /**
     * Type 0 shows the scanning line and hides the connecting one, and any other value shows the
     * connecting line. When the dialog is already showing, nothing happens, including the timer
     * start.
     */
    fun show(type: Int) {
        if (this.isShowing == false) {
            dStartTimer()
            if (type == 0) {
                val tv_scan = findViewById<TextView>(R.id.tv_scan)
                tv_scan.setVisibility(View.VISIBLE)

                val tv_connect = findViewById<TextView>(R.id.tv_connect)
                tv_connect.setVisibility(View.GONE)
            } else {
                val tv_scan = findViewById<TextView>(R.id.tv_scan)
                tv_scan.setVisibility(View.GONE)

                val tv_connect = findViewById<TextView>(R.id.tv_connect)
                tv_connect.setVisibility(View.VISIBLE)
            }
            super.show()
        }
    }

    override fun hide() {
        super.dismiss()
        dStopTimer()
    }

    /**
     * The window leaves on every close, the plain dismiss and the owner's teardown included, so
     * the timer stops here too.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dStopTimer()
    }


    private fun init() {
        // settings
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.dialog_scanblue)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // window view
        this.window?.setGravity(Gravity.CENTER)
        val layoutParams = this.window?.attributes
        if (layoutParams != null) {
            layoutParams.x = 0
            layoutParams.y = 0
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The listener is optional, and with none set a back press runs only the base handling.
        listener?.OnStopScan()
    }

    interface ScanBlueListener {
        fun OnStopScan()
    }

    private fun change() {
        val tv_scan = findViewById<TextView>(R.id.tv_scan)
        // The timer task runs off the main thread, so the view changes are posted to the view's
        // thread.
        tv_scan.post() {
            // Each tick writes the text for the current step and moves on: step 0 adds one dot,
            // step 1 adds two, and step 2 adds three and wraps back to 0. Both lines are updated
            // whichever one is visible.
            when(position) {
                0 -> {
                    position = 1
                    val tv_connect = findViewById<TextView>(R.id.tv_connect)
                    tv_connect.text = context.getString(R.string.connect) + "."

                    val tv_scan = findViewById<TextView>(R.id.tv_scan)
                    tv_scan.text = context.getString(R.string.finding_devices) + "."
                }
                1 -> {
                    position = 2

                    val tv_connect = findViewById<TextView>(R.id.tv_connect)
                    tv_connect.text = context.getString(R.string.connect) + ".."

                    val tv_scan = findViewById<TextView>(R.id.tv_scan)
                    tv_scan.text = context.getString(R.string.finding_devices) + ".."
                }
                2 -> {
                    position = 0
                    val tv_connect = findViewById<TextView>(R.id.tv_connect)
                    tv_connect.text = context.getString(R.string.connect) + "..."

                    val tv_scan = findViewById<TextView>(R.id.tv_scan)
                    tv_scan.text = context.getString(R.string.finding_devices) + "..."
                }
            }
        }
    }

    private fun dStartTimer() {
        if (dTimerTask == null) {
            dTimerTask = object : TimerTask() {
                override fun run() {
                    change()
                }
            }
        }

        if (dTimer == null) {
            dTimer = Timer()
        }
        // The first tick comes after 200 ms and then every 300 ms, so a full one-two-three dot
        // cycle takes 900 ms.
        dTimer!!.schedule(dTimerTask!!, 200, 300)
    }

    private fun dStopTimer() {
        if (dTimer != null) {
            dTimer!!.cancel()
            dTimer = null
        }
        if (dTimerTask != null) {
            dTimerTask!!.cancel()
            dTimerTask = null
        }
    }

    fun setScanBlueListener(listener: ScanBlueListener?) {
        this.listener = listener
    }


}
