/*
 * Stores an ECU test report through the reports repository, but only after asking the vehicle
 * status use case whether the vehicle is connected. Two different cases end in the same
 * connectivity error carrying DISCONNECTED: the status lookup fails, or it succeeds with any
 * status other than CONNECTED. Callers therefore cannot tell these two cases apart.
 */
package com.brasanix.mfg.diagnostic.domain.ecutest.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure

class EcuTestReportsDbUseCase(
    private val iEcuReportsDbRepository: IEcuReportsDbRepository,
    private val vehicleStatusUseCase: VehicleStatusUseCase
) : UseCase<Models.EcuTestReport, Unit>() {

    override suspend fun run(params: Models.EcuTestReport): Either<IFailure, Unit> {
        // The report is only stored while the vehicle is connected
        return when (val vehicleStatusResponse = vehicleStatusUseCase.run(Unit)) {
            is Either.Error -> {
                sendError("DISCONNECTED")
            }
            is Either.Success -> {
                // For example, a lookup that succeeds with any value except CONNECTED skips the
                // write entirely.
                if (vehicleStatusResponse.successVal != VehicleStatus.CONNECTED) {
                    sendError("DISCONNECTED")
                } else {
                    // The repository's own result, success or failure, is returned unchanged.
                    iEcuReportsDbRepository.addEcuTestReport(params)
                }
            }
        }
    }

    /**
     * Builds the Error branch with a displayable connectivity failure that holds msg.
     */
    private fun sendError(msg: String): Either.Error<IFailure> {
        return Either.Error(
            Failure.DisplayableErrors.ConnectivityError(ErrorModel(msg))
        )
    }
}
