/*
 * Stores a live signal time-value record through the repository, but only while the vehicle
 * reports itself connected. run first asks the vehicle status use case for the current status, and
 * stops early with a connectivity failure when the vehicle is not connected. Otherwise it returns
 * whatever addSignalDetails gives back, without changing it.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ILiveSignalsDbRepository
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure

class LiveSignalsDbUseCase constructor(
    private val liveSignalsDbRepository: ILiveSignalsDbRepository,
    private val vehicleStatusUseCase: VehicleStatusUseCase,
) :
    UseCase<Models.LiveSignalTimeValueData, Unit>() {


    override suspend fun run(params: Models.LiveSignalTimeValueData): Either<IFailure, Unit> {

        val vehicleStatus = vehicleStatusUseCase.run(Unit)
        // A failed status lookup is handled the same way as a status other than CONNECTED, so a
        // caller sees the same "DISCONNECTED" error in both cases and nothing is written.
        when (vehicleStatus) {
            is Either.Error -> return sendError("DISCONNECTED")
            is Either.Success -> vehicleStatus.successVal.let {
                if (it != VehicleStatus.CONNECTED) {
                    return sendError("DISCONNECTED")
                }
            }
        }

        return liveSignalsDbRepository.addSignalDetails(params)
    }

    /**
     * Wraps the message in an ErrorModel inside a displayable ConnectivityError, so it fits the
     * Either<IFailure, Unit> return type of run.
     */
    private fun sendError(msg: String): Either.Error<IFailure> {
        return Either.Error(
            Failure.DisplayableErrors.ConnectivityError(
                ErrorModel(
                    msg
                )
            )
        )
    }

}
