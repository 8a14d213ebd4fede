/*
 * Wraps three profile calls to a cloud service, each keyed by a vehicle identifier and the stored
 * session id, into suspend functions that return Either instead of throwing. Each method runs its
 * request on Dispatchers.IO and returns the response's status string as Either.Success; otherwise
 * it sorts the caught exception into an IFailure. The session id is read from
 * ISharedPrefRepository once, when the repository is built, and all three calls share it. The
 * three methods use the same catch logic and differ only in the API method called and where the
 * status is read from.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.CloudApiInterface
import com.brasanix.mfg.diagnostic.domain.update.repository.IDeleteProfileRepository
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
 * Both dependencies come from the caller, and the class holds no other state besides the session
 * id captured below.
 */
class DeleteProfileRepository(private val cloudApiInterface: CloudApiInterface,
                              private val sharedPrefRepository: ISharedPrefRepository
    ) : IDeleteProfileRepository {

    /**
     * This is evaluated once during construction, so every request from this instance sends the
     * same session id. A session stored later reaches these calls only through a new instance.
     */
    val cidmSessionId = sharedPrefRepository.getSessionId().successValue()


    /**
     * Returns the status string from the response on success. Any Exception other than coroutine
     * cancellation thrown by the call is caught and turned into Either.Error, so callers branch on the result and never need a
     * try/catch of their own.
     */
    override suspend fun deleteProfile(vin:String): Either<IFailure, String> {
        return try {
            // The network call runs on Dispatchers.IO, and withContext hands its result back on
            // the caller's own context.
            val deleteProfileResponse = withContext(Dispatchers.IO) { cloudApiInterface.deleteProfile(cidmSessionId,vin) }
            AppLogger.d("safeApiCall", "Api call successful")
            // Only data.status reaches the caller, and the rest of the response is dropped.
            Either.Success(deleteProfileResponse.data.status)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exception.message}")

            var failure: Either<IFailure, String>
            Log.e("apitest", "======  error ${exception.printStackTrace()}")
            Log.e("apitest", "======  error ${exception.localizedMessage}")
            // Branch order matters here. SocketTimeoutException and UnknownHostException are both
            // subclasses of IOException, so they must be tested before the IOException branch, or
            // every timeout and unknown host would be reported as Network. Any other non-HTTP
            // exception falls to Unknown.
            failure = when (exception) {
                is HttpException ->{
                    // An OkHttp error body can be consumed only once, so its text is read here a
                    // single time and reused below. A null response or body passes null to
                    // getErrorMsg.
                    val nonJsonErrorMsg = exception.response()?.errorBody()?.string()
                    val errortData = getErrorMsg(nonJsonErrorMsg)

                    Log.e("apitest", "======  error ${errortData}")
                    Log.e("apitest", "======  error  code ${errortData}")

                    // Status 409 maps to ConflictError. If response() is null, code() yields null,
                    // so neither comparison matches and the error becomes Other.
                    if (exception.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errortData))
                    }
                    else{
                        // Status 400 maps to BadRequest400Error. Any other code, such as 404 or
                        // 500, falls to DisplayableErrors.Other with the same parsed message.
                        if (exception.response()?.code() == 400) {
                            Log.e("apitest", "======  is 400 errrrrrr ${errortData}")
                            Either.Error(HttpConflictErrors.BadRequest400Error(errortData))
                        }else
                        Either.Error(Failure.DisplayableErrors.Other(errortData))
                    }

                }
                is SocketTimeoutException ->Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
            }
            // The mapped failure is the value of the catch block and therefore the method's return
            // value.
            failure
        }
    }

    /**
     * This follows the same request, cancellation and error mapping as deleteProfile, but calls
     * getProfile. Callers get either the status string or an IFailure, and never an exception
     * other than cancellation.
     */
    override suspend fun getProfile(vin: String): Either<IFailure, String> {
        return try {
            val deleteProfileResponse = withContext(Dispatchers.IO) { cloudApiInterface.getProfile(cidmSessionId,vin) }
            AppLogger.d("safeApiCall", "Api call successful")
            // The status again comes from data.status, so this response nests it the same way the
            // delete response does.
            Either.Success(deleteProfileResponse.data.status)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exception.message}")

            var failure: Either<IFailure, String>
            Log.e("apitest", "======  error ${exception.printStackTrace()}")
            Log.e("apitest", "======  error ${exception.localizedMessage}")
            failure = when (exception) {
                is HttpException ->{
                    val nonJsonErrorMsg = exception.response()?.errorBody()?.string()
                    val errortData = getErrorMsg(nonJsonErrorMsg)

                    Log.e("apitest", "======  error ${errortData}")
                    Log.e("apitest", "======  error  code ${errortData}")

                    // This uses the same split as deleteProfile: 409 to ConflictError, 400 to
                    // BadRequest400Error, and any other or missing code to Other.
                    if (exception.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errortData))
                    }
                    else{
                        if (exception.response()?.code() == 400) {
                            Log.e("apitest", "======  is 400 errrrrrr ${errortData}")
                            Either.Error(HttpConflictErrors.BadRequest400Error(errortData))
                        }else
                        Either.Error(Failure.DisplayableErrors.Other(errortData))
                    }

                }
                is SocketTimeoutException ->Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
            }
            failure
        }
    }

    /**
     * This has the same structure as the two methods above, calling pushProfile with the same
     * captured session id.
     */
    override suspend fun pushProfile(vin: String): Either<IFailure, String> {
        return try {
            val deleteProfileResponse = withContext(Dispatchers.IO) { cloudApiInterface.pushProfile(cidmSessionId,vin) }
            AppLogger.d("safeApiCall", "Api call successful")
            // Unlike the other two methods, the status is read directly on the response object
            // rather than from its data field.
            Either.Success(deleteProfileResponse.status)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${exception.message}")

            var failure: Either<IFailure, String>
            Log.e("apitest", "======  error ${exception.printStackTrace()}")
            Log.e("apitest", "======  error ${exception.localizedMessage}")
            // The branches are checked in the same order, so a SocketTimeoutException from the
            // push call becomes Timeout rather than Network, because its branch comes first.
            failure = when (exception) {
                is HttpException ->{
                    val nonJsonErrorMsg = exception.response()?.errorBody()?.string()
                    val errortData = getErrorMsg(nonJsonErrorMsg)

                    Log.e("apitest", "======  error ${errortData}")
                    Log.e("apitest", "======  error  code ${errortData}")

                    // The status mapping is identical: 409 to ConflictError, 400 to
                    // BadRequest400Error, and everything else to Other.
                    if (exception.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errortData))
                    }
                    else{
                        if (exception.response()?.code() == 400) {
                            Log.e("apitest", "======  is 400 errrrrrr ${errortData}")
                            Either.Error(HttpConflictErrors.BadRequest400Error(errortData))
                        }else
                        Either.Error(Failure.DisplayableErrors.Other(errortData))
                    }

                }
                is SocketTimeoutException -> Either.Error(
                    Failure.DisplayableErrors.Timeout(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                is UnknownHostException -> Either.Error(
                    Failure.DisplayableErrors.ConnectivityError(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                is IOException -> Either.Error(
                    Failure.DisplayableErrors.Network(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
                else -> Either.Error(
                    Failure.DisplayableErrors.Unknown(
                        ErrorModel(
                            "DEFAULT_ERROR_MSG",
                            exception.localizedMessage
                        )
                    )
                )
            }
            // This is returned as the catch result. Timeout, ConnectivityError, Network and
            // Unknown all carry the exception's localized message, which may be null, under the
            // key DEFAULT_ERROR_MSG.
            failure
        }
    }
}
