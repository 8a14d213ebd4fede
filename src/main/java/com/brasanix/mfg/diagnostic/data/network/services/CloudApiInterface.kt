/*
 * Declares the avatar-profile and vehicle-connectivity calls, each keyed by a VIN sent in a header
 * rather than in the URL. The three profile paths have no leading slash, so they sit under the
 * base URL's path. The connectivity path starts with a slash and resolves from the host root.
 */
package com.brasanix.mfg.diagnostic.data.network.services

import com.brasanix.mfg.diagnostic.data.update.models.DeleteProfileResponse
import com.brasanix.mfg.diagnostic.data.update.models.GetProfileResponse
import com.brasanix.mfg.diagnostic.data.update.models.PushProfileResponse
import com.brasanix.mfg.diagnostic.data.update.models.VehicleCloudConnectivityResult

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CloudApiInterface {

    /**
     * If cidmSessionId is null, Retrofit omits that header, so the profile calls can be made
     * without a session header.
     */
    @DELETE("thor-stc/v1/admin/avatar/uda-by-vin")
    suspend fun deleteProfile(
        @Header("cidm_session_id") cidmSessionId : String?,
        @Header("vin") vin : String
    ) : DeleteProfileResponse

    @GET("thor-stc/v1/admin/avatar/primary-profile-status-by-vin")
    suspend fun getProfile(
        @Header("cidm_session_id") cidmSessionId : String?,
        @Header("vin") vin : String
    ) : GetProfileResponse

    @POST("thor-stc/v1/admin/avatar/push-primary-profile")
    suspend fun pushProfile(
        @Header("cidm_session_id") cidmSessionId : String?,
        @Header("vin") vin : String
    ) : PushProfileResponse

    @GET("/thor/api/config/v2/vehicle/status")
    suspend fun getVehicleCloudConnectivity(@Header("vin") vin: String): VehicleCloudConnectivityResult

}
