/*
 * Waits for a pending session lookup and, when it succeeded and carries a session id, posts the
 * report version and data to the worker's plant service for that id. A failed lookup or a null id
 * skips the network call and yields null, and the caller treats that null as a response with no
 * data.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResult
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Deferred

internal suspend fun awaitSessionAndSendReport(
    sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
    worker: SignalReportWorker,
    data: SendReportWorkerData,
): SendReportResult? {
    return sessionId.await()
        .successValue()?.sessionId?.let { id ->
            AppLogger.d(SignalReportWorker.TAG, "SESSION ID $id")
            worker.doktorPlantService.sendReport(
                SendReportRequestBody(
                    data.version,
                    data.data,
                ),
                id,
            )
        }
}
