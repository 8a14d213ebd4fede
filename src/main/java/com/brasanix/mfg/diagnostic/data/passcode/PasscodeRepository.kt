/*
 * Fetches a passcode for the given request data from one of two backends and returns either a
 * typed failure or a domain response. getPasscode reads the stored login type, picks the matching
 * API, turns the request into a PasscodeBody and hands the call to safeApiCall. safeApiCall runs
 * the request, maps the result's inner data to PasscodeResponseData, and turns exceptions into
 * failure values. Apart from coroutine cancellation, the caller gets these errors as values rather
 * than exceptions.
 */
package com.brasanix.mfg.diagnostic.data.passcode

import android.util.Log

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeBody
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeResult
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeResultData
import com.brasanix.mfg.diagnostic.domain.passcode.models.IPasscodeRequestData
import com.brasanix.mfg.diagnostic.domain.passcode.models.IPasscodeResponseData
import com.brasanix.mfg.diagnostic.domain.passcode.repository.IPasscodeRepository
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

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * Holds the two API clients and the preference repository that chooses between them.
 */
class PasscodeRepository(
    private val apiInterface: ApiInterface,
    private val doktorPlantApiInterface: DoktorPlantApiInterface,
    private val sharedPrefRepository: ISharedPrefRepository
) : IPasscodeRepository {

    override suspend fun getPasscode(
        passcodeRequestData: IPasscodeRequestData
    ): Either<IFailure, IPasscodeResponseData> {
        // The stored login type selects which backend serves the passcode
        return when (sharedPrefRepository.getLoginType().successValue()) {
            // Only 10000 and 20000 lead to a network call; any other login type returns an Other
            // failure without making a request.
            10000 -> safeApiCall {
                apiInterface.getPasscode(
                    passcodeRequestData.toPasscodeBody()
                )
            }
            20000 -> safeApiCall {
                doktorPlantApiInterface.getPasscode(
                    passcodeRequestData.toPasscodeBody()
                )
            }
            else -> Either.Error(
                Failure.DisplayableErrors.Other(ErrorModel("Could not get login type"))
            )
        }
    }

    // Runs the call on the IO dispatcher and maps any exception other than coroutine cancellation to a failure
    private suspend inline fun safeApiCall(
        crossinline call: suspend () -> PasscodeResult
    ): Either<IFailure, IPasscodeResponseData> {
        return try {
            // The call is crossinline, so it can be invoked inside this withContext lambda.
            val data = withContext(Dispatchers.IO) { call() }
            AppLogger.d("safeApiCall", "Api call successful")
            // The mapping runs inside the try, so an exception thrown while mapping also ends up
            // as a failure value.
            Either.Success(data.data.toPasscodeResponse())
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates; otherwise the generic catch below would
            // swallow it and report it as an Unknown failure.
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            Log.e("apitest", "======  error ${e.printStackTrace()}")
            Log.e("apitest", "======  error ${e.localizedMessage}")
            // Order matters here: SocketTimeoutException and UnknownHostException are both
            // IOExceptions, so they must be matched before the IOException branch or they would be
            // reported as Network failures.
            when (e) {
                is HttpException -> {
                    // The error body is read once, and the message is reused by every status
                    // branch below.
                    val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error $errorMsg")
                    Log.e("apitest", "======  error  code $errorMsg")
                    // For example, status 409 gives ConflictError, 400 gives BadRequest400Error,
                    // and 500 or any other code gives Other with the same message.
                    when {
                        e.response()?.code() == 409 -> Either.Error(
                            HttpConflictErrors.ConflictError(errorMsg)
                        )
                        e.response()?.code() == 400 -> {
                            Log.e("apitest", "======  is 400 errrrrrr $errorMsg")
                            Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                        }
                        else -> Either.Error(Failure.DisplayableErrors.Other(errorMsg))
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
     * Only qrData from the request goes into the body.
     */
    private fun IPasscodeRequestData.toPasscodeBody() = PasscodeBody(this.qrData)

    private fun PasscodeResultData.toPasscodeResponse(): IPasscodeResponseData{
        AppLogger.d("PasscodeRepository", "mapping passcode result")
        // passcode and timeStamp are non-null here; vinNo is nullable and is passed through
        // unchanged.
        val passcodeResponse = PasscodeResponseData(this.passcode, this.timeStamp, this.vinNo)
        AppLogger.d("PasscodeRepository", "passcode response created")
        return passcodeResponse
    }

    /**
     * Implements the domain interface, so callers only see IPasscodeResponseData.
     */
    data class PasscodeResponseData(
        override val passcode: String,
        override val timeStamp: String,
        override val vinNo: String?
    ): IPasscodeResponseData
}
