/*
 * Two three-second countdowns that each call rebootDialogBox on their fragment when they finish,
 * while their one-second ticks do nothing.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer

/**
 * Same behaviour as RebootDelayTimer, but bound to BatteryReplacementFlowFragment.
 */
class ResetScooterTimer(private val fragment: BatteryReplacementFlowFragment):
    CountDownTimer(3000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        fragment.rebootDialogBox()
    }
}

/**
 * Shows the reboot dialog after a short delay.
 */
class RebootDelayTimer(
    private val fragment: BatteryReplacementForS1XPlusFragment
) : CountDownTimer(3000, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.rebootDialogBox()
    }
}
