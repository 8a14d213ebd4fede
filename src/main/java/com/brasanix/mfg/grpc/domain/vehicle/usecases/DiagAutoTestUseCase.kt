/*
 * Use case that runs one diagnostic auto-test, chosen by the enum parameter, through the
 * repository.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.grpc.domain.vehicle.repository.IDiagAutoTestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class DiagAutoTestUseCase(private val diagAutoTestRepository: IDiagAutoTestRepository) :
    UseCase<Constants.DiagAutoTestEnum, VehicleAction>() {

    override suspend fun run(params: Constants.DiagAutoTestEnum): Either<IFailure, VehicleAction> {
        return coroutineScope {
            // The repository call runs on the IO dispatcher, so the caller's thread is not held
            // during the test. Its Either is returned unchanged.
            withContext(Dispatchers.IO) {
                diagAutoTestRepository.getTestResponse(params)
            }

        }

    }
}
