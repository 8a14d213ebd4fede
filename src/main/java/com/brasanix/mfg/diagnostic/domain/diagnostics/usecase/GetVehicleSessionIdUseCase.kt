/*
 * Looks up a stored session through the shared-preference repository for the string passed in;
 * VehicleSessionUseCase passes a VIN to the same lookup.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class GetVehicleSessionIdUseCase(private val sharedPrefRepository: ISharedPrefRepository) :
    UseCase<String, ISessionDataModel>() {
    override suspend fun run(params: String): Either<IFailure, ISessionDataModel> {
        // Errors pass through unchanged, while a success is rewrapped in a new Either.Success that
        // carries the same value.
        return when (val sessionFromStorage = sharedPrefRepository.extractSessionId(params)) {
            is Either.Error -> sessionFromStorage
            is Either.Success -> Either.Success(sessionFromStorage.successVal)
        }
    }
}
