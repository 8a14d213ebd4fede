package com.brasanix.mfg.grpc.viewmodels

import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.delay

/** Waits briefly before writing the configs in the BMS. */
internal suspend fun delayThenInitBmsDodValues(model: VehicleSecurityViewModel) {
    // delay is cancellable, so cancelling during these 200 ms skips initBmsDodValues.
    delay(200)
    AppLogger.i(VehicleSecurityViewModel.TAG, "Delay to write Config in BMS ")

    model.initBmsDodValues()
}
