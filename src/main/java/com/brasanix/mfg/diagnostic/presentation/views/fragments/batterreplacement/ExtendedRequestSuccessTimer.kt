/*
 * Runs 10 s after start and ticks do nothing. Then, if the fragment's battery info write is still
 * incomplete, it spends one retry, resends the write and starts a 15 s failure timer.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer
import com.brasanix.mfg.logging.AppLogger

/**
 * Retry timer that reattempts the battery info write while it is incomplete and retries remain.
 */
class ExtendedRequestSuccessTimer(
    private val fragment: BatteryReplacementForS1XPlusFragment
) : CountDownTimer(10000, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // The retry count must be below 5, so a counter at 4 allows one last retry, while 5 stops
        // the chain.
        if (!fragment.isWritingBatteryInfoCompleted && fragment.retryWriteBatteryInfo < 5) {
            fragment.retryWriteBatteryInfo += 1
            AppLogger.d(BatteryReplacementForS1XPlusFragment.TAG, "Retry Writing To Battery After 10 s")
            fragment.viewModel.writeBatteryInfoToVehicle(fragment.batteryInfo)
            WriteBatteryInfoFailureTimer(fragment).start()
        }
    }
}
