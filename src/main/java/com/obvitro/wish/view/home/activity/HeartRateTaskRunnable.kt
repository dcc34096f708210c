/*
 * Hides the progress indicator of the TaskThread's activity when run.
 */
package com.obvitro.wish.view.home.activity

internal class HeartRateTaskRunnable(private val taskThread: HeartRateActivity.TaskThread) :
    Runnable {
    override fun run() {
        taskThread.activity.hideProgress()
    }

}
