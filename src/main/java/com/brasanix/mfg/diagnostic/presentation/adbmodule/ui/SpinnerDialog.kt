package com.brasanix.mfg.diagnostic.presentation.adbmodule.ui

import android.app.Activity
import android.app.ProgressDialog

/**
 * An indeterminate progress dialog shown on the activity's UI thread. Every dialog still open can
 * be dismissed at once with closeDialogs.
 */
class SpinnerDialog private constructor(
    private val activity: Activity,
    private val title: String,
    private val message: String,
    private val cancelable: Boolean
) : Runnable {
    private var progress: ProgressDialog? = null

    companion object {
        private val openDialogs = ArrayList<SpinnerDialog>()

        @JvmStatic
        fun displayDialog(activity: Activity, title: String, message: String, cancelable: Boolean): SpinnerDialog {
            val spinner = SpinnerDialog(activity, title, message, cancelable)
            activity.runOnUiThread(spinner)
            return spinner
        }

        @JvmStatic
        fun closeDialogs() {
            synchronized(openDialogs) {
                openDialogs.forEach { it.progress?.dismiss() }
                openDialogs.clear()
            }
        }
    }

    override fun run() {
        progress = ProgressDialog(activity).apply {
            setTitle(title)
            setMessage(message)
            isIndeterminate = true
            setCancelable(cancelable)
            show()
        }
        synchronized(openDialogs) { openDialogs.add(this) }
    }

    fun dismiss() {
        activity.runOnUiThread {
            progress?.dismiss()
            synchronized(openDialogs) { openDialogs.remove(this) }
        }
    }
}
