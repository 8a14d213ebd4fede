/*
 * Sends a VCU report to the backend, but only after a vehicle session id has been found for the
 * request's VIN. run first looks up the session with vinNo, then passes the session id, the
 * request and its context to sendVcuReportRetry.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingVcuDataRepository

class SendVcuDataToBackendUseCase(private val sendingVcuDataRepository: ISendingVcuDataRepository,
    private val getVehicleSessionIdUseCase: GetVehicleSessionIdUseCase
) : UseCase<SendVcuReportRequestModel, Unit>() {

    override suspend fun run(params: SendVcuReportRequestModel): Either<IFailure, Unit> {

        // Both branches return. A failed session lookup is passed back to the caller unchanged and
        // nothing is sent, while a success returns the repository's result.
        when (val getVehicleSessionId = getVehicleSessionIdUseCase.run(params.vinNo)) {
            is Either.Error<IFailure> -> return getVehicleSessionId
            is Either.Success<ISessionDataModel> -> getVehicleSessionId.successVal.let { sessionData ->
                 return sendingVcuDataRepository.sendVcuReportRetry(params, sessionData.sessionId, params.context)
            }
        }

    }
}
