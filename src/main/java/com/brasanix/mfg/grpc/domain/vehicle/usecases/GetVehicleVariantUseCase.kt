/*
 * Use case that reads the stored vehicle variant from the shared-preference repository.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import kotlin.Unit

class GetVehicleVariantUseCase(private val sharedPrefRepository: IGrpcSharedPrefRepository) :
    UseCase<Unit, String>() {

    override suspend fun run(params: Unit): Either<IFailure, String> {
        // The repository's Either, failure included, is returned as is.
        return sharedPrefRepository.getVehicleVariant()
    }
}
