/*
 * Exposes three navigation actions for the connection setup screen, each passing one fixed
 * Destination to the injected NavigationRouter. The view model keeps no state of its own, so the
 * calls can come in any order and any number of times.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class S1XSetupConnectionViewModel(private val navigationRouter: NavigationRouter):BaseViewModel() {

    companion object{
        private val TAG = S1XConnectionViewModel::class.java.simpleName.toString()
    }

    fun navigateToScanPasscodeFragment(){
        navigationRouter.goto(Destination.ScanPasscodeFragment)
    }
    
    fun navigateToInstructionFragment() {
        navigationRouter.goto(Destination.Phase2EcosInstructionFragment)
    }

    fun navigateToHotspotInstructionFragment() {
        navigationRouter.goto(Destination.HotspotInstructionsFragment)
    }
}
