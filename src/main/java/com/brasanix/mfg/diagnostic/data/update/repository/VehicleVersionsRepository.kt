/*
 * Implements the vehicle-versions repository on top of two network API interfaces and returns
 * every result as an Either of failure or value. The version list is built locally. The
 * connectivity lookup goes through the cloud interface, while the config update and the Wi-Fi
 * details upload go through the second interface. Each network method hands its call and a mapping
 * lambda to safeApiCall, which runs the call, maps the response and converts exceptions into typed
 * failures. Private extension functions translate between domain models and network data models in
 * both directions.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import android.util.Log

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.data.network.services.ApiInterface
import com.brasanix.mfg.diagnostic.data.network.services.CloudApiInterface
import com.brasanix.mfg.diagnostic.data.sendreport.models.CommonHotSpotData
import com.brasanix.mfg.diagnostic.data.sendreport.models.VehicleHotSpotData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendWifiDetailsToCloud as SendWifiDetailsToCloudData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendWifiDetailsResponse as SendWifiDetailsResponseData
import com.brasanix.mfg.diagnostic.data.sendreport.models.signedVehicleData as SignedVehicleData
import com.brasanix.mfg.diagnostic.data.update.models.VehicleCloudConnectivityResultData
import com.brasanix.mfg.diagnostic.domain.update.model.IVehicleCloudConnectivityResponseData
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsResponse
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsToCloud
import com.brasanix.mfg.diagnostic.domain.update.model.VehicleCloudConnectivityResponseData
import com.brasanix.mfg.diagnostic.domain.update.model.signedVehicleData
import com.brasanix.mfg.diagnostic.domain.update.repository.IVehicleVersionsRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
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
 * apiInterface serves only the connectivity lookup; apiInterface1 serves the config update and the
 * Wi-Fi details upload.
 */
