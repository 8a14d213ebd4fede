/*
 * Records a UDS request in the local store, but only while the vehicle status reports CONNECTED.
 * An error from the status check, or any other status, returns a connectivity failure carrying
 * "DISCONNECTED". When connected, the VIN is requested through GetVinNoUseCase within the current
 * coroutine scope. Its callback fills in the VIN, user id, user name and timestamp on the passed
 * request object and then adds it to the repository. The run returns unitSuccess without checking
 * whether that record was added.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IUdsRequestsDbRepository
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class UdsRequestDbUseCase(
    private val liveSignalsDbRepository: IUdsRequestsDbRepository,
    private val vehicleStatusUseCase: VehicleStatusUseCase,
    private val sharedPrefRepository: ISharedPrefRepository,
    private val getVinNoUseCase: GetVinNoUseCase
) : UseCase<Models.UdsRequestData, Unit>() {

    companion object {
        /**
         * Gives 24-hour local time to the second, with no zone or fraction, such as "2023-05-01
         * 14:30:05".
         */
        private const val DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    override suspend fun run(params: Models.UdsRequestData): Either<IFailure, Unit> {
        return when (val vehicleStatus = vehicleStatusUseCase.run(Unit)) {
            is Either.Error -> {
                sendError("DISCONNECTED")
            }
            is Either.Success -> {
                when (vehicleStatus.successVal) {
                    VehicleStatus.CONNECTED -> {
                        coroutineScope {
                            // The callback wraps the repository call in runBlocking, which blocks
                            // the callback's thread until the add returns.
                            getVinNoUseCase.invoke(this, Unit, { vinNo: String ->
                                runBlocking {
                                    // The caller's params object is changed in place, so these
                                    // fields stay set on it after the run.
                                    params.vinNo = vinNo
                                    params.userId =
                                        sharedPrefRepository.getUserId().successValue().toString()
                                    params.userName =
                                        sharedPrefRepository.getUserName().successValue().toString()
                                    // The timestamp is taken when the VIN arrives, just before
                                    // saving, not when run starts.
                                    params.dateTime = getCurrentDateTime()
                                    liveSignalsDbRepository.addUdsRequestDetails(udsRequestData = params)
                                }
                            })
                            unitSuccess
                        }
                    }
                    else -> sendError("DISCONNECTED")
                }
            }
        }
    }

    /**
     * The message is wrapped in an ErrorModel inside a ConnectivityError, so callers get a
     * displayable connectivity failure.
     */
    private fun sendError(msg: String): Either.Error<IFailure> {
        return Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel(msg)))
    }

    internal fun getCurrentDateTime(): String {
        // LocalDateTime.now() reads the clock in the system default time zone.
        val current = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
        return current.format(formatter)
    }

}
