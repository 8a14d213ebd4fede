/*
 * Forwards the given analytics event to AnalyticsHelper and returns Success whenever sendEvent
 * returns normally, so the send outcome never shows up in the returned Either.
 */
package com.brasanix.cidm.domain.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper
import com.brasanix.mfg.daignostic.analytics.EventParams

class AnalyticCidmUseCase(private val analytic: AnalyticsHelper) : UseCase<EventParams, Unit>() {

    override suspend fun run(params: EventParams): Either<IFailure, Unit> {
        analytic.sendEvent(params)
        return Either.Success(Unit)
    }

}
