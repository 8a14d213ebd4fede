/*
 * Use case that stores a vehicle variant string in the shared-preference repository and reports a
 * fixed message.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class SaveVehicleVariantUseCase(private val sharedPrefRepository: IGrpcSharedPrefRepository) :
    UseCase<String, String>() {

    companion object{
        private const val SUCCESS_MESSAGE =  "Vehicle Variant successfully."
    }

    override suspend fun run(params: String): Either<IFailure, String> {
        // The save call's result is not read; the fixed message is returned once the call
        // completes.
        sharedPrefRepository.saveVehicleVariant(params)
        return Either.Success(SUCCESS_MESSAGE)
    }
}
