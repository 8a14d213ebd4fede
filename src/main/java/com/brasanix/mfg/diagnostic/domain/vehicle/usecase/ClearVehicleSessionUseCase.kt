/*
 * Use case that calls the preferences repository's clearVehicleSession rather than its clear(),
 * and returns that call's Either unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class ClearVehicleSessionUseCase (private val sharedPrefRepository: ISharedPrefRepository) :
    UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit): Either<IFailure, Unit> {
        return sharedPrefRepository.clearVehicleSession()
    }

}
