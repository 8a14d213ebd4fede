/*
 * Hands a vehicle variant string to the analytics helper as a use case that returns success.
 */
package com.brasanix.mfg.diagnostic.domain.analytics.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.daignostic.analytics.AnalyticsHelper

class SetAnalyticVariantUseCase(private val analytic: AnalyticsHelper) : UseCase<String, Unit>() {
    override suspend fun run(params: String): Either<IFailure, Unit> {
        analytic.setVehicleVariant(params)
        // Success is reported whatever the helper does, unless the helper throws.
        return Either.Success(Unit)
    }
}
