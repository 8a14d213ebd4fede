/*
 * Sends a vehicle's diagnostic report once its session is known. The VIN in the model is first
 * exchanged for a session id, then the report is stamped with the current time, paired with that
 * id and handed to the repository. A session-lookup failure is passed back unchanged, and any
 * exception while building or sending becomes a feature failure.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.DataWithTimeStamp
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportRequestData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportResponseData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestData
import com.brasanix.mfg.diagnostic.domain.sendreport.repository.ISendReportRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure

/**
 * @param sendReportRepository repository to send the report
 * @param getVehicleSessionIdUseCase use case to fetch the session id for a vin no
 */
class SendReportUseCase(private val sendReportRepository: ISendReportRepository,
                        private val getVehicleSessionIdUseCase: GetVehicleSessionIdUseCase) :
    UseCase<SendReportModel<Any>, ISendReportResponseData>() {

    companion object{
        private const val TAG = "SendReportUseCase"
    }
    /**
     * Returns the repository's result on success, the lookup's error, or the failure built in the
     * catch block below.
     */
    override suspend fun run(params: SendReportModel<Any>): Either<IFailure, ISendReportResponseData> {
        val getVehicleSessionIdRequestUseCaseResponse =
            getVehicleSessionIdUseCase.run(params.vinNo)
        when (getVehicleSessionIdRequestUseCaseResponse) {
            is Either.Success -> {
                // Any exception from reading the session, building the request or sending is
                // logged under TAG and turned into a FeatureFailure with a fixed message.
                try {
                    val data = getVehicleSessionIdRequestUseCaseResponse.successVal
                    val sendReportRequest = getSendReportRequestData(params,
                        data.sessionId)
                    return sendReportRepository.sendReport(sendReportRequest)
                }catch (e: java.lang.Exception){
                    AppLogger.d(TAG,e.message.toString())
                    return Either.Error(Failure.FeatureFailure(ErrorModel("Failed to fetch the session id")))
                }
            }
            is Either.Error -> {
                // The lookup's own error object is returned, so its failure details reach the
                // caller untouched.
                return getVehicleSessionIdRequestUseCaseResponse
            }
        }
    }

    /**
     * Combines the model's version and report data with the given session id.
     */
    private fun getSendReportRequestData(sendReportRequestModel: SendReportModel<Any>, sessioId: String)
            : ISendReportRequestData {
        // Epoch milliseconds as a decimal string, read on every call, so each request carries the
        // time it was built.
        val timeStamp = System.currentTimeMillis().toString()
        return SendReportRequestData(sendReportRequestModel.version, DataWithTimeStamp(
            report = sendReportRequestModel.data, timeStamp = timeStamp), sessioId)
    }
}
