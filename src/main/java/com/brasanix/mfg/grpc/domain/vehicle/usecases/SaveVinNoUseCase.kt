/*
 * Stores a VIN string through the shared-preferences repository and reports success with a fixed
 * confirmation message.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class SaveVinNoUseCase (
    private val sharedPrefRepository: IGrpcSharedPrefRepository
) : UseCase<String, String>() {
    override suspend fun run(params: String): Either<IFailure, String> {
        sharedPrefRepository.saveVinNo(params)
        // Success is returned as soon as saveVinNo returns; this method has no Failure branch, so
        // any error there can only surface as an exception.
        return Either.Success(NEW_VIN_SAVED)
    }

    companion object {
        private const val NEW_VIN_SAVED = "Vin saved successfully."
    }
}
