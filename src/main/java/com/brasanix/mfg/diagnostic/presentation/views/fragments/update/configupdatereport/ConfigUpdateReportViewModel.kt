/*
 * Handles the submit action of the config update report screen: it calls doChangesAtBackend, then
 * pops navigation back to the ConfigUpdateFragment destination through the injected
 * NavigationRouter.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdatereport

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class ConfigUpdateReportViewModel(
    private val navigationRouter: NavigationRouter

) : BaseViewModel() {

    fun onSubmitClicked() {
        doChangesAtBackend()
        navigationRouter.popToDestination(Destination.ConfigUpdateFragment)
    }

    private fun doChangesAtBackend() {
        // to send data to backend
    }

}
