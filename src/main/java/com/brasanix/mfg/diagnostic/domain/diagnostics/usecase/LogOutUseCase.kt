/*
 * Runs the logout flow: it reads the VIN, starts four report uploads at once (ECU, live signal,
 * UDS requests and software update), then waits on the ECU and live-signal uploads in that order
 * and returns the first error it finds. Only when both succeed does it close the vehicle session
 * for that VIN, wait for the other two uploads, call the CIDM logout and return success. Report
 * failures are turned into fixed-message failures, so callers see which report failed but not why.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.usecase

import android.content.Context
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.Either.Error
import com.evvevel.domain.common.Either.Success
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.cidm.domain.usecase.CidmLogOutUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.LogoutModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.UpdateSessionBody
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendEcuReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendLiveSignalReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendUdsRequestsReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SoftwareUpdateReportsUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LogOutUseCase (
    private val updateSessionUseCase: UpdateSessionUseCase,
    private val getVehicleSessionIdUseCase : GetVehicleSessionIdUseCase,
    private val getVinNoUseCase : GetVinNoUseCase,
    private val sharedPrefRepository: ISharedPrefRepository,
    private val createAndSendLiveSignalReportUseCase : CreateAndSendLiveSignalReportUseCase,
    private val createAndSendEcuReportUseCase: CreateAndSendEcuReportUseCase,
    private val createAndSendUdsRequestsReportUseCase: CreateAndSendUdsRequestsReportUseCase,
    private val softwareUpdateReportsUseCase: SoftwareUpdateReportsUseCase,
    private val cidmLogOutUseCase: CidmLogOutUseCase,
): UseCase<LogoutModel,Unit>(){
    companion object {
        /**
         * Log tag shared by both report senders; it is the simple class name, "LogOutUseCase".
         */
        private val TAG = LogOutUseCase::class.java.simpleName
    }

    /**
     * The result is the ECU error if that upload failed, else the live-signal error if that one
     * failed, else the value of clearData(). Because everything runs inside coroutineScope, an
     * early return still waits for every started upload to finish.
     */
    override suspend fun run(params: LogoutModel): Either<IFailure, Unit> = coroutineScope {
        // Read before anything suspends: stopping the services right after logout starts clears the
        // saved VIN.
        val vinResult: Either<IFailure?, String> = getVinNoUseCase.run(Unit)
        // Each async starts at once in this scope, so the four uploads overlap instead of running
        // one after another.
        val sendEcuReportAsync: Deferred<Either<IFailure, Unit>> = async {
            sendEcuReport(params.context)
        }
        val sendLiveSignalReprtAsync: Deferred<Either<IFailure, Unit>?> = async {
            sendLiveSignalReport(params.context)
        }
        val sendUdsRequestsReportUseCase: Deferred<Either<IFailure, Unit>?> = async {
            sendUdsRequestsReport()
        }
        val sendSoftwareUpdateReport: Deferred<Either<IFailure, Unit>?> = async {
            sendSoftwareUpdateReport()
        }

        // The ECU result is checked first. If ECU and live-signal both fail, the ECU error is the
        // one returned.
        val resultEcu = sendEcuReportAsync.await()
        if (resultEcu is Error<*>)
            return@coroutineScope resultEcu

        // Declared nullable, but sendLiveSignalReport always returns a non-null Either.
        val resultLive = sendLiveSignalReprtAsync.await()
        if (resultLive is Error<*>)
            return@coroutineScope resultLive
        // Reached only when both the ECU and live-signal uploads succeeded, so a failed report
        // leaves the vehicle session open.
        invokeUpdateSessionUseCase(vinResult)
        // These two uploads are awaited only so they finish before the CIDM logout. Their results
        // are not checked, so a failure here still ends in success.
        sendSoftwareUpdateReport.await()
        sendUdsRequestsReportUseCase.await()
        // Runs after the session update and all four uploads have finished.
        cidmLogOutUseCase.run(Unit)
        clearData()
    }

    /**
     * Changes no state and always returns unitSuccess, which becomes run's result on the success
     * path.
     */
    private fun clearData(): Either<IFailure, Unit> {
        return unitSuccess
    }
    /**
     * Takes the VIN read at the start, looks up the vehicle session for that VIN, then closes the
     * session under the stored user name. The first failing step stops the chain and returns its
     * own Network failure.
     */
    suspend private fun invokeUpdateSessionUseCase(result: Either<IFailure?, String>): Either<IFailure, Unit>{
        // Whatever the VIN failure was, it is replaced by a Network failure with a fixed message.
        if(result is Error<*>)
            return Error(Failure.DisplayableErrors.Network(ErrorModel("VinNo useCase got failed")))
        val vinNo = (result as Success).successVal
        ///get vehicle sessio id

        val sessionIdResult = getVehicleSessionIdUseCase.run(vinNo)
        if(sessionIdResult is Error<*>){
            return Error(Failure.DisplayableErrors.Network(ErrorModel("sharedPrefRepository got failed")))
        }
        val vehicleSessionModel = (sessionIdResult as Success).successVal
        //call updateSession use case
        val updateSessionBody = UpdateSessionBody(
            vehicleSessionModel.sessionId,
            updatedBy = sharedPrefRepository.getUserName().successValue().toString()
            )
        val updateSessionResult = updateSessionUseCase.run(updateSessionBody)
        if(updateSessionResult is Error<*>){
            return Error(Failure.DisplayableErrors.Network(ErrorModel("UpdateSession got failed")))
        }
        return unitSuccess
    }

    private suspend fun sendLiveSignalReport(context : Context) : Either<IFailure, Unit> {
        // Sends one test name, LIVE_SIGNALS, together with the caller's context.
        val testNames = ArrayList<String>()
        testNames.add("LIVE_SIGNALS")
        val createAndSendReportModel = Models.CreateAndSendReportModel(context, testNames)
        val resultLiveSignal = createAndSendLiveSignalReportUseCase.run(createAndSendReportModel)
        // Any failure from the report use case is swapped for an Other failure with a fixed
        // message, so only the log line and that message remain.
        val either = if (resultLiveSignal is Error<*>) {
            AppLogger.d(TAG, "live signal report not sent")
            Error(Failure.DisplayableErrors.Other(ErrorModel("Failed to send live signal report")))
        } else {
            AppLogger.d(TAG, "live signal report sent successfully")
            unitSuccess
        }
        return either
    }

    private suspend fun sendEcuReport(context : Context) : Either<IFailure, Unit>{
        val testNames = ArrayList<String>()
        // Sends the ECU test names BMS, VCU and MCU, in that order.
        testNames.add("BMS")
        testNames.add("VCU")
        testNames.add("MCU")
        val createAndSendReportModel = Models.CreateAndSendReportModel(context, testNames)
        val ecuReportResult = createAndSendEcuReportUseCase.run(createAndSendReportModel)
        val either = if (ecuReportResult is Error<*>) {
            AppLogger.d(TAG, "ecu report not sent")
            Error(Failure.DisplayableErrors.Other(ErrorModel("Failed to send ecu report")))
        } else {
            AppLogger.d(TAG, "ecu report sent successfully")
            unitSuccess
        }
        return either
    }

    private suspend fun sendUdsRequestsReport() : Either<IFailure, Unit>{
        // Passes the use case's result through unchanged, unlike the ECU and live-signal senders,
        // which remap errors.
        return createAndSendUdsRequestsReportUseCase.run(Unit)
    }

    private suspend fun sendSoftwareUpdateReport() : Either<IFailure, Unit>{
        // Also passes its result through unchanged; run awaits it but does not inspect it.
        return softwareUpdateReportsUseCase.run(Unit)
    }

}
