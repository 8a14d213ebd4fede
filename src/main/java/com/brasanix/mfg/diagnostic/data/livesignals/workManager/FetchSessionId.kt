/*
 * Runs the worker's session use case for data.vinNo and returns its success or failure unchanged,
 * ready to be wrapped in a Deferred.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel

internal suspend fun fetchSessionId(
    worker: SignalReportWorker,
    data: SendReportWorkerData,
): Either<IFailure, ISessionDataModel> = worker.getVehicleSessionIdUseCase.run(data.vinNo)
