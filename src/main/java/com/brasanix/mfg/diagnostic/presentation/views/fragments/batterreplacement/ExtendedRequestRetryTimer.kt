package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer
import com.brasanix.mfg.logging.AppLogger

/**
 * Watchdog timer that gives up when the extended-session request is not completed in time.
 */
class ExtendedRequestRetryTimer(
    private val fragment: BatteryReplacementForS1XPlusFragment
) : CountDownTimer(15000, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // Acts only if the extended-session request is still incomplete 15 s after start().
        if (!fragment.isBMSExtendedRequestCompleted) {
            AppLogger.d(BatteryReplacementForS1XPlusFragment.TAG, "Failed to enter extended session")
            // The retry count is set to 5 before setBMSVersion runs.
            fragment.retryExtendedRequest = 5
            fragment.setBMSVersion()
        }
    }
}
