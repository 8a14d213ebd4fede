/*
 * Runs a 200-second countdown that ticks each second. The ticks do nothing, and finishing only
 * calls cancel.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer

class ReplacementTimer : CountDownTimer(200000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        cancel()
    }

}
