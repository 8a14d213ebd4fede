/*
 * Fetches the vehicle's session by passing the report's vinNo to the worker's
 * getVehicleSessionIdUseCase, returning its success or failure unchanged for SendVcuResultTask to
 * wrap in a Deferred.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel

class SessionIdLookup(
    private val worker: SignalReportWorker,
    private val vcuInputDataModel: SendVcuReportWorkerData
) {
    suspend operator fun invoke(): Either<IFailure, ISessionDataModel> {
        return worker.getVehicleSessionIdUseCase.run(vcuInputDataModel.vinNo)
    }
}
