/*
 * Saves a vehicle variant to the cloud by passing the Pair's first and second strings, in that
 * order, to the repository's saveVariantToCloud, and returns that result unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVehicleDetailRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class StoreVariantUseCase(
    private val iVehicleDetailRepository: IVehicleDetailRepository
) :
    UseCase<Pair<String, String>, Unit>() {

    override suspend fun run(params: Pair<String, String>): Either<IFailure, Unit> {
        return iVehicleDetailRepository.saveVariantToCloud(params.first, params.second)
    }
}
