/*
 * Uploads a diagnostic report from a WorkManager worker. doWork decodes the JSON input data, then
 * takes either the VCU path or the general report path, and each path blocks on coroutine helpers.
 * The VCU path starts a shared result holder at retry and passes it with the worker to the send
 * task. It cancels the unique report work once the send succeeds. Dependencies resolve lazily
 * through Koin, and the top-level senders at the bottom take the worker as a parameter to reach
 * its internal services.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.data.network.Constant
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResult
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendVcuReportResponseData
import com.brasanix.mfg.diagnostic.data.sendreport.models.VcuReport
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.GetVehicleSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearEcuTestReportLocalDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearLiveSignalDbDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearSoftwareUpdateReportRoomDBUseCase

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

import org.koin.java.KoinJavaComponent.inject

/**
 * One run makes one upload attempt and hands WorkManager the Result that the chosen send path
 * returns.
 */
class SignalReportWorker(
    val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    companion object {
        /**
         * The class's simple name, "SignalReportWorker".
         */
        internal val TAG = SignalReportWorker::class.java.simpleName.toString()
    }

    //  Dependency Injections

    internal val getVehicleSessionIdUseCase by inject<GetVehicleSessionIdUseCase>(
        GetVehicleSessionIdUseCase::class.java
    )

    /**
     * Koin's inject returns a Lazy, so each dependency is looked up on first access, not when
     * WorkManager constructs the worker.
     */
    internal val sharedPrefRepository by inject<ISharedPrefRepository>(
        ISharedPrefRepository::class.java
    )

    internal val doktorPlantService: DoktorPlantApiInterface by inject(
        DoktorPlantApiInterface::class.java
    )

    /**
     * Internal so that top-level senders such as sendReportBySession can call it through the
     * worker they receive.
     */
    internal val apiService: ApiInterface by inject(
        ApiInterface::class.java
    )

    /**
     * These three clear use cases are private, and within the class only clearRelevantDb calls
     * them.
     */
    private val clearLiveSignalDbDataUseCase: ClearLiveSignalDbDataUseCase by inject(
        ClearLiveSignalDbDataUseCase::class.java
    )

    private val clearEcuTestReportLocalDataUseCase: ClearEcuTestReportLocalDataUseCase by inject(
        ClearEcuTestReportLocalDataUseCase::class.java
    )

    private val clearSoftwareUpdateReportRoomDBUseCase: ClearSoftwareUpdateReportRoomDBUseCase by inject(
        ClearSoftwareUpdateReportRoomDBUseCase::class.java
    )


    override fun doWork(): Result {

        val liveSignalReportString = inputData.getString("input_data")
        val vcuReportString = inputData.getString("vcu_input_data")
        // The three keys must match the ones used when the work request's input data was built.
        val targetReportListWorkerString = inputData.getString("TARGET_REPORT_LIST_DATA_KEY")
        val gson = Gson()
        // The TypeToken keeps the List<String> element type, which erasure would lose if a plain
        // List class were passed to Gson.
        val targetReportListType = object : TypeToken<List<String>>() {}.type

        // Gson returns null for a null string, so this list is null when the key is absent.
        val targetReportListModel: List<String>? =
            gson.fromJson(targetReportListWorkerString, targetReportListType)


        val inputDataModel = gson.fromJson(liveSignalReportString, SendReportWorkerData::class.java)

        // VCU input takes precedence: input that carries both input_data and vcu_input_data sends
        // only the VCU report.
        return if (vcuReportString != null) {
            val vcuInputDataModel =
                gson.fromJson(vcuReportString, SendVcuReportWorkerData::class.java)
            // A VCU string that decodes to null makes the !! throw NullPointerException out of
            // doWork.
            sendVcuDataToCloud(vcuInputDataModel!!)
        } else {
            // This path needs both input_data and TARGET_REPORT_LIST_DATA_KEY; if either is
            // missing, fromJson yields null and the !! throws.
            sendDataToCloud(inputDataModel!!, targetReportListModel!!)
        }
    }

    /**
     * The VCU report goes to the backend the stored login type picks (SendVcuResultTask). Periodic
     * work repeats after a success, so a sent report ends its unique work.
     */
    private fun sendVcuDataToCloud(vcuInputDataModel: SendVcuReportWorkerData): Result = runBlocking {
        // ObjectRef is a mutable box that the send lambda can overwrite across its steps. It
        // starts at retry, which stays the answer unless the lambda sets another.
        val apiFinalResult = Ref.ObjectRef<Result>().apply { element = Result.retry() }
        sendVcuDataToCloudLambda(apiFinalResult, this@SignalReportWorker, vcuInputDataModel)
    }.also { if (it is Result.Success) WorkManager.getInstance(context).cancelUniqueWork(Constant.ALL_REPORT) }

    /**
     * Copies a domain report into the network shape field by field. overallStatus is renamed
     * overAllStatus, and each step in vcuReport is converted through toTestStepDetail.
     */
    internal fun ReportModel.toVcuReport(): VcuReport {
        return VcuReport(
            upgraded_at = this.upgraded_at,
            vin = this.vin,
            odometer_value = this.odometer_value,
            scooter_variant = this.scooter_variant,
            ta100_id = this.ta100_id,
            som_id = this.som_id,
            operation_mode = this.operation_mode,
            user_id = this.user_id,
            version = this.version,
            vcuReport = this.vcuReport.map { it.toTestStepDetail() },
            process = this.process,
            overAllStatus = this.overallStatus,
            stepFailed = this.stepFailed
        )
    }

    /**
     * The data-layer type is fully qualified because the simple name TestStepDetail is bound to
     * the domain import. TestStatus becomes testResult.
     */
    private fun TestStepDetail.toTestStepDetail(): com.brasanix.mfg.diagnostic.data.sendreport.models.TestStepDetail {
        return com.brasanix.mfg.diagnostic.data.sendreport.models.TestStepDetail(
            testName = this.TestName,
            testMode = this.TestMode,
            testResult = this.TestStatus
        )
    }

    /**
     * The arguments are passed to sendDataToCloudRunBlocking in the reverse order, with the target
     * list first.
     */
    private fun sendDataToCloud(inputDataModel: SendReportWorkerData, targetReportList: List<String>) =
        sendDataToCloudRunBlocking(targetReportList, inputDataModel)

    /** The session of the report's VIN, looked up for sendDataToCloudResult. */
    internal suspend fun getSessionIdResult(data: SendReportWorkerData) = fetchSessionId(this, data)

    /** Sends the report to the backend the stored login type picks. */
    internal suspend fun safeApiCall(
        sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
        data: SendReportWorkerData
    ) = sendReportApiResult(this, sessionId, data)

    // Clears the local data of every report module in the target list
    internal suspend fun clearRelevantDb(targetList: List<String>) {
        // The use cases run in list order. A name listed twice clears its store twice, and an
        // empty list clears nothing.
        for (item in targetList) {
            // Names outside these five are ignored. BMS, MCU and VCU share one use case that takes
            // the module name as its argument.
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

/** Login type 10000: the ApiInterface twin of awaitSessionAndSendReport. */
internal suspend fun sendReportBySession(
    sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
    worker: SignalReportWorker,
    data: SendReportWorkerData,
): SendReportResult? = sessionId.await().successValue()?.sessionId?.let { id ->
    worker.apiService.sendReport(SendReportRequestBody(data.version, data.data), id)
}

/** Login type 10000: the VCU report through ApiInterface. */
internal suspend fun safeApiCallForCode10000(
    sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
    worker: SignalReportWorker,
    vcuInputDataModel: SendVcuReportWorkerData
): SendVcuReportResponseData? = worker.safeApiCallVcu(sessionId, vcuInputDataModel)

/** Login type 20000: the VCU report through DoktorPlantApiInterface. */
internal suspend fun safeApiCallForCode20000(
    sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
    worker: SignalReportWorker,
    vcuInputDataModel: SendVcuReportWorkerData
): SendVcuReportResponseData? = worker.safeApiCallDoktorPlant(sessionId, vcuInputDataModel)

/**
 * Builds a SendVcuResultTask from the holder, the worker and the data, then invokes it with the
 * calling scope. Its Result is returned as is.
 */
internal suspend fun CoroutineScope.sendVcuDataToCloudResult(
    apiFinalResult: Ref.ObjectRef<ListenableWorker.Result>,
    worker: SignalReportWorker,
    data: SendVcuReportWorkerData
): ListenableWorker.Result = SendVcuResultTask(apiFinalResult, worker, data)(this)
