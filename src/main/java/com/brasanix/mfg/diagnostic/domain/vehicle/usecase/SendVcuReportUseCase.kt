/*
 * Sends a VCU report for a vehicle. A session is obtained for the request's VIN, and the report
 * goes to the repository with that session id. If the repository returns an error, the same
 * request is handed to SendVcuDataToBackendUseCase instead. Errors from the session lookup or from
 * that fallback are returned unchanged, while a repository error only triggers the fallback and is
 * never returned.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.VehicleSessionUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingVcuDataRepository
import com.brasanix.mfg.logging.AppLogger

class SendVcuReportUseCase(
    private val sendVcuDataRepository: ISendingVcuDataRepository,
    private val sendVcuDataToBackendUseCase: SendVcuDataToBackendUseCase,
    private val getVehicleSessionIdUseCase: VehicleSessionUseCase,
) : UseCase<SendVcuReportRequestModel, Unit>() {
    private val TAG = SendVcuReportUseCase::class.java.simpleName
    override suspend fun run(params: SendVcuReportRequestModel): Either<IFailure, Unit> {
        val sessionId = getVehicleSessionIdUseCase.run(
            CreateSessionBody(
                vin = params.vinNo,
            ),
        )
        AppLogger.i(TAG, "sessionId = $sessionId")
        // The session id used below comes from this call's result, not from the value logged
        // above.
        val result = getVehicleSessionIdUseCase.run(
            CreateSessionBody(
                vin = params.vinNo,
            ),
        )

        // A session failure ends the run before any send is attempted, so neither the repository
        // nor the backend use case is called.
        val sessionDataModel = when (result) {
            is Either.Error -> return result

            is Either.Success -> result.successVal
        }

        // Fall back to the backend upload when the repository could not send the report
        when (sendVcuDataRepository.sendVcuReport(params, sessionDataModel.sessionId)) {
            is Either.Success -> return unitSuccess
            is Either.Error -> {
                // The fallback receives the original params without the session id, so it does not
                // depend on a session being available.
                val result = sendVcuDataToBackendUseCase.run(params)
                when (result) {
                    is Either.Error -> return result
                    is Either.Success -> return unitSuccess
                }
            }
        }
    }
}
