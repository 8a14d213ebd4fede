/*
 * Retrofit service that reads a vehicle's primary profile status, pushes the primary profile and
 * deletes by vin, each passing the vin as a header.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.download.models.GetProfileResponse

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface TongApiInterface {

    @GET("v1/admin/avatar/primary-profile-status-by-vin")
    suspend fun getProfile(@Header("vin") vin: String): GetProfileResponse

    /**
     * Push and delete return Unit, so Retrofit ignores their response bodies.
     */
    @POST("v1/admin/avatar/push-primary-profile")
    suspend fun pushProfile(@Header("vin") vin: String)

    @DELETE("v1/admin/avatar/uda-by-vin")
    suspend fun deleteProfile(@Header("vin") vin: String)
}
