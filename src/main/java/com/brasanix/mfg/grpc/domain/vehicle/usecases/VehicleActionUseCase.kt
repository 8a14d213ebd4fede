/*
 * Looks up a VehicleAction for a string key through the vehicle action repository, running that
 * call on the IO dispatcher.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleActionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class VehicleActionUseCase (
    private val vehicleActionUseCase: IVehicleActionRepository,
) : UseCase<String, VehicleAction>() {
    override suspend fun run(params: String): Either<IFailure, VehicleAction> {
        // The child scope holds only the withContext block, which suspends until the repository
        // call finishes, so the result is the repository's Either unchanged.
        return coroutineScope {
            // Dispatchers.IO keeps the repository work off the caller's thread.
            withContext(Dispatchers.IO) {
                vehicleActionUseCase.getVehicleAction(params)
            }
        }
    }
}
