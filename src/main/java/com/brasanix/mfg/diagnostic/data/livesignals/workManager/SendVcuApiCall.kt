/*
 * Performs the VCU report upload inside a background worker and folds every outcome into an
 * Either. SendVcuResultTask builds it with the worker, a still-running session lookup and the
 * report input, then invokes it once. The call reads the login type from the worker's
 * sharedPrefRepository, runs one of two upload helpers on the IO dispatcher and maps failures onto
 * the Failure hierarchy. No state is kept between calls.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import android.util.Log

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendVcuReportResponseScooterDetails
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * Uploads the VCU report for one vehicle. It picks the call from the stored login type and turns
 * every thrown exception other than coroutine cancellation into an Either error.
 */
class SendVcuApiCall(
    private val worker: SignalReportWorker,
    private val sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
    private val vcuInputDataModel: SendVcuReportWorkerData
) {
    /**
     * Returns Success with the response's data field, which may be null even when the HTTP call
     * succeeded, or Error with a Failure.HttpErrors subtype; only cancellation escapes as an
     * exception.
     */
    suspend operator fun invoke(): Either<Failure.HttpErrors, SendVcuReportResponseScooterDetails?> {
        // The stored login type is compared by value with two Int literals, so any other value
        // goes to the final else branch without a network call.
        val loginType = worker.sharedPrefRepository.getLoginType().successValue()
        // Only login types 10000 and 20000 have an upload call; anything else is an error
        return if (loginType == 10000 || loginType == 20000) {
            try {
                // The chosen helper runs on Dispatchers.IO and its return value becomes
                // sendVcuReportResponseData; the session Deferred is passed through as is and is
                // not awaited here.
                val sendVcuReportResponseData = withContext(Dispatchers.IO) {
                    if (loginType == 10000) {
                        safeApiCallForCode10000(
                            sessionId = sessionId,
                            worker = worker,
                            vcuInputDataModel = vcuInputDataModel
                        )
                    } else {
                        safeApiCallForCode20000(
                            sessionId = sessionId,
                            worker = worker,
                            vcuInputDataModel = vcuInputDataModel
                        )
                    }
                }
                AppLogger.d("safeApiCall", "Api call successful")
                AppLogger.d(SignalReportWorker.TAG, "api response received $sendVcuReportResponseData")
                Either.Success(sendVcuReportResponseData?.data)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.d(
                    "safeApiCall",
                    "Exception occurred while making an http call}\n${e.message}"
                )
                e.printStackTrace()
                Log.e("apitest", "======  error " + Unit)
                Log.e("apitest", "======  error " + e.localizedMessage)
                // Branch order matters: SocketTimeoutException and UnknownHostException are both
                // IOException subclasses, so moving the IOException branch above them would report
                // timeouts and unknown hosts as generic Network errors.
                when (e) {
                    is HttpException -> {
                        // The error body is read once here and the message is reused by every
                        // status branch; if e.response() is null, both code checks below fail and
                        // the result is DisplayableErrors.Other.
                        val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                        Log.e("apitest", "======  error " + errorMsg)
                        Log.e("apitest", "======  error  code " + errorMsg)
                        // For example, a 409 response becomes ConflictError and a 400 becomes
                        // BadRequest400Error, both carrying the same parsed message, while any
                        // other status such as 500 becomes Other.
                        if (e.response()?.code() == 409) {
                            Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                        } else if (e.response()?.code() == 400) {
                            Log.e("apitest", "======  is 400 errrrrrr " + errorMsg)
                            Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                        } else {
                            Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                        }
                    }
                    is SocketTimeoutException -> {
                        Either.Error(
                            Failure.DisplayableErrors.Timeout(
                                ErrorModel(
                                    "DEFAULT_ERROR_MSG",
                                    e.localizedMessage
                                )
                            )
                        )
                    }
                    is UnknownHostException -> {
                        Either.Error(
                            Failure.DisplayableErrors.ConnectivityError(
                                ErrorModel(
                                    "DEFAULT_ERROR_MSG",
                                    e.localizedMessage
                                )
                            )
                        )
                    }
                    is IOException -> {
                        Either.Error(
                            Failure.DisplayableErrors.Network(
                                ErrorModel(
                                    "DEFAULT_ERROR_MSG",
                                    e.localizedMessage
                                )
                            )
                        )
                    }
                    else -> {
                        Either.Error(
                            Failure.DisplayableErrors.Unknown(
                                ErrorModel(
                                    "DEFAULT_ERROR_MSG",
                                    e.localizedMessage
                                )
                            )
                        )
                    }
                }
            }
        } else {
            // Reached for any login type other than the two handled values; the message is fixed
            // and the session lookup result is never consulted.
            Either.Error(Failure.DisplayableErrors.Other(ErrorModel("Could not get login type")))
        }
    }
}
