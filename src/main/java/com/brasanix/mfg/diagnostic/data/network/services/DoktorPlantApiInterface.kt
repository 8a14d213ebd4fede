/*
 * Declares a subset of ApiInterface's calls with the same paths, HTTP methods, parameters and
 * model types. The server these calls reach depends on the Retrofit instance that builds this
 * interface. A change to an endpoint's shape therefore needs checking in both declarations.
 */
package com.brasanix.mfg.diagnostic.data.network.services

import com.brasanix.mfg.diagnostic.data.diagnostics.models.CreateSessionRequestBody
import com.brasanix.mfg.diagnostic.data.diagnostics.models.CreateSessionResult
import com.brasanix.mfg.diagnostic.data.diagnostics.models.UpdateSessionRequestBody
import com.brasanix.mfg.diagnostic.data.diagnostics.models.UpdateSessionResult
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeBody
import com.brasanix.mfg.diagnostic.data.passcode.models.PasscodeResult
import com.brasanix.mfg.diagnostic.data.postinstallation.models.PostInstallRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportRequestBody
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendReportResult
import com.brasanix.mfg.diagnostic.data.sendreport.models.SendVcuReportResponseData
import com.brasanix.mfg.diagnostic.data.sendreport.models.VcuReport
import com.brasanix.mfg.diagnostic.data.update.models.AdbKeyResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface DoktorPlantApiInterface {


    /**
     * Every path here starts with a slash, so it resolves from the host root of the base URL,
     * whatever path the base URL carries.
     */
    @POST("/v1/session")
    suspend fun createSession(
        @Body body: CreateSessionRequestBody
    ): CreateSessionResult

    @PUT("/v1/session")
    suspend fun updateSession(
        @Body body: UpdateSessionRequestBody
    ): UpdateSessionResult

    /**
     * As in ApiInterface, the session_uuid query parameter ties the uploaded report to a session.
     */
    @POST("/v1/reports/data")
    suspend fun sendReport(
        @Body sendReportRequestBody: SendReportRequestBody,
        @Query("session_uuid") sessionId: String
    ): SendReportResult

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
     * Takes the version as a header. Unlike ApiInterface, this interface has no gRPC key call next
     * to it.
     */
    @GET("/v1/adb/version")
    suspend fun getAdbKey(
        @Header("version") version: String
    ): AdbKeyResult

    /**
     * Returns Unit, so a failure shows up only as an exception thrown from the suspend call.
     */
    @POST("/v1/upgrade/details/reports")
    suspend fun sendPostUpgradeReport(@Body sendReportRequestBody: PostInstallRequestBody)

}
