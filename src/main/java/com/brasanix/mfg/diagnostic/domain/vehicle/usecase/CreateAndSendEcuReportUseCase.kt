/*
 * Builds an ECU test report for each named ECU, sends them together in one report, and clears each
 * ECU's local test data once that send succeeds. Any ECU whose report fails to build ends the run
 * with that error. If the primary send fails, the same data goes to
 * SendSignalDataToBackendUseCase, and local data is kept.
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

class CreateAndSendEcuReportUseCase(
    private val createEcuReportDataUseCase: CreateEcuReportDataUseCase,
    private val sendReportUseCase: SendReportUseCase,
    private val sendReportToBackendUseCase: SendSignalDataToBackendUseCase,
    private val clearEcuTestReportLocalDataUseCase: ClearEcuTestReportLocalDataUseCase,
) : UseCase<Models.CreateAndSendReportModel, Unit>() {

    override suspend fun run(params: Models.CreateAndSendReportModel): Either<IFailure, Unit> {
        // Holds the reportData of each ECU whose test list is non-empty; for names A, B and C
        // where only B has results, this ends with one element.
        val ecuReports = arrayListOf<Any>()
        // Takes the vinNo of the last ECU that built, even one whose empty report is dropped.
        var vin = ""

        // The first ECU that fails to build returns its error at once, so reports already built
        // for earlier ECUs are never sent.
        params.ecuNames.forEach { name ->
            val ecuTestResult = createEcuReportDataUseCase.run(name)

            when (ecuTestResult) {
                is Either.Success -> {
                    // A report that is not an EcuTestReportList casts to null and is skipped like
                    // an empty one.
                    val ecuTestReportData = ecuTestResult.successVal.reportData.report as? Models.EcuTestReportList
                    if (ecuTestReportData?.ecuTestReportList?.isNotEmpty() == true) {
                        ecuReports.add(ecuTestResult.successVal.reportData)
                    }
                    vin = ecuTestResult.successVal.vinNo
                }

                is Either.Error -> return Either.Error(ecuTestResult.errorVal)
            }
        }

        // When no ECU has results, nothing is sent or cleared, yet the run still reports success.
        if (ecuReports.isEmpty()) {
            return unitSuccess
        }

        //Send Report data to server..
        when (sendReportUseCase.run(SendReportModel("1.0", vin, ecuReports))) {
            is Either.Success -> return clearEcuLocalData(params.ecuNames)
            is Either.Error -> {
                //In case the api fails, send data to the backend use case..
                when (
                    val res = sendReportToBackendUseCase.run(
                        SendReportRequestModel(
                            params.ecuNames,
                            "1.0",
                            vin,
                            params.context,
                            data = ecuReports
                        )
                    )
                ) {
                    is Either.Success -> return unitSuccess
                    is Either.Error -> return Either.Error(res.errorVal)
                }
            }
        }
    }

    /**
     * Clears every requested ECU, including those whose empty reports were not sent; it stops at
     * the first failure, and ECUs cleared before that stay cleared.
     */
    private suspend fun clearEcuLocalData(ecuNameList: List<String>): Either<IFailure, Unit> {
        ecuNameList.forEach { name ->
            val ecuTestResult = clearEcuTestReportLocalDataUseCase.run(name)
            when (ecuTestResult) {
                is Either.Success -> Unit
                is Either.Error -> return Either.Error(ecuTestResult.errorVal)
            }
        }

        return unitSuccess
    }
}
