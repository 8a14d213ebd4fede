/*
 * Retrofit service for the software update backend. It updates the device record, starts
 * diagnostic update triggers, reads and saves a vehicle's variant, looks up package download URLs
 * by version, and adds notes to a trigger. Every call suspends and returns a parsed result model.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaRequest
import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaResult
import com.brasanix.mfg.grpc.data.download.models.FetchVariantResult
import com.brasanix.mfg.grpc.data.download.models.GetSoftwareDownloadUrlResult
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerResult
import com.brasanix.mfg.grpc.data.download.models.SaveVariantToCloudRequest
import com.brasanix.mfg.grpc.data.download.models.UpdateSomRequest
import com.brasanix.mfg.grpc.data.download.models.UpdateSomResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface SoftwareUpdateApiInterface {

    @PUT("v2/device")
    suspend fun updateSom(
        @Body body: UpdateSomRequest,
    ): UpdateSomResult

    /**
     * otaTriggerBody and otaTrigger post to the same path; this one sends the trigger as a request
     * body, and the next sends it as eight query parameters.
     */
    @POST("trigger/diagnostic")
    suspend fun otaTriggerBody(@Body otaTriggerRequest: OtaTriggerRequest): OtaTriggerResult

    /**
     * All eight query values are non-null strings, so each call sends every parameter, even an
     * empty one.
     */
    @POST("trigger/diagnostic")
    suspend fun otaTrigger(
        @Query("package_id") packageId: String,
        @Query("package_version") packageVersion: String,
        @Query("trigger_source") triggerSource: String,
        @Query("trigger_type") triggerType: String,
        @Query("upgrade_type") upgradeType: String,
        @Query("triggered_by") triggeredBy: String,
        @Query("notes") notes: String,
        @Query("vin") vin: String,
    ): OtaTriggerResult

    /**
     * The vin goes in a header; the save call posts a body and returns the same FetchVariantResult
     * type as this read.
     */
    @GET("v1/vehicle/info")
    suspend fun getVehicleVariantFromCloud(@Header("vin") vin: String): FetchVariantResult

    @POST("v1/vehicle/info/add")
    suspend fun saveVehicleVariantToCloud(
        @Body body: SaveVariantToCloudRequest,
    ): FetchVariantResult

    @GET("package/component_details")
    suspend fun getSoftwarePackageUrl(
        @Query("version") version: String,
    ): GetSoftwareDownloadUrlResult

    @POST("trigger/add_notes")
    suspend fun addNotesOta(@Body body: AddNotesToOtaRequest): AddNotesToOtaResult
}
