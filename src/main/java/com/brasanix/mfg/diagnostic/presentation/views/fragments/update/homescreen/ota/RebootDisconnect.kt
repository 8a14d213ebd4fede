/*
 * Waits four seconds, then disconnects from the vehicle through the main view model.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import kotlinx.coroutines.delay

suspend fun SoftwareUpdateFragment.rebootDisconnect() {

    delay(4000L)
    mainViewModel.disconnectFromVehicle()

}
