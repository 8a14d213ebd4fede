/*
 * Records a software update entry for the connected vehicle. run first asks VehicleStatusUseCase
 * for the status and returns a DISCONNECTED connectivity error if the lookup fails or the vehicle
 * is not CONNECTED. Otherwise it starts the VIN lookup and returns success. The VIN callback fills
 * params with the VIN, the stored user id and name, the vehicle variant and a local timestamp,
 * then hands params to the repository. The caller's params object itself is changed by this step.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISoftwareUpdateDbRepository
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class SoftwareUpdateDbUseCase(
    private val softwareUpdateDbRepository: ISoftwareUpdateDbRepository,
    private val vehicleStatusUseCase: VehicleStatusUseCase,
    private val sharedPrefRepository: ISharedPrefRepository,
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
    private val getVinNoUseCase: GetVinNoUseCase
) : UseCase<Models.SoftwareUpdateData, Unit>() {

    companion object {
        /**
         * HH is the 24-hour field, so 3 pm is written as 15:00:00.
         */
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    override suspend fun run(params: Models.SoftwareUpdateData): Either<IFailure, Unit> {
        // A failed status lookup is reported exactly like a vehicle that is not connected, so
        // callers cannot tell the two cases apart.
        val vehicleStatus = when (val status = vehicleStatusUseCase.run(Unit)) {
            is Either.Error -> return sendError("DISCONNECTED")
            is Either.Success -> status.successVal
        }
        if (vehicleStatus != VehicleStatus.CONNECTED) {
            return sendError("DISCONNECTED")
        }
        // The details are stored once the VIN arrives; success is returned without waiting for it
        return coroutineScope {
            // runBlocking lets the suspending repository calls run inside the plain callback,
            // blocking the thread that delivers the VIN until the entry is stored.
            getVinNoUseCase(this, Unit, { vinNo ->
                runBlocking {
                    params.vinNo = vinNo
                    // Each stored value is read and converted with toString() before the insert;
                    // errors from these reads are not checked here.
                    params.userId = sharedPrefRepository.getUserId().successValue().toString()
                    params.userName = sharedPrefRepository.getUserName().successValue().toString()
                    params.vehicleVariant = grpcSharedPrefRepository.getVehicleVariant().successValue().toString()
                    params.dateTime = getCurrentDateTime()
                    softwareUpdateDbRepository.addSoftwareUpdateDetails(params)
                }
            })
            unitSuccess
        }
    }

    /**
     * LocalDateTime.now() takes the system default time zone, so the stored time is the device's
     * local time.
     */
    private fun getCurrentDateTime(): String {
        val currentDateTime = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
        return currentDateTime.format(formatter)
    }

    /**
     * Wraps msg in an ErrorModel inside a ConnectivityError, so both disconnection paths in run
     * return the same failure type.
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
