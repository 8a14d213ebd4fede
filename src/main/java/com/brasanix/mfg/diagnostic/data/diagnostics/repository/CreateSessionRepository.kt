/*
 * Creates a diagnostic session through one of two API services, picked by the login type stored in
 * shared preferences, and returns the outcome as an Either rather than throwing. createSession
 * rejects any login type other than the two it supports, sends the mapped request on the IO
 * dispatcher, and turns the response data into a SessionDataModel. Any failure except coroutine
 * cancellation goes to handleError, which maps the exception type and HTTP status to a failure
 * type. The class keeps no mutable state of its own.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.diagnostics.models.CreateSessionData
import com.brasanix.mfg.diagnostic.data.diagnostics.models.CreateSessionRequestBody
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.SessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.repository.ICreateSessionRepository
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
 * Holds the two services and the preference repository only, so calls share no state between them.
 */
class CreateSessionRepository(
    private val apiInterface : ApiInterface,
    private val doktorPlantApiInterface : DoktorPlantApiInterface,
    private val sharedPrefRepository : ISharedPrefRepository
) : ICreateSessionRepository {

    /**
     * @param createSessionRequestBody
     * @return Either<IFailure, ISessionDataModel>
     */
    override suspend fun createSession(createSessionRequestBody: CreateSessionBody): Either<IFailure, ISessionDataModel> {
        // The login type decides which service receives the request.
        val logType = sharedPrefRepository.getLoginType().successValue()
        // A value other than 10000 or 20000 returns an Other error before any network call is
        // made.
        if ((logType != 10000) && (logType != 20000))
        {
            val error = ErrorModel("Could not get login type")
            return Either.Error(Failure.DisplayableErrors.Other(error))
        }
        return try {
            // withContext moves the blocking call onto Dispatchers.IO and returns its response to
            // the caller's context.
            val call = withContext(Dispatchers.IO) {
                // 10000 routes to apiInterface; the only other value that reaches here, 20000,
                // routes to doktorPlantApiInterface.
                if (logType == 10000) {
                    apiInterface.createSession(createSessionRequestBody.toRequestBody())
                } else {
                    doktorPlantApiInterface.createSession(createSessionRequestBody.toRequestBody())
                }
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(call.data.toSessionDataModel())

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n" + e.message)
            handleError(e)
        }
    }

    private fun handleError(e: Exception): Either.Error<IFailure> {
        e.printStackTrace()
        Log.e("apitest", "======  error " + Unit)
        Log.e("apitest", "======  error " + e.localizedMessage)
        // Branch order matters: SocketTimeoutException and UnknownHostException are subclasses of
        // IOException, so they must be tested first or they would be reported as Network errors.
        when (e) {
            is HttpException -> {
                // The error body is read once here and the same message is used for every status
                // branch below.
                val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                Log.e("apitest", "======  error " + errorMsg)
                Log.e("apitest", "======  error  code " + errorMsg)
                // For example, a 409 response becomes ConflictError, a 400 becomes
                // BadRequest400Error, and a 500 or a missing response falls through to Other.
                if (e.response()?.code() == 409) {
                    return Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                } else if(e.response()?.code() == 400)
                {
                    Log.e("apitest", "======  is 400 errrrrrr " + errorMsg)
                    return Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                }
                else {
                    return Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                }
            }
            is SocketTimeoutException -> {
                // Non-HTTP failures share the same default message key and carry the exception's
                // localized message as detail.
                val error = ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                return Either.Error(Failure.DisplayableErrors.Timeout(error))
            }
            is UnknownHostException -> {
                val error = ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                return Either.Error(Failure.DisplayableErrors.ConnectivityError(error))
            }
            is IOException -> {
                val error = ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                return Either.Error(Failure.DisplayableErrors.Network(error))
            }
            else -> {
                val error = ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                return Either.Error(Failure.DisplayableErrors.Unknown(error))
            }
        }
    }

    /**
     * Only sessionId and vin are carried into the domain model.
     */
    private fun CreateSessionData.toSessionDataModel(): ISessionDataModel =
        SessionDataModel(this.sessionId, this.vin)

    /**
     * Copies createdBy, metaData and vin unchanged into the network request body.
     */
    private fun CreateSessionBody.toRequestBody(): CreateSessionRequestBody{
        return CreateSessionRequestBody(this.createdBy, this.metaData, this.vin)
    }
}
