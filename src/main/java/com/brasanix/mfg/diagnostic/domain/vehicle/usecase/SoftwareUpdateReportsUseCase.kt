/*
 * Uploads stored software-update reports and deletes them locally only after the upload succeeds.
 * The path is to read every stored record from the database repository, then fetch the last
 * vehicle session id, then wrap both in a version "1.0" request and send it. An Error from any of
 * those three steps is returned unchanged and stops the flow. If nothing was stored, the call
 * succeeds without asking for a session id or sending anything.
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
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISoftwareUpdateDbRepository

class SoftwareUpdateReportsUseCase(
    private val softwareUpdateDbRepository: ISoftwareUpdateDbRepository,
    private val getLastVehicleSessionIdUseCase: GetLastVehicleSessionIdUseCase,
    private val sendReportRepository: ISendReportRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit): Either<IFailure, Unit> {
        return when (val udsRequestReportData = softwareUpdateDbRepository.getAllSoftwareUpdateDetails()) {
            is Either.Error -> {
                return udsRequestReportData
            }
            is Either.Success -> {
                // A null or empty report list counts as nothing to send, so the run returns
                // success without a session lookup or a network call.
                return if(udsRequestReportData.successVal.softwareUpdateReports != null
                    && udsRequestReportData.successVal.softwareUpdateReports!!.isNotEmpty()) {
                    when(val vehicleSessionId = getLastVehicleSessionIdUseCase.run(Unit)) {
                        is Either.Error -> {
                            return vehicleSessionId
                        }
                        is Either.Success -> {
                            val sendReportRequestData =
                                getSendReportRequestData(
                                    udsRequestReportData.successVal,
                                    vehicleSessionId.successVal
                                )
                            // The session id is read only after the report list is known to be
                            // non-empty, so every sent request carries the latest session.
                            when (val response = sendReportRepository.sendReport(sendReportRequestData)) {
                                is Either.Error -> {
                                    return response
                                }
                                is Either.Success -> {
                                    // Clearing happens only on a successful send, so a failed send
                                    // leaves the reports stored for a later run; the result of the
                                    // clear is not checked.
                                    softwareUpdateDbRepository.clearSoftwareUpdateData()
                                    return Either.Success(Unit)
                                }
                            }
                        }
                    }
                } else {
                    Either.Success(Unit)
                }
            }
        }
    }

    /**
     * The whole list model, not just its reports field, is wrapped with a timestamp, and the
     * version string is fixed at "1.0".
     */
    private fun getSendReportRequestData(
        softwareUpdateReports: Models.SoftwareUpdateDataList,
        sessionId: String
    ): ISendReportRequestData {
        return SendReportRequestData(
            version = "1.0",
            data = DataWithTimeStamp(softwareUpdateReports),
            sessionId = sessionId
        )
    }
}
