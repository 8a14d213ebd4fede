/*
 * Declares the service-centre lookup calls and the app force-update check. All paths are relative,
 * so they resolve under the base URL's path. Location and centre identifiers are sent as headers,
 * and a null cidmSessionId leaves that header out.
 */
package com.brasanix.mfg.diagnostic.data.network.services

import com.brasanix.mfg.diagnostic.data.findmyscooter.FindMyScooterServiceCenterSdcListResponse
import com.brasanix.mfg.diagnostic.data.findmyscooter.FindScooterVinListResponse
import com.brasanix.mfg.diagnostic.data.update.models.AppUpdateResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Fetch the Find Center list details from this API
 */
interface DoktorApiInterface {

    /**
     * centre_type is the only query parameter. Latitude and longitude are sent as string headers,
     * so callers must format the coordinates themselves.
     */
    @GET("v1/scooter-location/get-nearest-places")
    suspend fun getServiceCenterSdcList(
        @Query("centre_type") centerType :String,
        @Header("latitude") latitude: String,
        @Header("cidm_session_id") cidmSessionId :String?,
        @Header("longitude")longitude :String) : FindMyScooterServiceCenterSdcListResponse

    @GET("v1/scooter-location/list-scooters-at-location")
    suspend fun getNearyByVinList(@Header("centre_id") centerId :String,
                                        @Header("centre_type") centerType :String,
                                        @Header("cidm_session_id") cidmSessionId :String?) : FindScooterVinListResponse

    /**
     * The app version is sent in a header named version.
     */
    @GET("v1/diag-app/versions/checkForceUpdate")
    suspend fun forceAppUpdate(@Header("version") app_version : String) : AppUpdateResponse

}
