/*
 * Use case that forwards event parameters to the analytics helper.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper
import com.brasanix.mfg.daignostic.analytics.EventParams
import kotlin.Unit

class AnalyticUseCase (private val analytic: AnalyticsHelper) : UseCase<EventParams, Unit>(){

    override suspend fun run(params: EventParams): Either<IFailure, Unit> {
        analytic.sendEvent(params)
        // Success is returned as soon as sendEvent returns; nothing from that call is inspected.
        return Either.Success(Unit)
    }
}
