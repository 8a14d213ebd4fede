/*
 * Builds the stored live signal report, sends it, and clears the local live signal database only
 * after the primary send succeeds. A build failure is returned unchanged, and a report that is not
 * a non-empty list ends the run as a success with nothing sent. If the send fails, the same data
 * goes to SendSignalDataToBackendUseCase, its result becomes the result, and the database is kept.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.usecase.SendReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models

class CreateAndSendLiveSignalReportUseCase(
    private val sendReportUseCase: SendReportUseCase,
    private val sendReportToBackendUseCase: SendSignalDataToBackendUseCase,
    private val createLiveSignalReportDataUseCase: CreateLiveSignalReportDataUseCase,
    private val clearLiveSignalDbDataUseCase: ClearLiveSignalDbDataUseCase
) : UseCase<Models.CreateAndSendReportModel, Unit>() {

    override suspend fun run(params: Models.CreateAndSendReportModel): Either<IFailure, Unit> {
        val liveSignalData = createLiveSignalReportDataUseCase.run(Unit)

        // This list is only checked for emptiness, because the whole reportData is what gets sent.
        // The error branch returns, so liveSignalData is a Success in the code below.
        val reportNames = when (liveSignalData) {
            is Either.Success -> liveSignalData.successVal.reportData.report as? List<*>
            is Either.Error -> return liveSignalData
        }

        if (reportNames.isNullOrEmpty()) {
            return unitSuccess
        }

        return when (
            sendReportUseCase.run(SendReportModel("1.0", liveSignalData.successVal.vinNo, liveSignalData.successVal.reportData))
        ) {
            is Either.Success -> clearLiveSignalLocalData()
            is Either.Error -> {
                // The ecuNames and context from params are used only in this backend request.
                when (
                    val res =
                        sendReportToBackendUseCase.run(
                            SendReportRequestModel(
                                params.ecuNames,
                                "1.0",
                                liveSignalData.successVal.vinNo,
                                params.context,
                                data = liveSignalData.successVal.reportData
                            )
                        )
                ) {
                    is Either.Success -> unitSuccess
                    is Either.Error -> res
                }
            }
        }
    }

    /**
     * Returns the clear result unchanged, so a failed clear makes the run fail even though the
     * report was sent.
     */
    private suspend fun clearLiveSignalLocalData(): Either<IFailure, Unit> {
        return clearLiveSignalDbDataUseCase.run(Unit)
    }
}
