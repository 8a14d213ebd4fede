package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer

/**
 * Long-running timer that only cancels itself when it finishes.
 */
class BatteryReplacementFlowFragmentTimer : CountDownTimer(200000, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    /**
     * Runs 200 s with no tick work; cancel() is its only action at finish.
     */
    override fun onFinish() {
        cancel()
    }
}
