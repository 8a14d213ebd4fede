/*
 * Fetches ADB key data from a remote service and turns the outcome into an Either of failure or
 * result. Each call first reads the login type from the shared-preference repository, and that
 * value decides which API interface is used or whether the call is refused. Network calls run on
 * the IO dispatcher. Any exception other than cancellation becomes an IFailure variant chosen by
 * exception type and HTTP status. No state is kept between calls, so calls need no set order.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.data.update.models.AdbKeyResult
import com.brasanix.mfg.diagnostic.data.update.models.AdbKeyResultData
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcRequest
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcResult
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyResponseData
import com.brasanix.mfg.diagnostic.domain.update.model.IAdbKeyRequestData
import com.brasanix.mfg.diagnostic.domain.update.model.IAdbKeyResponseData
import com.brasanix.mfg.diagnostic.domain.update.repository.IAdbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import com.brasanix.mfg.retrofit.network.wrapper.getErrorMsg
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Holds two API clients and picks one per call from the stored login type.
 */
class AdbRepository(
    private val vcuApiInterface: ApiInterface,
    private val doktorPlantVcuApiInterface: DoktorPlantApiInterface,
    private val sharedPrefRepository: ISharedPrefRepository
) : IAdbRepository {
    /**
     * Returns the mapped ADB key URL on success, a categorised failure on an exception, or a
     * "Could not get login type" failure when the role code is neither accepted value.
     */
    override suspend fun getAdbKeyUrl(adbKeyRequestData: IAdbKeyRequestData): Either<IFailure, IAdbKeyResponseData> {
        var response: AdbKeyResult
        // The login type is read again on every call, so a change to the stored login type applies
        // to the next request.
        val roleCode = sharedPrefRepository.getLoginType().successValue()
        // Login type 10000 uses the VCU API, 20000 the Doktor Plant API
        if (roleCode == 10000 || roleCode == 20000) {
            try {
                response = if (roleCode == 10000) {
                    // withContext(Dispatchers.IO) runs the request off the caller's dispatcher and
                    // suspends until it returns or throws.
                    withContext(Dispatchers.IO) {
                        vcuApiInterface.getAdbKey(adbKeyRequestData.adbVersion)
                    }
                } else {
                    withContext(Dispatchers.IO) {
                        doktorPlantVcuApiInterface.getAdbKey(adbKeyRequestData.adbVersion)
                    }
                }
                AppLogger.d("safeApiCall", "Api call successful")
                // Only adbKeyUrl is copied out of the service result into the domain model.
                val adbKeyData = toAdbKeyResponseData(response.adbKeyResultData)
                return Either.Success(adbKeyData)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
                e.printStackTrace()
                val errorResp: Any? = Unit
                Log.e("apitest", "======  error $errorResp")
                Log.e("apitest", "======  error ${e.localizedMessage}")
                // Branch order matters: SocketTimeoutException and UnknownHostException are both
                // IOExceptions, so they must be tested before the IOException branch or they would
                // be reported as Network errors.
                return when (e) {
                    is HttpException -> {
                        // The error body is read into a string once and stays null when there is
                        // no response or no body; getErrorMsg turns it into the error model used
                        // by every HTTP branch.
                        val errorBody = e.response()?.errorBody()?.string()
                        val error = getErrorMsg(errorBody)
                        Log.e("apitest", "======  error $error")
                        Log.e("apitest", "======  error  code $error")
                        // Only 409 and 400 get their own conflict types; any other status, for
                        // example 500, falls to DisplayableErrors.Other with the same parsed
                        // error.
                        if (e.response()?.code() == 409) {
                            Either.Error(HttpConflictErrors.ConflictError(error))
                        } else if (e.response()?.code() == 400) {
                            Log.e("apitest", "======  is 400 errrrrrr $error")
                            Either.Error(HttpConflictErrors.BadRequest400Error(error))
                        } else {
                            Either.Error(Failure.DisplayableErrors.Other(error))
                        }
                    }
                    is SocketTimeoutException -> {
                        // Timeout, connectivity, network and unknown failures all carry the fixed
                        // key "DEFAULT_ERROR_MSG" plus the exception's localized message.
                        Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                    is UnknownHostException -> {
                        Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                    is IOException -> {
                        Either.Error(Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                    else -> {
                        Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                }
            }
        }
        // Reached only when the role code is neither 10000 nor 20000, because every path inside
        // the if returns.
        var errorModel = ErrorModel("Could not get login type")
        return Either.Error(Failure.DisplayableErrors.Other(errorModel))
    }

    /**
     * Maps the data-layer result to the domain interface type; no other fields are carried over.
     */
    private fun toAdbKeyResponseData(adbKeyResultData: AdbKeyResultData): IAdbKeyResponseData {
        return AdbKeyResponseData(adbKeyResultData.adbKeyUrl)
    }

    /**
     * Unlike getAdbKeyUrl, this accepts only role code 10000: with 20000 it skips the network and
     * returns the "Could not get login type" failure.
     */
    override suspend fun getAdbGrpcKey(adbGrpcKeyRequest: AdbKeyGrpcRequest): Either<IFailure, AdbKeyGrpcResult> {
        val roleCode = sharedPrefRepository.getLoginType().successValue()

        if (roleCode == 10000) {
            try {
                // The gRPC key request object is passed unchanged to the VCU API on the IO
                // dispatcher.
                val response = withContext(Dispatchers.IO) {
                    vcuApiInterface.getAdbGrpcKey(adbGrpcKeyRequest)
                }
                AppLogger.d("safeApiCall", "Api call successful")
                // The service result is passed through as it is.
                return Either.Success(response)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the calling coroutine is not turned into a failure
                // result.
                throw e
            } catch (e: Exception) {
                AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
                e.printStackTrace()
                val errorResp: Any? = Unit
                Log.e("apitest", "======  error $errorResp")
                Log.e("apitest", "======  error ${e.localizedMessage}")
                // Uses the same exception-to-failure mapping as getAdbKeyUrl, so a change to one
                // mapping has to be made in both methods to keep them consistent.
                return when (e) {
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()?.string()
                        val error = getErrorMsg(errorBody)
                        Log.e("apitest", "======  error $error")
                        Log.e("apitest", "======  error  code $error")
                        if (e.response()?.code() == 409) {
                            Either.Error(HttpConflictErrors.ConflictError(error))
                        } else if (e.response()?.code() == 400) {
                            Log.e("apitest", "======  is 400 errrrrrr $error")
                            Either.Error(HttpConflictErrors.BadRequest400Error(error))
                        } else {
                            Either.Error(Failure.DisplayableErrors.Other(error))
                        }
                    }
                    is SocketTimeoutException -> {
                        Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                    is UnknownHostException -> {
                        Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                    is IOException -> {
                        Either.Error(Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                    else -> {
                        Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
                    }
                }
            }
        }

        // Returned for any role code other than 10000, including a stored login type that could
        // not be read.
        val errorModel = ErrorModel("Could not get login type")
        return Either.Error(Failure.DisplayableErrors.Other(errorModel))
    }
}
