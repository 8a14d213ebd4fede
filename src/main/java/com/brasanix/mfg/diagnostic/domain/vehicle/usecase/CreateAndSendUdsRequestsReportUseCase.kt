/*
 * Reads all stored UDS request details from the local database, builds a report from them with the
 * latest vehicle session id, and sends it through the report repository. Each step returns an
 * Either, and the first Error is returned at once, so no later step runs. With no stored requests,
 * nothing is looked up or sent and Success is returned. Stored data is cleared only after a
 * successful send, so after a failed send it stays for the next run.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetLastVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.DataWithTimeStamp
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportRequestData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestData
import com.brasanix.mfg.diagnostic.domain.sendreport.repository.ISendReportRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IUdsRequestsDbRepository

class CreateAndSendUdsRequestsReportUseCase(
    private val udsRequestsDbRepository: IUdsRequestsDbRepository,
    private val getLastVehicleSessionIdUseCase: GetLastVehicleSessionIdUseCase,
    private val sendReportRepository: ISendReportRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit): Either<IFailure, Unit> {
        val udsRequestReportData = when (val result = udsRequestsDbRepository.getAllUdsRequestDetails()) {
            is Either.Error -> return result
            is Either.Success -> result.successVal
        }
        // Nothing to report
        if (udsRequestReportData.udsRequests.isNullOrEmpty()) {
            return Either.Success(Unit)
        }
        // The session id is looked up only once stored requests exist, so an empty store costs no
        // session lookup.
        val sessionId = when (val result = getLastVehicleSessionIdUseCase.run(Unit)) {
            is Either.Error -> return result
            is Either.Success -> result.successVal
        }
        // On Error, the clear below is skipped.
        when (val result = sendReportRepository.sendReport(
            getSendReportRequestData(
                udsRequestReportData,
                sessionId
            )
        )) {
            is Either.Error -> return result
            is Either.Success -> Unit
        }
        // Stored requests are cleared only after a successful send
        udsRequestsDbRepository.clearUdsRequestData()
        return Either.Success(Unit)
    }


    /**
     * Wraps the stored list in DataWithTimeStamp between the fixed version string and the session
     * id.
     */
    private fun getSendReportRequestData(
        udsReport: Models.UdsRequestDataList,
        sessionId: String
    ): ISendReportRequestData {
        return SendReportRequestData(
            "1.0", DataWithTimeStamp(
                udsReport
            ), sessionId
        )

    }
}
