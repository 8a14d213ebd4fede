/*
 * Follows the same steps as the plant variant but posts through apiService and logs nothing: await
 * the session result, extract the id, convert the VCU data, send it.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendVcuReportResponseData
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import kotlinx.coroutines.Deferred

internal suspend fun SignalReportWorker.safeApiCallVcu(
    sessionIdDeferred: Deferred<Either<*, *>>,
    vcuInputDataModel: SendVcuReportWorkerData
): SendVcuReportResponseData? {
    // A failed session result or one without an id returns null here, so the report is never sent
    // without a session id.
    val sessionId: String =
        (sessionIdDeferred.await().successValue() as ISessionDataModel?)?.sessionId ?: return null
    val vcuData = vcuInputDataModel.data.toVcuReport()
    return apiService.sendVcuReport(vcuData, sessionId)
}
