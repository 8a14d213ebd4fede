/*
 * Reads the current VehicleStatus from the status repository; the Unit parameter is ignored.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleStatusRepository

class VehicleStatusUseCase(
    private val vehicleStatusUseCase: IVehicleStatusRepository
) : UseCase<Unit, VehicleStatus>() {
    override suspend fun run(params: Unit): Either<IFailure, VehicleStatus> {
        // The repository's Either is returned directly, and the call runs on the caller's
        // dispatcher, unlike VehicleActionUseCase, which switches to IO.
        return vehicleStatusUseCase.getVehicleStatus()
    }
}
