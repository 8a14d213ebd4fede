package com.brasanix.mfg.grpc.viewmodels

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the Tester Present flow and calls `model.executeTesterPresent()` for every emitted value.
 */
internal class TesterPresentCollector (private val model: VehicleSecurityViewModel) : FlowCollector<String> {
    /**
     * The emitted string is ignored. Each emission makes one call, and the next one waits until it
     * returns.
     */
    override suspend fun emit(value: String) {
        model.executeTesterPresent()
    }
}
