/*
 * Forwards a report request to the signal-data repository and returns its result unchanged. The
 * request's context is passed as its own argument, followed by the whole request.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingSignalsDataRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SendSignalDataToBackendUseCase(
    private val sendingSignalsDataRepository: ISendingSignalsDataRepository
) : UseCase<SendReportRequestModel, Unit>() {


    override suspend fun run(params: SendReportRequestModel): Either<IFailure, Unit> {

        return sendingSignalsDataRepository.sendSignalData(params.context, params)
    }

}
