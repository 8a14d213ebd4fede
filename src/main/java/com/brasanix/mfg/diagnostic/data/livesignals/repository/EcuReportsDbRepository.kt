/*
 * Stores ECU test reports through a Room DAO and reads them back as domain models. Writing maps a
 * domain report field by field into the entity and serializes its routine to JSON with Gson;
 * reading fetches a test's rows, numbers them by list position and maps them back. Every method
 * returns a success value, and DAO exceptions are not caught, so they reach the caller instead of
 * becoming a failure.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.repository

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.google.gson.Gson
import com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest.EcuReportsDao
import com.brasanix.mfg.diagnostic.data.vehicle.repository.ecutest.EcuTestReport
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import javax.inject.Inject

class EcuReportsDbRepository @Inject constructor(
    private val ecuReportsDao: EcuReportsDao,
    private val gson: Gson
) : IEcuReportsDbRepository {

    companion object {
        private val TAG = EcuReportsDbRepository::class.java.simpleName
    }

    /**
     * Converts the report and then inserts it; the returned success carries no information about
     * the stored row.
     */
    override suspend fun addEcuTestReport(ecuTestReportData: Models.EcuTestReport): Either<IFailure, Unit> {
        val report = convertEcuReportToData(ecuTestReportData)
        ecuReportsDao.addEcuTestReport(report)

        return unitSuccess
    }

    private fun convertEcuReportToData(ecuTestReportData: Models.EcuTestReport): EcuTestReport =
        getEcuReport(ecuTestReportData)

    /**
     * The domain testSequence is stored as commandSequence and testDescription as
     * commandDescription; the other fields copy across unchanged.
     */
    private fun getEcuReport(getEcuReport: Models.EcuTestReport): EcuTestReport {
        return EcuTestReport(
            testName = getEcuReport.testName,
            commandDescription = getEcuReport.testDescription,
            commandSequence = getEcuReport.testSequence,
            commandName = getEcuReport.commandName,
            templateNumber = getEcuReport.templateNumber,
            udsRequestType = getEcuReport.udsRequestType,
            routine = try {
                // If Gson throws while serializing the routine, the report is still saved with a
                // null routine and the error is only logged at debug level.
                gson.toJson(getEcuReport.routine)
            } catch (e: Exception) {
                AppLogger.d(TAG, "failed to convert list to json ${e.message}")
                null
            },
            executeStatus = getEcuReport.executeStatus,
            returnControl = getEcuReport.returnControl,
            resultStatus = getEcuReport.resultStatus,
            refreshStatus = getEcuReport.refreshStatus
        )
    }

    /**
     * Rows come back in the order the DAO returns them, and that order fixes the sequence numbers
     * assigned during conversion.
     */
    override suspend fun getEcuTestReportList(testName: String): Either<IFailure, Models.EcuTestReportList> {
        val output = ecuReportsDao.getEcuTestReports(testName)
        return Either.Success(
            Models.EcuTestReportList(
                convertEcuTestReportList(
                    output
                )
            )
        )
    }

    /**
     * Passes the test name to the DAO's deleteSignalDetails and reports success whatever it
     * removed.
     */
    override suspend fun clearEcuTestReportUsingTestName(testName: String): Either<IFailure, Unit> {
        ecuReportsDao.deleteSignalDetails(testName)
        return unitSuccess
    }

    /**
     * mapIndexed supplies each row's zero-based position so the model can number it.
     */
    private fun convertEcuTestReportList(data: List<EcuTestReport>): MutableList<Models.GetEcuTestReport> =
        data.mapIndexed { index, ecuTestReport ->
            convertEcuTestReportModel(
                ecuTestReport,
                index
            )
        }.toMutableList()

    /**
     * testSequence is recomputed as position plus one, so three rows get 1, 2 and 3 regardless of
     * their stored commandSequence; testDescription repeats commandDescription, and a null
     * resultStatus is shown as Fail.
     */
    private fun convertEcuTestReportModel(
        convertedListModel: EcuTestReport,
        index: Int
    ): Models.GetEcuTestReport = Models.GetEcuTestReport(
        testName = convertedListModel.testName,
        commandDescription = convertedListModel.commandDescription,
        testSequence = index + 1,
        testDescription = convertedListModel.commandDescription,
        commandSequence = convertedListModel.commandSequence,
        commandName = convertedListModel.commandName,
        templateNumber = convertedListModel.templateNumber,
        udsRequestType = convertedListModel.udsRequestType,
        routine = convertedListModel.routine,
        executeStatus = convertedListModel.executeStatus,
        returnControl = convertedListModel.returnControl,
        resultStatus = convertedListModel.resultStatus ?: "Fail",
        refreshStatus = convertedListModel.refreshStatus
    )

}
