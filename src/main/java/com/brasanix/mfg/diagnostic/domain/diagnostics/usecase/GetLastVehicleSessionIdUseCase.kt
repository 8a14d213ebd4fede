/*
 * Exposes the last stored vehicle session id as a use case that takes no input, passing the
 * shared-preference repository's Either result through untouched.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class GetLastVehicleSessionIdUseCase(private val sharedPrefRepository: ISharedPrefRepository) :
    UseCase<Unit, String>() {
    override suspend fun run(params: Unit): Either<IFailure, String> {
        return sharedPrefRepository.getLastVehicleSessionId()
    }
}
