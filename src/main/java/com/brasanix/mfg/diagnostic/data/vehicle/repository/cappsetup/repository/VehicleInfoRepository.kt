/*
 * Fetches vehicle info for a VIN through the API interface and wraps the outcome in an Either, so
 * callers get either a domain result or a typed failure instead of an exception. On success, the
 * nested response model is mapped into the domain types by the two private extension functions at
 * the end of the class. On failure, the exception is sorted by kind: HTTP status, timeout, unknown
 * host, other I/O, or anything else, and each kind becomes its own failure value.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.repository

import android.util.Log

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models.VehicleInfoResultData2
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.services.VehicleInfoApiInterface
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.VehicleInfoResultData
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.VehicleInfoResultMetaData
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IVehicleInfoRepository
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

class VehicleInfoRepository(private val vehicleInfoApiInterface: VehicleInfoApiInterface) : IVehicleInfoRepository  {

    override suspend fun getVehicleInfo(vin: String): Either<IFailure, VehicleInfoResultData> {
        // Placeholder result with two empty fields, returned when the response lacks either nested
        // level of data.
        val enrichVehicleInfoResultData = VehicleInfoResultData(VehicleInfoResultMetaData("", ""))

        return try {
             // Runs the request on the IO dispatcher, so a blocking call does not hold the
             // caller's thread.
             val response = withContext(Dispatchers.IO) {vehicleInfoApiInterface.getVehicleInfo(vin) }
            AppLogger.d("safeApiCall", "Api call successful")
            // Both safe calls fall back to the placeholder, so a response with null nested data
            // still counts as a success rather than an error.
            return Either.Success(response.vehicleInfoResultData1?.vehicleInfoResultData2?.toVehicleInfoResultData()?:enrichVehicleInfoResultData)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating; without this, the general
            // Exception catch below would turn a cancel into an Unknown error result.
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n${e.message}")
            Log.e("apitest","======  error ${e.printStackTrace()}")
            Log.e("apitest","======  error ${e.localizedMessage}")
            return when (e) {
                is HttpException -> {
                    // Reads the raw error body once. The same message text is then passed into
                    // whichever failure type the status code selects.
                    val body = e.response()?.errorBody()?.string()
                    val errorMsg = getErrorMsg(body)
                    Log.e("apitest","======  error $errorMsg")
                    Log.e("apitest","======  error  code $errorMsg")
                    // Only 409 and 400 get their own conflict-error types. Any other status, for
                    // example 500, falls through to Other.
                    if(e.response()?.code() == 409){
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    }else if (e.response()?.code() == 400){
                        Log.e("apitest","======  is 400 errrrrrr $errorMsg")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    }else {
                        Either.Error(Failure.DisplayableErrors.Other(errorMsg))
                    }
                }
                is SocketTimeoutException -> {
                    Either.Error(
                        Failure.DisplayableErrors.Timeout(
                            ErrorModel(
                                "DEFAULT_ERROR_MSG",
                                e.localizedMessage
                            )
                        )
                    )
                }

                is UnknownHostException -> {
                    Either.Error(
                        Failure.DisplayableErrors.ConnectivityError(
                            ErrorModel(
                                "DEFAULT_ERROR_MSG", e.localizedMessage
                            )
                        )
                    )
                }

                is IOException -> {
                    Either.Error(
                        Failure.DisplayableErrors.Network(
                            ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                        )
                    )
                }

                else -> {
                    Either.Error(
                        Failure.DisplayableErrors.Unknown(
                            ErrorModel("DEFAULT_ERROR_MSG", e.localizedMessage)
                        )
                    )
                }
            }
        }

    }

    private fun VehicleInfoResultData2.toVehicleInfoResultData(): VehicleInfoResultData {
        return VehicleInfoResultData(vehicleInfoResultMetaData.toVehicleInfoResultMetaData())
    }

    /**
     * Uses the fully qualified data-layer type because the imported simple name refers to the
     * domain class of the same name.
     */
    private fun com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models.VehicleInfoResultMetaData.toVehicleInfoResultMetaData(): VehicleInfoResultMetaData {
        // Copies the two address fields in order into the domain metadata.
        return VehicleInfoResultMetaData(bluetoothAddress,proximityBleAddress)
    }

}
