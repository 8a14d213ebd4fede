/*
 * Requests vehicle config JSON for a base software version and VIN on the IO dispatcher, unwraps
 * the nested data payload and copies it into domain models through the two private mappers.
 * Failures are sorted by exception type. HTTP errors are split by status code and carry the parsed
 * error body. Timeouts and unknown hosts are checked before the general IOException branch because
 * both are IOException subclasses and would otherwise be reported as plain network errors.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import android.util.Log

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.update.models.configJsonDataResponse
import com.brasanix.mfg.diagnostic.data.update.models.eligibleCotaJsonItem
import com.brasanix.mfg.diagnostic.data.update.models.jsonDataResponse
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.IJsonRepository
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
 * Fetches vehicle config JSON and turns every outcome, success or any exception other than
 * coroutine cancellation, into an Either instead of throwing.
 */
class JsonConfigRepository(private val jsonApiInterface: ApiInterface) : IJsonRepository {

    override suspend fun getJsonConfigFiles(params: Models.configJsonRequest):
            Either<IFailure, Models.jsonDataResponse> {
        return try {
            // Switching to Dispatchers.IO lets callers invoke this from the main dispatcher
            // without doing the network call on that thread.
            val response: configJsonDataResponse = withContext(Dispatchers.IO) {
                jsonApiInterface.getVehicleConfigJson(params.base_sw_version, params.vin)

            }
            AppLogger.d("safeApiCall", "Api call successful")
            // This return leaves the function straight from the try block, so nothing after the
            // catch blocks runs on success.
            return Either.Success(toDomain(response.data.data))
        } catch (ex: CancellationException) {
            // This catch must come before the generic Exception handler; otherwise a cancelled
            // coroutine would be reported as a failure result instead of propagating cancellation
            // to its parent.
            throw ex
        }catch (ex: Exception){
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${ex.message}")
            ex.printStackTrace()
            Log.e("apitest","======  error ${Unit}")
            Log.e("apitest","======  error ${ex.localizedMessage}" )
            // Map the exception type to the matching failure
            when (ex) {
                is HttpException -> {
                    // string() consumes the error body stream, so it is read once here and the
                    // same errorModel is reused in every status branch below; with no response or
                    // body it stays null.
                    val errorBody = ex.response()?.errorBody()?.string()
                    val errorModel = getErrorMsg(errorBody)
                    Log.e("apitest","======  error ${errorModel}")
                    Log.e("apitest","======  error  code ${errorModel}")

                    // Only 409 and 400 get their own failure types; any other status, for example
                    // 404 or 500, falls through to Other with the same parsed error model.
                    return if (ex.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorModel))
                    } else if (ex.response()?.code() == 400) {
                        Log.e("apitest","======  is 400 errrrrrr ${errorModel}")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorModel))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorModel))
                    }
                }
                is SocketTimeoutException -> return Either.Error(Failure.DisplayableErrors.Timeout(
                    ErrorModel("DEFAULT_ERROR_MSG",
                        ex.localizedMessage))
                )
                is UnknownHostException -> return Either.Error(Failure.DisplayableErrors.ConnectivityError(
                    ErrorModel("DEFAULT_ERROR_MSG", ex.localizedMessage)))
                is IOException -> return Either.Error(Failure.DisplayableErrors.Network(ErrorModel(
                    "DEFAULT_ERROR_MSG", ex.localizedMessage)))
                else -> return Either.Error(Failure.DisplayableErrors.Unknown(ErrorModel(
                    "DEFAULT_ERROR_MSG", ex.localizedMessage)))
            }
        }
    }

    /**
     * Keeps vehicleType as it is and maps the eligible item list element by element.
     */
    private fun toDomain(input: jsonDataResponse): Models.jsonDataResponse {
        return Models.jsonDataResponse(
            input.vehicleType,
            toDomainList(input.eligibleCotaJsonList)
        )

    }

    /**
     * Builds a new list in input order with one domain item per input item, copying all six fields
     * by position; an empty input gives an empty list.
     */
    private fun toDomainList(inputList: List<eligibleCotaJsonItem>): List<Models.eligibleCotaJsonItem> {
        val domainList = mutableListOf<Models.eligibleCotaJsonItem>()
        inputList.forEach {
            val domainItem = Models.eligibleCotaJsonItem(
                it.id,
                it.configType,
                it.label,
                it.version,
                it.jsonData,
                it.vehicleVariant

            )
            domainList.add(domainItem)
        }
        return domainList
    }
}
