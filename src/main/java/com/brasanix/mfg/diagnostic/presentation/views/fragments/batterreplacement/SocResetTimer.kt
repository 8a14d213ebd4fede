/*
 * After a three-second delay, sends the trigger command through the fragment's view model,
 * detaches the UDS parser listener, then starts the ADB connection setup.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.CountDownTimer

import com.brasanix.dataparserengine.uds.UdsParserEngine

class SocResetTimer(private val fragment:BatteryReplacementFlowFragment): CountDownTimer(3000, 1000)  {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        fragment.viewModel.sendTriggerCommand()
        UdsParserEngine.setUdsParserListener(null)
        fragment.setUpAdbConnection()
    }
}
