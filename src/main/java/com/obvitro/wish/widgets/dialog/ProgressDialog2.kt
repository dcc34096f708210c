/*
 * Shows a centered, non-cancelable dialog with a title, a circular progress view and a numeric
 * percentage, built once at construction from the update_dialog layout. Callers open it with a
 * title, push progress values while it is up, and close it with hide, which dismisses rather than
 * hides.
 */
package com.obvitro.wish.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.umg.library.widgets.CircularProgressView
import com.obvitro.wish.R

class ProgressDialog2(var activity: Activity) : Dialog(activity) {

    init {
        init()
    }

    /**
     * The title is set only when the dialog is not already showing, so a second call with a new
     * title while it is visible changes nothing.
     */
    fun show(title: String) {
        if (this.isShowing == false) {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = title
            super.show()
        }
    }

    fun setProgress(progress:Int) {
        val cpvProgress = findViewById<CircularProgressView>(R.id.cpv_progress)
        cpvProgress.setProgress(progress)

        // The label gets only the number, so a progress of 42 becomes "42".
        val tv_percent = findViewById<TextView>(R.id.tv_percent)
        tv_percent.setText(progress.toString())
    }

    override fun hide() {
        super.dismiss()
    }


    private fun init() {
        // settings
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(R.layout.update_dialog);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // window view
        this.window!!.setGravity(Gravity.CENTER)
        val layoutParams = this.window!!.attributes
        layoutParams.x = 0
        layoutParams.y = 0
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

    }

    override fun onBackPressed() {
        super.onBackPressed()
        hide()
    }
}
