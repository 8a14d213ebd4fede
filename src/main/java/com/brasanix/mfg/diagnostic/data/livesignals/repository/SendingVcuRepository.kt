/*
 * Sends vehicle diagnostic reports and captured images to a backend, turning each call's outcome
 * into an Either instead of letting exceptions escape. sendVcuReport reads the stored login type
 * to choose one of two API interfaces, converts the domain report into the network model through
 * the extension mappers, and runs the call on the IO dispatcher. HTTP status codes and I/O
 * exception types are mapped to distinct failure types the caller can react to. sendVcuReportRetry
 * does not upload at all: it serializes the request into WorkManager input data and schedules a
 * periodic worker under one unique name, so later retries replace earlier ones.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.repository

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.google.gson.Gson
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.data.livesignals.workManager.SignalReportWorker
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendImageCaptured
import com.brasanix.mfg.diagnostic.data.sendreport.models.VcuReport
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingVcuDataRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Holds no mutable state of its own; the login type stored behind sharedPrefRepository is read on
 * every sendVcuReport call, so changing it affects the next upload without rebuilding this object.
 */
class SendingVcuRepository(
    private val gson: Gson,
    private val sharedPrefRepository: ISharedPrefRepository,
    internal val vcuApiInterface: ApiInterface,
    internal val doktorPlantVcuApiInterface: DoktorPlantApiInterface,

    ) : ISendingVcuDataRepository {

    companion object {
        /**
         * simpleName is nullable, so toString turns it into a non-null tag for the log calls.
         */
        private val TAG = SendingVcuRepository::class.simpleName.toString()
    }

    /**
     * Returns Success only after the chosen API call returns without throwing; every failure other
     * than coroutine cancellation comes back as Either.Error rather than as a thrown exception.
     */
    override suspend fun sendVcuReport(
        params: SendVcuReportRequestModel,
        sessionId: String
    ): Either<IFailure, Unit> {

        // The outcome of the upload goes back to the caller, so a failure reaches its fallback
        return when (sharedPrefRepository.getLoginType().successValue()) {
            // login type 10000 reports through the plant API
            10000 -> {
                // The conversion by toVcuReport happens inside the IO block, so a fault while
                // mapping the report is also caught below and reported as an Unknown failure.
                try {
                    val response = withContext(Dispatchers.IO) {
                        vcuApiInterface.sendVcuReport(params.data.toVcuReport(), sessionId)
                    }
                    AppLogger.d("safeApiCall", "Api call successful")
                    Either.Success(AppLogger.d(TAG, "Vcu Report Sent ${response}.status"))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
                    e.printStackTrace()
                    Log.e("apitest", "======  error ${Unit}")
                    Log.e("apitest", "======  error ${e.localizedMessage}")
                    // Branch order matters: SocketTimeoutException and UnknownHostException are
                    // both IOException subclasses, so placing the IOException branch first would
                    // classify a timeout as a generic Network failure. HttpException is not an
                    // IOException and is matched on its own.
                    when (e) {
                        is HttpException -> {
                            // The error body stream can be read only once, so the message is
                            // pulled out here and reused for every status branch.
                            val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                            Log.e("apitest", "======  error $errorMsg")
                            Log.e("apitest", "======  error  code $errorMsg")
                            // Example: a 409 response becomes ConflictError, a 400 becomes
                            // BadRequest400Error, and anything else, such as 500, becomes Other
                            // carrying the same parsed message.
                            if (e.response()?.code() == 409) {
                                Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                            } else if (e.response()?.code() == 400) {
                                Log.e("apitest", "======  is 400 errrrrrr $errorMsg")
                                Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                            } else {
                                Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                            }
                        }
                        is SocketTimeoutException -> Either.Error(
                            Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                        is UnknownHostException -> Either.Error(
                            Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                        is IOException -> Either.Error(
                            Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                        else -> Either.Error(
                            Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                    }
                }
            }
            // login type 20000 reports through the Doktor plant API
            20000 -> {
                // Same flow as the branch above, only sent through doktorPlantVcuApiInterface;
                // both branches share the error mapping, so a change to one should usually be made
                // to the other.
                try {
                    val response = withContext(Dispatchers.IO) {
                        doktorPlantVcuApiInterface.sendVcuReport(
                            params.data.toVcuReport(),
                            sessionId
                        )
                    }
                    AppLogger.d("safeApiCall", "Api call successful")
                    Either.Success(AppLogger.d(TAG, "Vcu Report Sent wirh ${response}.status"))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
                    e.printStackTrace()
                    Log.e("apitest", "======  error ${Unit}")
                    Log.e("apitest", "======  error ${e.localizedMessage}")
                    when (e) {
                        is HttpException -> {
                            val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                            Log.e("apitest", "======  error $errorMsg")
                            Log.e("apitest", "======  error  code $errorMsg")
                            if (e.response()?.code() == 409) {
                                Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                            } else if (e.response()?.code() == 400) {
                                Log.e("apitest", "======  is 400 errrrrrr $errorMsg")
                                Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                            } else {
                                Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                            }
                        }
                        is SocketTimeoutException -> Either.Error(
                            Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                        is UnknownHostException -> Either.Error(
                            Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                        is IOException -> Either.Error(
                            Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                        else -> Either.Error(
                            Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                        )
                    }
                }
            }
            else -> {
                // Any other login type value gets no upload.
                Either.Error(
                    Failure.DisplayableErrors.Other(
                        ErrorModel(
                            "Could not get login type"
                        )
                    )
                )
            }
        }
    }

    /**
     * Wraps the raw string in SendImageCaptured and always uses vcuApiInterface, whatever the
     * login type is; on success it returns the response field of the body.
     */
    override suspend fun sendImageToBackend(params: String): Either<IFailure, String> {
        val sendImageCaptured = SendImageCaptured(params)

        return try {
            val response = withContext(Dispatchers.IO) {
                vcuApiInterface.sendImageToBackend(sendImageCaptured)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            AppLogger.d(TAG, "Vcu Image Send Response ${response}.status")
            Either.Success(response.response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${e.localizedMessage}")
            // Uses the same exception-to-failure mapping as sendVcuReport, with identical branch
            // order and the same reasons for it.
            when (e) {
                is HttpException -> {
                    val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error $errorMsg")
                    Log.e("apitest", "======  error  code $errorMsg")
                    if (e.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    } else if (e.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr $errorMsg")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                    }
                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage))
                )
            }
        }
    }


    /**
     * Copies the domain report field by field into the network model; most names stay the same,
     * but overallStatus is written into overAllStatus. Each step of vcuReport is converted in
     * order, so an empty step list becomes an empty list.
     */
    internal fun ReportModel.toVcuReport(): VcuReport {
        return VcuReport(
            upgraded_at = upgraded_at,
            vin = vin,
            odometer_value = odometer_value,
            scooter_variant = scooter_variant,
            ta100_id = ta100_id,
            som_id = som_id,
            operation_mode = operation_mode,
            user_id = user_id,
            version = version,
            vcuReport = vcuReport.map { it.toTestStepDetail() },
            process = process,
            overAllStatus = overallStatus,
            stepFailed = stepFailed
        )
    }

    /**
     * The fully qualified name is needed because the imported TestStepDetail is the domain class,
     * and the data class has the same simple name. TestName, TestMode and TestStatus become
     * testName, testMode and testResult.
     */
    private fun TestStepDetail.toTestStepDetail(): com.brasanix.mfg.diagnostic.data.sendreport.models.TestStepDetail {
        return com.brasanix.mfg.diagnostic.data.sendreport.models.TestStepDetail(
            testName = TestName,
            testMode = TestMode,
            testResult = TestStatus
        )
    }

    /**
     * Success here means only that the work was enqueued; whether the report is actually delivered
     * is decided later by SignalReportWorker.
     */
    override suspend fun  sendVcuReportRetry(
        params: SendVcuReportRequestModel,
        sessionId: String,
        context: Context
    ): Either<IFailure,Unit>{
        return setPeriodicWorkRequest(context, params)
    }



    /**
     * WorkManager.getInstance throws when WorkManager has not been initialized; that and any build
     * or enqueue failure end in the catch and come back as a FeatureFailure.
     */
    private fun setPeriodicWorkRequest(context: Context, params: SendVcuReportRequestModel): Either<IFailure, Unit> {
        return try {
            WorkManager.getInstance(context).let {workManagerInstance  ->
                val JOBNAME = "ALL_REPORT"
                val inputData = buildData(params)
                // Fifteen minutes is the shortest repeat interval WorkManager allows for periodic
                // work.
                val request = PeriodicWorkRequest.Builder(
                    SignalReportWorker::class.java,
                    15,
                    TimeUnit.MINUTES
                )
                    .addTag(JOBNAME)
                    .setInputData(inputData)
                    .build()
                // Because of the unique name and the REPLACE policy, each new call cancels any
                // periodic work already queued under that name, so only the most recent report
                // payload keeps retrying.
                workManagerInstance.enqueueUniquePeriodicWork(
                    JOBNAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    request
                )
            }
            unitSuccess
        } catch (e: Exception) {
            AppLogger.e(TAG, "setPeriodicWorkRequest ", e)
            Either.Error(Failure.FeatureFailure(ErrorModel("")))
        }
    }


    /**
     * The request is stored as one JSON string under the key "vcu_input_data", so whatever reads
     * this input must use the same key and decode the same SendVcuReportWorkerData shape.
     * WorkManager Data has a fixed size limit and build throws when it is exceeded, which
     * setPeriodicWorkRequest catches as a failure.
     */
    private fun buildData(incomingData: SendVcuReportRequestModel): Data {
        val jsonObject = gson.toJson(incomingData.toSendReportWorkerData())
        return Data.Builder()
            .putString("vcu_input_data", jsonObject)
            .build()
    }


    /**
     * Only vinNo and data are put into the worker payload; the worker input carries nothing else
     * from the request.
     */
    private fun SendVcuReportRequestModel.toSendReportWorkerData(): SendVcuReportWorkerData {
        return SendVcuReportWorkerData(
            vinNo = this.vinNo,
            data = this.data
        )
    }
}
