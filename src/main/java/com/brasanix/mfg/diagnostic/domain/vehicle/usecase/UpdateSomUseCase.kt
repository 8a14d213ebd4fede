package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVehicleDetailRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class UpdateSomUseCase(
    private val iVehicleDetailRepository: IVehicleDetailRepository
) : UseCase<Triple<String, String, String>, Either<IFailure, Unit>>() {

    /**
     * All three are strings, so the Triple order must stay vin, sparevin, sessionId; a swap would
     * still compile but send the wrong values.
     */
    override suspend fun run(params: Triple<String, String, String>): Either<IFailure, Unit> {
        return iVehicleDetailRepository.updateSom(
            vin = params.first,
            sparevin = params.second,
            sessionId = params.third
        )
    }
}
