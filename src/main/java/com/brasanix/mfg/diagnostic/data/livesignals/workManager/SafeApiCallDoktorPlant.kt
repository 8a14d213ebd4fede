/*
 * Waits for the session lookup, takes the session id from its success value, converts the worker's
 * VCU data to a report and sends it through doktorPlantService under that id, logging the id
 * first.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendVcuReportResponseData
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Deferred

internal suspend fun SignalReportWorker.safeApiCallDoktorPlant(
    sessionIdDeferred: Deferred<Either<*, *>>,
    vcuInputDataModel: SendVcuReportWorkerData
): SendVcuReportResponseData? {
    // With no success value or no session id, this returns null without calling the service. A
    // success value of another type throws ClassCastException.
    val sessionId: String =
        (sessionIdDeferred.await().successValue() as ISessionDataModel?)?.sessionId ?: return null
    AppLogger.d(SignalReportWorker.TAG, "SESSION ID $sessionId")
    val vcuData = vcuInputDataModel.data.toVcuReport()
    return doktorPlantService.sendVcuReport(vcuData, sessionId)
}
