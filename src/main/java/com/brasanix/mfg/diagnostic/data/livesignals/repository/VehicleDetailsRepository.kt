/*
 * Calls three software update endpoints and returns each outcome as an Either instead of a thrown
 * exception. Each method runs its call on the IO dispatcher and returns Either.Success when the
 * call completes. On failure it logs the exception and maps it to an IFailure through the same
 * when-chain. HTTP 409 and 400 get their own conflict and bad request types, other HTTP codes
 * become Other, and timeouts, unknown hosts, other IO errors and everything else each get a
 * separate displayable type. Coroutine cancellation is rethrown before the general catch, and the
 * only state held is the injected API interface.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.repository

import android.util.Log
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.getUnitSuccess
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IVehicleDetailRepository
import com.brasanix.mfg.grpc.data.download.models.SaveVariantToCloudRequest
import com.brasanix.mfg.grpc.data.download.models.UpdateSomRequest
import com.brasanix.mfg.grpc.network.SoftwareUpdateApiInterface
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
 * Wraps the software update API calls and returns each caught exception other than coroutine
 * cancellation as an Either.Error, so
 * callers branch on the result instead of catching.
 */
class VehicleDetailsRepository(
    private val softwareUpdateApiInterface: SoftwareUpdateApiInterface,

    ) : IVehicleDetailRepository {

    /**
     * Looks up the variant stored for the given VIN; on success the result is the variant field
     * nested inside the response's data object, and on any non-cancellation exception it is an
     * Either.Error built by the mapping below.
     */
    override suspend fun fetchVariantFromCloud(vin: String): Either<IFailure, String> {
        return try {
            // Switching to Dispatchers.IO keeps the blocking part of the request off the caller's
            // dispatcher; the coroutine resumes on the original context once the block returns.
            val data = withContext(Dispatchers.IO) {
                softwareUpdateApiInterface.getVehicleVariantFromCloud(vin)
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(data.data.variant)
        } catch (e: CancellationException) {
            // The general Exception catch below would otherwise swallow CancellationException,
            // turning a cancelled coroutine into an Error result instead of letting cancellation
            // propagate; this clause must stay above it.
            throw e
        } catch (e: Exception) {

            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${e.localizedMessage}")
            // Branch order matters: SocketTimeoutException and UnknownHostException are both
            // IOException subclasses, so moving the IOException branch above them would classify
            // timeouts and DNS failures as generic Network errors.
            when (e) {
                // account for all possible http errors
                is HttpException -> {
                    // The error body stream is read here once; if the response or its body is
                    // absent, getErrorMsg receives null. The same errorResponse is reused for
                    // every HTTP branch below.
                    val errorResponse = getErrorMsg(e.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error ${errorResponse}")
                    Log.e("apitest", "======  error  code ${errorResponse}")
                    // Only the status code picks the failure type, for example 409 gives
                    // ConflictError, 400 gives BadRequest400Error, and 500 or 404 fall through to
                    // Other with the same parsed message.
                    if (e.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorResponse))
                    } else if (e.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${errorResponse}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorResponse))
                    } else {
                        // Also reached when e.response() is null, since both code comparisons are
                        // then false.
                        Either.Error(Failure.DisplayableErrors.Other(errorResponse))
                    }
                }

                is SocketTimeoutException -> Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                is UnknownHostException -> Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                is IOException -> Either.Error(Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                else -> Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
            }
        }
    }

    /**
     * Sends the VIN and variant in a SaveVariantToCloudRequest; the response value is not
     * inspected, so completing without an exception is what counts as success.
     */
    override suspend fun saveVariantToCloud(vin: String, variant: String): Either<IFailure, Unit> {
        return try {
            withContext(Dispatchers.IO) {
                softwareUpdateApiInterface.saveVehicleVariantToCloud(SaveVariantToCloudRequest(vin, variant))
            }
            AppLogger.d("safeApiCall", "Api call successful")
            getUnitSuccess()
            // Unit success carries no payload; callers only learn that the save call did not
            // throw.
            Either.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {

            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${e.localizedMessage}")
            // Same mapping as in fetchVariantFromCloud, so a change to the failure types or their
            // order has to be repeated in all three methods to keep the results consistent.
            when (e) {
                // account for all possible http errors
                is HttpException -> {
                    val errorResponse = getErrorMsg(e.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error ${errorResponse}")
                    Log.e("apitest", "======  error  code ${errorResponse}")
                    if (e.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorResponse))
                    } else if (e.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${errorResponse}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorResponse))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorResponse))
                    }
                }

                is SocketTimeoutException -> Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                is UnknownHostException -> Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                is IOException -> Either.Error(Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                else -> Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
            }
        }
    }

    /**
     * Packs the three identifiers into an UpdateSomRequest in constructor order ta100Id, somId,
     * vinNumber; as with saveVariantToCloud, success means only that the call returned without
     * throwing.
     */
    override suspend fun updateSom(ta100Id: String, somId: String, vinNumber: String): Either<IFailure, Unit> {
        return try {
            withContext(Dispatchers.IO) {
                softwareUpdateApiInterface.updateSom(UpdateSomRequest(ta100Id, somId, vinNumber))
            }
            AppLogger.d("safeApiCall", "Api call successful")
            getUnitSuccess()
            Either.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {

            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            e.printStackTrace()
            Log.e("apitest", "======  error ${Unit}")
            Log.e("apitest", "======  error ${e.localizedMessage}")
            // Identical classification to the other two methods: HTTP codes first, then timeout,
            // unknown host, other IO, and finally Unknown for anything left.
            when (e) {
                // account for all possible http errors
                is HttpException -> {
                    val errorResponse = getErrorMsg(e.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error ${errorResponse}")
                    Log.e("apitest", "======  error  code ${errorResponse}")
                    if (e.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorResponse))
                    } else if (e.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr ${errorResponse}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorResponse))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorResponse))
                    }
                }

                is SocketTimeoutException -> Either.Error(Failure.DisplayableErrors.Timeout(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                is UnknownHostException -> Either.Error(Failure.DisplayableErrors.ConnectivityError(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                is IOException -> Either.Error(Failure.DisplayableErrors.Network(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))

                else -> Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)))
            }
        }
    }
}
