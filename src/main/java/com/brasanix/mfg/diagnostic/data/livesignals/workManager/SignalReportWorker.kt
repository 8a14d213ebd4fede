package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.VcuReport
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearEcuTestReportLocalDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearLiveSignalDbDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearSoftwareUpdateReportRoomDBUseCase
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.java.KoinJavaComponent.inject

class SignalReportWorker(
    val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        internal val TAG = SignalReportWorker::class.java.simpleName.toString()
    }

    //  Dependency Injections

    private val getVehicleSessionIdUseCase by inject<GetVehicleSessionIdUseCase>(
        GetVehicleSessionIdUseCase::class.java
    )

    private val sharedPrefRepository by inject<ISharedPrefRepository>(
        ISharedPrefRepository::class.java
    )

    private val doktorPlantService: DoktorPlantApiInterface by inject(
        DoktorPlantApiInterface::class.java
    )

    private val apiService: ApiInterface by inject(
        ApiInterface::class.java
    )

    private val clearLiveSignalDbDataUseCase: ClearLiveSignalDbDataUseCase by inject(
        ClearLiveSignalDbDataUseCase::class.java
    )

    private val clearEcuTestReportLocalDataUseCase: ClearEcuTestReportLocalDataUseCase by inject(
        ClearEcuTestReportLocalDataUseCase::class.java
    )

    private val clearSoftwareUpdateReportRoomDBUseCase: ClearSoftwareUpdateReportRoomDBUseCase by inject(
        ClearSoftwareUpdateReportRoomDBUseCase::class.java
    )


    /**
     * A VCU payload takes precedence. When "vcu_input_data" is present, the live-signal payload
     * and target list are parsed but not used. Otherwise both must be present, or the !! throws
     * before any request is made.
     */
    override fun doWork(): Result {

        val liveSignalReportString = inputData.getString("input_data")
        val vcuReportString = inputData.getString("vcu_input_data")
        val targetReportListWorkerString = inputData.getString("TARGET_REPORT_LIST_DATA_KEY")
        val gson = Gson()
        val targetReportListType = object : TypeToken<List<String>>() {}.type

        val targetReportListModel: List<String>? =
            gson.fromJson(targetReportListWorkerString, targetReportListType)


        val inputDataModel = gson.fromJson(liveSignalReportString, SendReportWorkerData::class.java)

        return if (vcuReportString != null) {
            val vcuInputDataModel =
                gson.fromJson(vcuReportString, SendVcuReportWorkerData::class.java)
            sendVcuDataToCloud(vcuInputDataModel!!)
        } else {
            sendDataToCloud(inputDataModel!!, targetReportListModel!!)
        }
    }

    /**
     * runBlocking holds the worker's background thread until the upload ends, so doWork returns a
     * settled Result. Worker runs off the main thread, so blocking here does not stall the UI.
     */
    private fun sendVcuDataToCloud(vcuInputDataModel: SendVcuReportWorkerData) = runBlocking {

        // This starts as retry and only a successful response changes it. A response with success
        // = false still ends in retry, with false recorded in prefs.
        var apiFinalResult: Result = Result.retry()

        // coroutineScope does not return until the launched child finishes, so the value read
        // below is final.
        coroutineScope {
            launch {
                val startApiTime = System.currentTimeMillis()
                val vcuReport = vcuInputDataModel.reportModel.toVcuReport()
                try {
                    val apiResultDef = apiService.sendVcuReport(vcuReport)
                    if (apiResultDef.success){
                        apiFinalResult = Result.success()
                    }
                    val endApiTime = System.currentTimeMillis()
                    AppLogger.i(TAG, "send report response: ${apiResultDef}")
                    // The elapsed time is logged in seconds, for example 2500 ms / 1000f = 2.5.
                    AppLogger.i(TAG, "VCU Report time taken: ${(endApiTime - startApiTime) / 1000f}")
                    sharedPrefRepository.setPref(SEND_REPORT_RESULT_SHP, apiResultDef.success)
                } catch (e: Throwable) {
                    AppLogger.i(TAG, "send report response failed: ${e.message}")
                    val endApiTime = System.currentTimeMillis()
                    AppLogger.i(TAG, "VCU Report time taken: ${(endApiTime - startApiTime) / 1000f}")
                    // Let WorkManager retry with backoff
                    apiFinalResult = Result.retry()
                    sharedPrefRepository.setPref(SEND_REPORT_RESULT_SHP, false)

                }
            }
        }

        AppLogger.d(TAG, "returning result $apiFinalResult from main thread")
        return@runBlocking apiFinalResult
    }

    /**
     * This maps the domain report to the network model one field at a time. Each test step is
     * converted separately.
     */
    private fun ReportModel.toVcuReport(): VcuReport {
        return VcuReport(
            upgradeAt = this.upgraded_at,
            vin = this.vin,
            odometerValue = this.odometer_value,
            scooterVariant = this.scooter_variant,
            ta100Id = this.ta100_id,
            somId = this.som_id,
            operationMode = this.operation_mode,
            userId = this.user_id,
            version = this.version,
            vcuReport = this.vcuReport.map { it.toTestStepDetail() },
            process = this.process,
            overallStatus = this.overallStatus,
            stepFailed = this.stepFailed
        )
    }

    /**
     * The data-layer TestStepDetail is written fully qualified because the domain class of the
     * same name is imported.
     */
    private fun TestStepDetail.toTestStepDetail(): com.brasanix.mfg.diagnostic.data.sendreport.models.TestStepDetail {
        return com.brasanix.mfg.diagnostic.data.sendreport.models.TestStepDetail(
            testName = this.testName,
            testMode = this.testMode,
            testStatus = this.testStatus
        )
    }

    private fun sendDataToCloud(inputDataModel: SendReportWorkerData, targetReportList: List<String>) =
        runBlocking {

            var apiFinalResult: Result = Result.retry()

            coroutineScope {
                launch {

                    val payload = JsonObject().apply {
                        addProperty("module", "SIM")
                        addProperty("type", "SIM ")
                    }
                    // An empty saved value means no session id is stored yet. In that case one is
                    // fetched before sending.
                    val savedSessionData = sharedPrefRepository.getPref<String>(
                        VEHICLE_SESSION_DATA,
                        ""
                    )

                    // This is started before the branch, so the session request runs on every
                    // call. The scope waits for it even when a saved id makes its result unused.
                    val ongoingLiveSessionDef =
                        async { getVehicleSessionIdUseCase.run(GetVehicleSessionDefaultUseCaseRequestModel(payload)) }
                    try {
                        AppLogger.i(TAG, "Sending report")

                        val startApiTime = System.currentTimeMillis()

                        // If no session id comes back, nothing is sent and the result stays retry.
                        // The prefs flag is not touched in that case.
                        if (savedSessionData.isEmpty()) {
                            val sessionResult =
                                ongoingLiveSessionDef.await() as EitherVehicleSession

                            val isSessionId: Boolean =
                                !sessionResult.successValue()?.sessionId.isNullOrEmpty()
                            if (isSessionId) {
                                val sessionIdString: String? =
                                    sessionResult.successValue()?.sessionId
                                // The id is stored before any upload, so a retried run takes the
                                // saved-session branch.
                                sharedPrefRepository.setPref(VEHICLE_SESSION_DATA, sessionIdString)

                                val apiResultMeasurementData =
                                    async { apiService.sendMeasurementData(inputDataModel) }.await()
                                // A successful measurement upload sets success here, but the
                                // report upload below overwrites the result either way.
                                if (apiResultMeasurementData.success) {
                                    AppLogger.d(TAG, "Sending data to cloud LIVE SIGNAL API")
                                    AppLogger.d(
                                        TAG,
                                        "Send report to cloud response: ${apiResultMeasurementData.success}"
                                    )
                                    AppLogger.i(TAG, "Post - ${apiResultMeasurementData.success}")
                                    val sendReqEndApiTime = System.currentTimeMillis()
                                    AppLogger.i(
                                        TAG,
                                        "Send Report Api time taken: ${(sendReqEndApiTime - startApiTime) / 1000f}"
                                    )
                                    apiFinalResult = Result.success()
                                }

                                // Sends the report only when the session carries an id
                                val apiResultSendReport =
                                    async {
                                        // Awaiting the same Deferred again returns its stored
                                        // result and does not repeat the session request.
                                        val sessionModel =
                                            (ongoingLiveSessionDef.await() as EitherVehicleSession)
                                                .successValue() as ISessionDataModel?
                                        val sessionId = sessionModel?.sessionId ?: return@async null
                                        val sendReportRequestBody =
                                            SendReportRequestBody(inputDataModel.version, inputDataModel.data)
                                        apiService.sendReport(sendReportRequestBody, sessionId)
                                    }.await()


                                if (apiResultSendReport?.success == true) {

                                    AppLogger.d(
                                        TAG,
                                        "Send report to cloud response: ${apiResultSendReport.success}"
                                    )

                                    AppLogger.i(TAG, "Post - ${apiResultSendReport.success}")

                                    val sendReqEndApiTime = System.currentTimeMillis()

                                    AppLogger.i(
                                        TAG,
                                        "Send Report Api time taken: ${(sendReqEndApiTime - startApiTime) / 1000f}"
                                    )

                                    apiFinalResult = Result.success()

                                    sharedPrefRepository.setPref(SEND_REPORT_RESULT_SHP, true)

                                    // Local report data is cleared only after the report is
                                    // accepted. A failed upload keeps it for the next attempt.
                                    clearRelevantDb(targetReportList)
                                } else {
                                    // Let WorkManager retry with backoff
                                    apiFinalResult = Result.retry()
                                    sharedPrefRepository.setPref(SEND_REPORT_RESULT_SHP, false)
                                }
                            }
                        } else {
                            // The ARV and Doktor Plant reports are sent concurrently and both are
                            // awaited before logging.
                            val sessionId =
                                sharedPrefRepository.getPref<String>(VEHICLE_SESSION_DATA, "")
                            val sendArvReportResultDef = async {
                                sendArvReportAfterSession(
                                    sessionId,
                                    inputDataModel
                                )
                            }

                            val sendDoktorPlantReportDef =
                                async { sendDoktorPlantReportAfterSession(inputDataModel) }

                            val sendReportResult = sendArvReportResultDef.await()
                            // The cast throws if the result is not an EitherAny. The catch below
                            // turns that into retry.
                            val sendDoktorPlantReportResult =
                                sendDoktorPlantReportDef.await() as EitherAny

                            AppLogger.d(
                                TAG,
                                "Send report to cloud response: $sendReportResult"
                            )
                            AppLogger.d(
                                TAG,
                                "Send report to cloud response: $sendDoktorPlantReportResult"
                            )
                            AppLogger.i(TAG, "Post - $sendReportResult")

                            val sendReqEndApiTime = System.currentTimeMillis()

                            AppLogger.i(
                                TAG,
                                "Send Report Api time taken: ${(sendReqEndApiTime - startApiTime) / 1000f}"
                            )

                            // Both results are only logged. This branch marks success whenever
                            // neither call throws.
                            apiFinalResult = Result.success()

                            sharedPrefRepository.setPref(SEND_REPORT_RESULT_SHP, true)
                        }
                    } catch (e: Throwable) {
                        // Any exception from session lookup, uploads or casts ends here as retry
                        // with a false flag.
                        AppLogger.i(TAG, "send report response failed: ${e.message}")
                        // Let WorkManager retry with backoff
                        apiFinalResult = Result.retry()
                        sharedPrefRepository.setPref(SEND_REPORT_RESULT_SHP, false)
                    }
                }
            }

            AppLogger.d(TAG, "returning result $apiFinalResult from main thread")
            return@runBlocking apiFinalResult
        }


    // Clears the local data of every report module in the target list
    private suspend fun clearRelevantDb(targetList: List<String>) {
        // Names not listed are ignored, an empty list clears nothing, and a repeated name clears
        // again. BMS, MCU and VCU share one use case, keyed by the module name.
        for (item in targetList) {
            when (item) {
                "SOFTWARE_UPDATE" -> clearSoftwareUpdateReportRoomDBUseCase.run(Unit)
                "LIVE_SIGNALS" -> clearLiveSignalDbDataUseCase.run(Unit)
                "BMS" -> clearEcuTestReportLocalDataUseCase.run("BMS")
                "MCU" -> clearEcuTestReportLocalDataUseCase.run("MCU")
                "VCU" -> clearEcuTestReportLocalDataUseCase.run("VCU")
            }
        }
    }
}
