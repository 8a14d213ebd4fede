/*
 * Shows a progress view that starts hidden, appears on demand and can hide itself after a delay
 * taken from the autoDismissMillis attribute or property. show can schedule hide on a one-shot
 * background executor. hide posts the visibility change to the view's thread and cancels the
 * pending task, and detaching from the window cancels it too. scheduledFutureTask is the only
 * state these paths share.
 */
package com.brasanix.mfg.diagnostic.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ViewProgressBarBinding
import com.brasanix.mfg.logging.AppLogger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class AppProgressBar @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        val TAG: String = AppProgressBar::class.simpleName.toString()
    }

    lateinit var binding: ViewProgressBarBinding
    /**
     * Zero, the default, turns auto-hide off; a positive value is the delay in milliseconds,
     * counted from each show call made with auto-hide on.
     */
    var autoDismissMillis: Long = 0
    private var scheduledFutureTask: ScheduledFuture<*>? = null

    init {
        initialize(context)
        initAttributes(attrs)
    }

    private fun initialize(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = ViewProgressBarBinding.inflate(inflater, this, true)
        // Clickable and focusable so that, while visible, this view takes touches itself instead
        // of letting them reach the views beneath it.
        isClickable = true
        isFocusable = true

        visibility = View.GONE
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppProgressBar)
            // Read as a string and parsed: "3000" gives a 3000 ms delay, while a non-numeric value
            // throws, is logged and leaves the delay at 0.
            val stringMillis =
                typedArray.getString(R.styleable.AppProgressBar_autoDismissMillis)
            try {
                if (!stringMillis.isNullOrEmpty())
                    autoDismissMillis = stringMillis.toLong()
            } catch (e: Exception) {
                AppLogger.e(TAG, "Error while reading autoDismissMillis", e)
            }
            typedArray.recycle()
        }
    }

    fun show(isAutoHide: Boolean = true) {
        AppLogger.i(TAG, "show")
        visibility = View.VISIBLE
        // With isAutoHide false, or with autoDismissMillis at 0, the view stays visible until hide
        // is called.
        if (isAutoHide) {
            startAutoDismiss()
        }
    }

    fun setMessage(message: String) {
        binding.message.text = message
    }

    fun setTransBackground() {
        binding.progress.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    private fun startAutoDismiss() {
        if (autoDismissMillis > 0) {
            AppLogger.i(TAG, "hide AutoDismissMillis $autoDismissMillis")
            val executor: ScheduledExecutorService =
                Executors.newSingleThreadScheduledExecutor()
            scheduledFutureTask = executor.schedule({
                AppLogger.i(TAG, "hide from scheduledFutureTask")
                hide()
            }, autoDismissMillis, TimeUnit.MILLISECONDS)
            // The scheduled task still runs; the thread ends once no task is left.
            executor.shutdown()
        }
    }

    fun hide() {
        AppLogger.i(TAG, "hide")
        // Posted because hide also runs on the executor's background thread, and view properties
        // must be changed on the thread that owns the view.
        post {
            this.visibility = View.GONE
        }
        stopFutureTask()
    }

    // Cancels a pending auto-dismiss task that is not yet done or not yet cancelled
    private fun stopFutureTask() {
        // With no task stored, both checks compare null with false and fail, so nothing is
        // cancelled.
        if (this.scheduledFutureTask?.isDone == false || this.scheduledFutureTask?.isCancelled == false) {
            this.scheduledFutureTask?.cancel(true)
            AppLogger.i(TAG, "scheduledFutureTask cancelled")
        }
        scheduledFutureTask = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending auto-hide once the view leaves the window, so the task no longer fires
        // against it.
        stopFutureTask()
    }

}
