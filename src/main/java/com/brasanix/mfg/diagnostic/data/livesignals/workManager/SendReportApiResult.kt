/*
 * Sends a signal report for a worker and turns the outcome into an Either. The stored login type
 * must be 10000 or 20000, and any other value stops before a network call. The send runs on the IO
 * dispatcher through a helper chosen by login type. A returned response becomes a success, and
 * exceptions become typed failures by HTTP status or exception class, with coroutine cancellation
 * the only one passed through.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import android.util.Log
import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResult
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResultData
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

internal suspend fun sendReportApiResult(
    worker: SignalReportWorker,
    sessionId: Deferred<Either<IFailure, ISessionDataModel>>,
    data: SendReportWorkerData,
): Either<Failure.HttpErrors, SendReportResultData?> {
    // A null login type fails both comparisons below, so it is rejected like an unknown value.
    val loginType = worker.sharedPrefRepository.getLoginType().successValue()
    // Only the two known login types may send a report
    if (loginType != 10000 && loginType != 20000) {
        val errorMessage = ErrorModel(
            "Could not get login type",
        )
        return Either.Error(Failure.DisplayableErrors.Other(errorMessage))
    }
    return try {
        val response: SendReportResult? =
            withContext(Dispatchers.IO) {
                // Type 10000 goes through sendReportBySession, and 20000 goes through
                // awaitSessionAndSendReport, which returns null instead of sending when no session
                // id is available.
                if (loginType == 10000) {
                    sendReportBySession(sessionId, worker, data)
                } else {
                    awaitSessionAndSendReport(sessionId, worker, data)
                }
            }

        // A null response still counts as success and gives Either.Success(null), so callers must
        // treat null data as no report result.
        handleSendReportSuccess(response)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        // Every caught exception other than coroutine cancellation becomes an Either.Error, so the
        // caller branches on the result.
        handleSendReportFailure(exception)
    }
}

private fun handleSendReportSuccess(response: SendReportResult?): Either<Failure.HttpErrors, SendReportResultData?> {
    AppLogger.d("safeApiCall", "Api call successful")
    AppLogger.d(SignalReportWorker.TAG, "api response received $response")
    return Either.Success(response?.data)
}

private fun handleSendReportFailure(exception: Exception): Either<Failure.HttpErrors, SendReportResultData?> {
    AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n" + exception.message)
    exception.printStackTrace()
    Log.e("apitest", "======  error " + Unit)
    Log.e("apitest", "======  error " + exception.localizedMessage + "")

    // Branch order matters: SocketTimeoutException and UnknownHostException are IOException
    // subclasses, so they must be matched before the IOException branch or they would be reported
    // as plain network errors.
    return when (exception) {
        is HttpException -> {
            // The error body can be read only once, so it is read into a string here and the
            // parsed message is reused for every status branch.
            val data = exception.response()?.errorBody()?.string()
            val errorMessage = getErrorMsg(data)
            Log.e("apitest", "======  error " + errorMessage)
            Log.e("apitest", "======  error  code " + errorMessage)
            // For example a 409 becomes ConflictError and a 400 becomes BadRequest400Error, while
            // a 500 or a missing response falls to Other with the same parsed message.
            when (exception.response()?.code()) {
                409 -> Either.Error(HttpConflictErrors.ConflictError(errorMessage))

                400 -> {
                    Log.e("apitest", "======  is 400 errrrrrr " + errorMessage)

                    Either.Error(HttpConflictErrors.BadRequest400Error(errorMessage))
                }

                else -> Either.Error(Failure.DisplayableErrors.Other(errorMessage))
            }
        }

        is SocketTimeoutException -> {
            val errorMessage = ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
            Either.Error(Failure.DisplayableErrors.Timeout(errorMessage))
        }

        is UnknownHostException -> {
            val errorMessage = ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
            Either.Error(Failure.DisplayableErrors.ConnectivityError(errorMessage))
        }

        is IOException -> {
            val errorMessage = ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
            Either.Error(Failure.DisplayableErrors.Network(errorMessage))
        }

        else -> {
            val errorMessage = ErrorModel("DEFAULT_ERROR_MSG", exception.localizedMessage)
            Either.Error(Failure.DisplayableErrors.Unknown(errorMessage))
        }
    }
}
