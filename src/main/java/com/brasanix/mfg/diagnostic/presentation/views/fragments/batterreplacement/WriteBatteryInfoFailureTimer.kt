package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer
import com.brasanix.mfg.logging.AppLogger

/**
 * Gives up on the battery info write if it has not completed when the timer runs out.
 */
class WriteBatteryInfoFailureTimer(
    private val fragment: BatteryReplacementForS1XPlusFragment
) : CountDownTimer(15000, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    /**
     * Acts only if the write is still incomplete 15 s after start(); the ticks do nothing.
     */
    override fun onFinish() {
        if (!fragment.isWritingBatteryInfoCompleted) {
            // Setting the count to 5 meets the retry timer's limit, so no retry runs after this
            // gives up.
            fragment.retryWriteBatteryInfo = 5
            AppLogger.d(BatteryReplacementForS1XPlusFragment.TAG, "Failed to write battery information")
            fragment.setBMSVersion()
        }
    }
}
