package com.brasanix.mfg.diagnostic.data.update.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.DoktorApiInterface
import com.brasanix.mfg.diagnostic.domain.update.model.AppUpdateDataResponse
import com.brasanix.mfg.diagnostic.domain.update.model.AppUpdateResponse
import com.brasanix.mfg.diagnostic.domain.update.repository.IAppUpdateRepository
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

class AppUpdateRepository(
    private val apiInterface: DoktorApiInterface
) : IAppUpdateRepository {

    /**
     * Returns Success with the mapped response, or Error with a failure type chosen from the
     * exception. HTTP 409 and 400 get dedicated conflict errors, other HTTP codes get
     * DisplayableErrors.Other, and I/O failures are split by their most specific class.
     */
    override suspend fun getAppUpdate(appVersionCode: String): Either<IFailure, AppUpdateResponse> {
        try {
            val response = withContext(Dispatchers.IO) {
                apiInterface.forceAppUpdate(appVersionCode)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            return Either.Success(response.toDomain())
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            AppLogger.d(
                "safeApiCall",
                "Exception occurred while making an http call}\n" +
                        throwable.message
            )
            Log.e("apitest", "======  error " + throwable.printStackTrace())
            Log.e("apitest", "======  error " + throwable.localizedMessage)
            // SocketTimeoutException and UnknownHostException are both IOException subclasses.
            // They must stay above the IOException branch, or they would be reported as generic
            // Network failures.
            return when (throwable) {
                is HttpException -> {
                    // OkHttp's string() consumes the body, so it is read once here and reused by
                    // every branch below. The result is null when the response or its error body
                    // is absent.
                    val errorBody = throwable.response()?.errorBody()?.string()

                    val errorMsg = getErrorMsg(errorBody)
                    Log.e("apitest", "======  error " + errorMsg)

                    Log.e("apitest", "======  error " + " code $errorMsg")
                    // For example, a 409 yields ConflictError and a 400 yields BadRequest400Error,
                    // both carrying the parsed message. A 500 falls through to
                    // DisplayableErrors.Other.
                    if (throwable.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    } else if (throwable.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr " + errorMsg)
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    } else {
                        Either.Error(
                            Failure.DisplayableErrors.Other(
                                errorMsg
                            )
                        )
                    }
                }

                is SocketTimeoutException ->
                    Either.Error(
                        Failure.DisplayableErrors.Timeout(
                            ErrorModel(
                                "DEFAULT_ERROR_MSG",
                                throwable.localizedMessage
                            )
                        )
                    )

                is UnknownHostException ->
                    Either.Error(
                        Failure.DisplayableErrors.ConnectivityError(
                            ErrorModel(
                                "DEFAULT_ERROR_MSG",
                                throwable.localizedMessage
                            )
                        )
                    )

                is IOException ->
                    Either.Error(
                        Failure.DisplayableErrors.Network(
                            ErrorModel(
                                "DEFAULT_ERROR_MSG",
                                throwable.localizedMessage
                            )
                        )
                    )

                else ->
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(
                            ErrorModel(
                                "DEFAULT_ERROR_MSG",
                                throwable.localizedMessage
                            )
                        )
                    )
            }
        }
    }

    /**
     * The receiver is written with its full package name because it shares its simple name with
     * the imported domain AppUpdateResponse. status is copied, and the nested data is mapped by
     * the overload below.
     */
    private fun com.brasanix.mfg.diagnostic.data.update.models.AppUpdateResponse.toDomain(): AppUpdateResponse {
        return AppUpdateResponse(
            status,
            data.toDomain()
        )
    }

    private fun com.brasanix.mfg.diagnostic.data.update.models.AppUpdateDataResponse.toDomain(): AppUpdateDataResponse {
        return AppUpdateDataResponse(
            update_type,
            apk_link
        )
    }

}
