/*
 * Passes a requested vehicle operation state to the diagnostic auto-test repository and reports a
 * Unit success.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.vehicle.repository.IDiagAutoTestRepository

import tortatix.Tortatix

class SetVehicleOperationModeUseCase (
    private val diagAutoTestRepository: IDiagAutoTestRepository
) : UseCase<Tortatix.VehicleOperationState, Unit>() {
    override suspend fun run(params: Tortatix.VehicleOperationState): Either<IFailure, Unit> {
        // Any result from the repository call is discarded, and unitSuccess is returned once the
        // call completes without throwing.
        diagAutoTestRepository.setVehicleOperationMode(params)
        return unitSuccess
    }
}
