/*
 * Fetches config file download details from one of two gRPC API interfaces and returns either a
 * mapped response list or a failure. The interface is chosen by the login type stored in shared
 * preferences. getConfigFileUrl reads that login type, picks the interface and hands the call to
 * safeApiCall. safeApiCall runs the call on the IO dispatcher, maps the artefact responses through
 * toConfigFileUrlResponseList, and turns exceptions into IFailure values. No state is kept between
 * calls beyond the injected dependencies.
 */
package com.brasanix.mfg.grpc.data.config.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlRequestData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseList
import com.brasanix.mfg.grpc.domain.config.repostory.IConfigRepository
import com.brasanix.mfg.grpc.network.GrpcApiInterface
import com.brasanix.mfg.grpc.network.GrpcPlantApiInterface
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The two API interfaces are internal rather than private, so other code in the same module can
 * reach them.
 */
class ConfigRepository constructor(
    private val sharedPrefRepository: IGrpcSharedPrefRepository,
    internal val apiInterface: GrpcApiInterface,
    internal val plantApiInterface: GrpcPlantApiInterface
) : IConfigRepository {

    /**
     * Both branches send the same type, tags and version fields, so the request does not change
     * with the chosen interface.
     */
    override suspend fun getConfigFileUrl(
        configFileUrlRequestData: IConfigFileUrlRequestData
    ): Either<IFailure, IConfigFileUrlResponseList> {
        val loginType = sharedPrefRepository.getLoginType().successValue()
        // 10000 selects the gRPC API, 20000 the plant gRPC API
        return if (loginType == 10000) safeApiCall(Dispatchers.IO, {
            apiInterface.getConfigUrl(
                configFileUrlRequestData.type,
                configFileUrlRequestData.tags,
                configFileUrlRequestData.version
            )
        }) { httpSuccessResponse ->
            httpSuccessResponse.data.artefactGetResponses.toConfigFileUrlResponseList()
        } else if (loginType == 20000) safeApiCall(Dispatchers.IO, {
            plantApiInterface.getConfigUrl(
                configFileUrlRequestData.type,
                configFileUrlRequestData.tags,
                configFileUrlRequestData.version
            )
        }) { httpSuccessResponse ->
            httpSuccessResponse.data.artefactGetResponses.toConfigFileUrlResponseList()
        } else{
            Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel("Could not get login type")
                )
            )
        }
    }

    /**
     * Runs [apiCall] on [dispatcher], maps its result with [mapSuccess] and turns any
     * exception other than coroutine cancellation into the matching failure.
     */
    private suspend inline fun <T, R> safeApiCall(
        dispatcher: CoroutineDispatcher,
        crossinline apiCall: suspend () -> T,
        mapSuccess: (T) -> R
    ): Either<IFailure, R> = try {
        // Only apiCall runs on the given dispatcher; mapSuccess runs afterwards in the caller's
        // context.
        val response = withContext(dispatcher) { apiCall() }
        AppLogger.d("safeApiCall", "Api call successful")
        Either.Success(mapSuccess(response))
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so this catch must stay before the general
        // one; rethrowing lets coroutine cancellation propagate instead of becoming a failure.
        throw e
    } catch (e: Exception) {
        AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
        Log.e("apitest", "======  error ${e.printStackTrace()}")
        Log.e("apitest", "======  error ${e.localizedMessage}")
        // SocketTimeoutException and UnknownHostException are both IOException subclasses, so they
        // must be tested before the IOException branch or they would be reported as plain Network
        // failures.
        when (e) {
            is HttpException -> {
                // The error body is read once here and reused by every status branch below; if
                // there is no response, null is passed to getErrorMsg.
                val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                Log.e("apitest", "======  error $errorMsg")
                Log.e("apitest", "======  error  code $errorMsg")
                // A 409 status gives a ConflictError and a 400 gives a BadRequest400Error; any
                // other code, for example 500, gives an Other displayable error with the same
                // message.
                when {
                    e.response()?.code() == 409 -> Either.Error(HttpConflictErrors.ConflictError(errorMsg))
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
