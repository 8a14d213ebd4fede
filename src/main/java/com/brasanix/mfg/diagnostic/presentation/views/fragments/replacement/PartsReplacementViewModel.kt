/*
 * Maps the parts replacement screen's actions to router destinations: the motor/MCU choice goes to
 * MotorMcuReplacementFragment with an empty Bundle, and back goes straight to
 * DownloadSoftwareFragment.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.os.Bundle
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class PartsReplacementViewModel(private val router: NavigationRouter) : BaseViewModel() {

    fun navigateToMotorMcuReplacementFlow() {
        val args = Bundle()
        router.goto(Destination.MotorMcuReplacementFragment, args)
    }

    fun onBackPressed() {
        router.goto(Destination.DownloadSoftwareFragment)
    }
}
