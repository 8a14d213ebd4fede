/*
 * Sends a report request to the cloud through the same sendSignalData repository method, passing
 * the request's context and the request itself. It returns that result as it is.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingSignalsDataRepository

class SendSoftwareUpdateToCloudUseCase constructor(
    private val sendingSignalsDataRepository: ISendingSignalsDataRepository,) : UseCase<SendReportRequestModel,Unit>(){

    override suspend fun run(params: SendReportRequestModel): Either<IFailure, Unit> {
        return sendingSignalsDataRepository.sendSignalData(params.context, params)
    }
}
