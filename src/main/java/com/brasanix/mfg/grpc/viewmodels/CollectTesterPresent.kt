/*
 * Turns each value emitted by a flow into a tester-present call on the view model, wrapped as a
 * coroutine block for launching in a scope.
 */
package com.brasanix.mfg.grpc.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow

@OptIn(InternalCoroutinesApi::class)
internal suspend fun collectTesterPresent(
    emittedValues: Flow<String>,
    model: VehicleSecurityViewModel
) {
    // The value's content is ignored, and this call suspends until the flow completes.
    emittedValues.collect(TesterPresentCollector(model))
}

/** The tester-present task: sends TesterPresent on each tick of the flow. */
internal fun startTesterPresentTask(
    emittedValues: Flow<String>,
    model: VehicleSecurityViewModel
): suspend CoroutineScope.() -> Unit = { collectTesterPresent(emittedValues, model) }