class VehicleVersionsRepository(val apiInterface: CloudApiInterface,val apiInterface1: ApiInterface): IVehicleVersionsRepository {
    /**
     * Makes no network call and always returns Success with a fixed list of 17 items. Each item
     * has an empty string and false, and they differ only in the vehicle type value, so supporting
     * a new type means adding an entry here.
     */
    override fun getVersions(): Either<IFailure, List<Models.SessionControlItem>> {
        return Either.Success(mutableListOf(Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1.value),
             Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_PRO.value),
             Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_PRO_UPGRADE.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_2KW.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_AIR.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_PRO_GEN2.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_X_PLUS_3KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_X_PLUS_4KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_X_PLUS_PHASE_2_3KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_X_PLUS_PHASE_2_4KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1X_GEN3_2KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1X_GEN3_3KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1X_GEN3_4KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1X_PLUS_GEN3_4KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_PRO_GEN3_3KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_PRO_GEN3_4KWH.value),
            Models.SessionControlItem("", false, VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value)))
    }

    override suspend fun getVehicleCloudConnectivity(vin: String): Either<IFailure, IVehicleCloudConnectivityResponseData> {
        return safeApiCall(call = {
            apiInterface.getVehicleCloudConnectivity(vin)
        }) {
            // The mapper reads the response's data field, so only that payload reaches the domain
            // model.
            it.data.toVVehicleCloudConnectivityResponseData()
        }
    }

    override suspend fun updateConfigBackend(vin: String): Either<IFailure, String> {
        return safeApiCall(call = {
            apiInterface1.sendConfigUpdateBackend(vin)
        }) {
            AppLogger.d("test", "call successful")
            // The String result is the response's message turned into text; nothing else from the
            // response is returned.
            it.message.toString()
        }
    }

    override suspend fun sendDetailsToCloud(sendWifiDetailsToCloud: SendWifiDetailsToCloud): Either<IFailure, SendWifiDetailsResponse> {
        // The domain request is converted to the network data model before sending, and the
        // response is converted back in the success lambda.
        return safeApiCall(call = {
            apiInterface1.sendDetailsToScooter(sendWifiDetailsToCloud.toData())
        }) {
            AppLogger.d("test", "call successful")
            it.toDomain()
        }
    }

    // Runs the call on the IO dispatcher, maps the response on success and turns any exception other than coroutine cancellation into a failure.
    private suspend inline fun <T, R> safeApiCall(crossinline call: suspend () -> T, onSuccess: (T) -> R): Either<IFailure, R> {
        // onSuccess runs inside the try, so an exception thrown while mapping the response also
        // becomes an Either.Error instead of escaping.
        return try {
            // call is crossinline because it is invoked from inside the withContext lambda. Only
            // the call itself runs on the IO dispatcher; the logging and the mapping run back in
            // the caller's context.
            val response = withContext(Dispatchers.IO) {
                call()
            }
            AppLogger.d("safeApiCall", "Api call successful")
            Either.Success(onSuccess(response))
        } catch (e: CancellationException) {
            // This catch must stay ahead of the Exception catch. CancellationException is itself
            // an Exception, and catching it there would turn a cancelled coroutine into an
            // ordinary error result.
            throw e
        } catch (e: Exception) {
            AppLogger.d("safeApiCall", "Exception occurred while making an http call}\n" + e.message)
            Log.e("apitest", "======  error ${e.printStackTrace()}")
            Log.e("apitest", "======  error " + e.localizedMessage)
            // SocketTimeoutException and UnknownHostException are both IOException subtypes, so
            // their branches must stay before the IOException branch or they would be reported as
            // generic Network failures. Any other exception, including runtime errors from the
            // mapper, becomes Unknown with its localized message.
            when (e) {
                is HttpException -> {
                    // The error body is read once into errorMsg, and every HTTP branch below
                    // reuses it. If there is no response, the status checks compare against null
                    // and fall through to Other.
                    val errorMsg = getErrorMsg(e.response()?.errorBody()?.string())
                    Log.e("apitest", "======  error $errorMsg")
                    Log.e("apitest", "======  error  code $errorMsg")
                    // For example, 409 yields ConflictError and 400 yields BadRequest400Error,
                    // while any other status, such as 404 or 500, becomes Other with the same
                    // parsed message.
                    if (e.response()?.code() == 409) {
                        Either.Error(HttpConflictErrors.ConflictError(errorMsg))
                    } else if (e.response()?.code() == 400) {
                        Log.e("apitest", "======  is 400 errrrrrr $errorMsg")
                        Either.Error(HttpConflictErrors.BadRequest400Error(errorMsg))
                    } else {
                        Either.Error(Failure.DisplayableErrors.Other(errorMsg))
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
     * Copies the VIN and converts the vehicle and common hotspot parts field by field into the
     * network request model.
     */
    private fun SendWifiDetailsToCloud.toData(): SendWifiDetailsToCloudData {
        return SendWifiDetailsToCloudData(
            this.vin,
            this.vehicleHotSpotData.toDataList(),
            this.commonHotSpotData.toDataList()
        )
    }
    /**
     * Copies the hotspot SSID and the secret unchanged into the network model.
     */
    private fun com.brasanix.mfg.diagnostic.domain.update.model.VehicleHotSpotData.toDataList(): VehicleHotSpotData{
        return VehicleHotSpotData(this.hotspotSsid,this.secret)
    }
    /**
     * Copies the Wi-Fi SSID and the secret unchanged into the network model.
     */
    private fun com.brasanix.mfg.diagnostic.domain.update.model.CommonHotSpotData.toDataList(): CommonHotSpotData{
        return CommonHotSpotData(this.wifiSsid,this.secret)
    }

    /**
     * Keeps the status and converts the data part into the domain signed-vehicle model.
     */
    private fun SendWifiDetailsResponseData.toDomain(): SendWifiDetailsResponse {
        return SendWifiDetailsResponse(
            this.status,
            this.data.toDomainList()
        )
    }

    /**
     * Only signedVehicleConnectivityData is carried across to the domain model.
     */
    private fun SignedVehicleData.toDomainList(): signedVehicleData {
        return signedVehicleData(this.signedVehicleConnectivityData)
    }

    /**
     * Copies otaStatus and isConnected into the concrete domain class and returns it as its
     * interface type.
     */
    private fun VehicleCloudConnectivityResultData.toVVehicleCloudConnectivityResponseData(): IVehicleCloudConnectivityResponseData {
        return VehicleCloudConnectivityResponseData(
            this.otaStatus,
            this.isConnected
        )
    }
}
