/*
 * Reads the stored login type, rejects any value other than the two known codes, then sends the
 * mapped request body to the matching Retrofit interface on the IO dispatcher. The data of a
 * successful response is reduced to a SessionDataModel holding only the session id and VIN.
 * Failures come back as Either.Error values. HTTP 409 and 400 responses, timeouts, unknown hosts
 * and other I/O errors each get their own failure type.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.diagnostics.models.UpdateSessionData
import com.brasanix.mfg.diagnostic.data.diagnostics.models.UpdateSessionRequestBody
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.DoktorPlantApiInterface
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.SessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.UpdateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.repository.IUpdateSessionRepository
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
 * Sends session updates to one of two backends, chosen by the stored login type, and turns every
 * failure other than coroutine cancellation into an IFailure instead of throwing.
 */
class UpdateSessionRepository(
    private val apiInterface: ApiInterface,
    private val doktorPlantApiInterface: DoktorPlantApiInterface,
    private val sharedPrefRepository: ISharedPrefRepository,

    ):   IUpdateSessionRepository {
    override suspend fun updateSession(updateSessionBody: UpdateSessionBody):  Either<IFailure,ISessionDataModel> {
        // The login type is read on every call rather than cached, so the chosen backend follows
        // whatever value is stored at the time of each update.
        val loginInfo = sharedPrefRepository.getLoginType()

        // 10000 goes to the main API, 20000 to the plant API
        if(!(loginInfo.successValue() == 10000 || loginInfo.successValue() == 20000)){
            // This returns before any network call is made, so an unrecognised login type never
            // reaches the try block or its logging.
            return Either.Error(Failure.DisplayableErrors.Other(ErrorModel("Could not get login type")))
        }

        return try {
            // Both branches send the same mapped body and differ only in the target interface. The
            // call runs on Dispatchers.IO whatever dispatcher the caller is on.
            val response = withContext(Dispatchers.IO) {
                if(loginInfo.successValue() == 10000){
                    apiInterface.updateSession(updateSessionBody.toRequestBody())
                }else{
                    doktorPlantApiInterface.updateSession(updateSessionBody.toRequestBody())
                }

            }
            AppLogger.d("safeApiCall", "Api call successful")
            // Only sessionId and vin are carried over from the response data. Any other fields in
            // it are dropped.
            Either.Success(response.data.toSessionDataModel())
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation still propagates. Without this, the broad
            // Exception catch below would turn a cancelled call into an Unknown failure.
            throw exception
        }catch (exception : Exception){
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exception.message}")
            Log.e("apitest","======  error ${exception.printStackTrace()}")
            Log.e("apitest","======  error ${exception.localizedMessage}")
            // The branch order matters. SocketTimeoutException and UnknownHostException are both
            // IOException subclasses, so they must be tested before the IOException branch or they
            // would be reported as generic Network failures.
            return when(exception) {
                is HttpException -> {
                    val exceptionResponse = exception.response()
                    // A response's error body can be consumed only once, so its text is captured
                    // here and reused by every branch below.
                    val errorMsg = (exceptionResponse?.errorBody()?.string()).getErrorMsg()
                    Log.e("apitest","======  error ${errorMsg}")
                    Log.e("apitest","======  error  code ${errorMsg}")
                    // A null response gives a null code, which matches neither 409 nor 400 and
                    // falls through to the Other branch.
                    if (exceptionResponse?.code() == 409 ) {
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    }else if (exceptionResponse?.code() == 400 ) {
                        Log.e("apitest","======  is 400 errrrrrr ${errorMsg}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                    }
                }
                is SocketTimeoutException -> Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel(
                    "DEFAULT_ERROR_MSG", exception.localizedMessage)))
                is UnknownHostException -> Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel(
                    "DEFAULT_ERROR_MSG", exception.localizedMessage)))
                is IOException -> Either.Error(Failure.DisplayableErrors.Network(ErrorModel(
                    "DEFAULT_ERROR_MSG", exception.localizedMessage)))
                else -> Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel(
                    "DEFAULT_ERROR_MSG", exception.localizedMessage)))
            }
        }
    }

    /**
     * Builds the domain model from the response payload, keeping only the session id and VIN.
     */
    private fun UpdateSessionData.toSessionDataModel(): ISessionDataModel {
        return SessionDataModel(this.sessionId, this.vin)
    }

    /**
     * Copies the domain body field by field into the request type, in constructor order. Both
     * backends receive this same request type.
     */
    private fun UpdateSessionBody.toRequestBody(): UpdateSessionRequestBody {
        return UpdateSessionRequestBody(
            this.id,
            this.metaData,
            this.status,
            this.updatedBy,
        )
    }
}
