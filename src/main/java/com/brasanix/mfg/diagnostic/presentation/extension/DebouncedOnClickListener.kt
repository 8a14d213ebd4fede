/*
 * Drops clicks that arrive within interval milliseconds of the last accepted one, timed with the
 * monotonic elapsedRealtime clock. Rejected clicks do not restart the window, so taps at 1000,
 * 1300 and 1600 ms fire at 1000 and 1600.
 */
package com.brasanix.mfg.diagnostic.presentation.extension

import android.os.SystemClock
import android.view.View

class DebouncedOnClickListener(
    private val interval: Long = 500,
    private val listenerBlock: (View) -> Unit
) :
    View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime.minus(lastClickTime) >= interval) {
            lastClickTime = currentTime
            listenerBlock(v)
        }
    }
}
