package com.brasanix.mfg.grpc.viewmodels

import kotlinx.coroutines.flow.Flow

internal suspend fun collectTesterPresent(
    emittedValues: Flow<String>,
    model: VehicleSecurityViewModel
) {
    // Suspends the caller until the flow completes or the coroutine is cancelled.
    emittedValues.collect(TesterPresentCollector(model))
}
