/*
 * Wraps sending a single analytics event as a use case that takes event parameters and produces no
 * value.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper
import com.brasanix.mfg.daignostic.analytics.EventParams

class AnalyticUseCase(private val analytic: AnalyticsHelper) : UseCase<EventParams, Unit>() {
    override suspend fun run(params: EventParams): Either<IFailure, Unit> {
        analytic.sendEvent(params)
        // There is no failure branch, so any exception from sendEvent propagates.
        return Either.Success(Unit)
    }
}
