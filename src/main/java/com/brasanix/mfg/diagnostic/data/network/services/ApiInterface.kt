/*
 * Declares the suspend Retrofit calls the diagnostic flow makes to its backend, from opening and
 * updating a session to uploading reports, images and keys tied to it. Retrofit returns each
 * parsed response body directly and throws for a non-2xx response instead of returning an error
 * object. Paths that start with a slash resolve from the host root of the base URL; the one
 * relative path resolves under the base URL's own path.
 */
package com.brasanix.mfg.diagnostic.data.network.services

import com.brasanix.mfg.diagnostic.data.diagnostics.models.CreateSessionRequestBody
import com.brasanix.mfg.diagnostic.data.diagnostics.models.CreateSessionResult
import com.brasanix.mfg.diagnostic.data.diagnostics.models.UpdateSessionRequestBody
import com.brasanix.mfg.diagnostic.data.diagnostics.models.UpdateSessionResult
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeBody
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeResult
import com.brasanix.mfg.diagnostic.data.postinstallation.models.PostInstallRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendImageCaptured
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendImageCapturedResponse
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResult
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendVcuReportResponseData
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendWifiDetailsResponse
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendWifiDetailsToCloud
import com.brasanix.mfg.diagnostic.data.sendreport.models.VcuReport
import com.brasanix.mfg.diagnostic.data.update.models.AdbKeyResult
import com.brasanix.mfg.diagnostic.data.update.models.UpdateVehicleConfigResponse
import com.brasanix.mfg.diagnostic.data.update.models.configJsonDataResponse
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcRequest
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Fetch and Update details of the reports using these APIs.
 */
interface ApiInterface {

    /**
     * This is the only relative path here, so it is appended to the base URL's path, while the
     * slash-prefixed paths below replace that path. Both query values are required and are sent as
     * given.
     */
    @GET("v4/diagnostic/configUpdate?")
    suspend fun getVehicleConfigJson(
        @Query("base_sw_version") base_sw_version : String,
        @Query("vin") vin : String
    ) : configJsonDataResponse

    /**
     * There is no body; the VIN travels only in the query string.
     */
    @POST("/assetDetails/variant/change")
    suspend fun sendConfigUpdateBackend(
        @Query("vin") vin : String
    ) : UpdateVehicleConfigResponse

    @POST("/v1/session")
    suspend fun createSession(
        @Body body: CreateSessionRequestBody
    ): CreateSessionResult

    @PUT("/v1/session")
    suspend fun updateSession(
        @Body body: UpdateSessionRequestBody
    ): UpdateSessionResult

    /**
     * The report is the request body, and the session it belongs to goes as the session_uuid query
     * parameter.
     */
    @POST("/v1/reports/data")
    suspend fun sendReport(
        @Body sendReportRequestBody: SendReportRequestBody,
        @Query("session_uuid") sessionId: String
    ): SendReportResult

    /**
     * Pairs the body with session_uuid the same way sendReport does, but sends a VCU upgrade
     * report and expects its own response type.
     */
    @POST("/v1/vcu/upgrade/process")
    suspend fun sendVcuReport(
        @Body sendReportRequestBody: VcuReport,
        @Query("session_uuid") sessionId: String
    ): SendVcuReportResponseData

    @POST("/v1/diagnostic/auth")
    suspend fun getPasscode(
        @Body qrData: PasscodeBody,
    ): PasscodeResult


    /**
     * Unlike getAdbKey, which sends a version header on a GET, this posts a request object and
     * uses request and result types from the domain layer.
     */
    @POST("/v1/adb/grpc/keys")
    suspend fun getAdbGrpcKey(@Body request: AdbKeyGrpcRequest): AdbKeyGrpcResult


    /**
     * The version is sent as an HTTP header named version, not as a query parameter.
     */
    @GET("/v1/adb/version")
    suspend fun getAdbKey(
        @Header("version") version: String
    ): AdbKeyResult


    @POST("/v1/upgrade/details/image")
    suspend fun sendImageToBackend(@Body sendImageCaptured: SendImageCaptured): SendImageCapturedResponse

    @POST("/v1/diagnostic/auth/sign-vehicle-hotspot-data")
    suspend fun sendDetailsToScooter(@Body sendWifiDetailsToCloud: SendWifiDetailsToCloud): SendWifiDetailsResponse

    /**
     * No return type is declared, so the caller gets Unit and learns of success only because the
     * call completes without an exception.
     */
    @POST("/v1/upgrade/details/reports")
    suspend fun sendPostUpgradeReport(@Body sendReportRequestBody: PostInstallRequestBody)
}
