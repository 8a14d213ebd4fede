package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVehicleDetailRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class UpdateSomUseCase(
    private val iVehicleDetailRepository: IVehicleDetailRepository
) : UseCase<Triple<String, String, String>, Unit>() {

    /**
     * All three are strings, so the Triple order must stay ta100Id, somId, vin; a swap would
     * still compile but send the wrong values.
     */
    override suspend fun run(params: Triple<String, String, String>): Either<IFailure, Unit> {
        return iVehicleDetailRepository.updateSom(
            ta100Id = params.first,
            somId = params.second,
            vinNumber = params.third
        )
    }
}
