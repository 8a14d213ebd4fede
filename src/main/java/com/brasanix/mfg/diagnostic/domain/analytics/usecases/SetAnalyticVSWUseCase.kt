/*
 * Passes a VSW string to the analytics helper as a use case and always returns success.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper

class SetAnalyticVSWUseCase(private val analytic: AnalyticsHelper) : UseCase<String, Unit>() {
    override suspend fun run(params: String): Either<IFailure, Unit> {
        // The string is passed on unchanged, and an empty string is not rejected here.
        analytic.setVsw(params)
        return Either.Success(Unit)
    }
}
