/*
 * Retrofit service for posting an app issue report and for reading, pushing and deleting a
 * vehicle's primary profile. The three profile calls pass the vehicle through a "vin" header
 * rather than the path or query.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.download.models.DeleteProfileResponse
import com.brasanix.mfg.grpc.data.download.models.GetProfileResponse
import com.brasanix.mfg.grpc.data.download.models.PushProfileResponse
import com.brasanix.mfg.grpc.data.download.models.ReportAppIssueRequest
import com.brasanix.mfg.grpc.data.download.models.ReportAppResultData

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ReportIssueApiInterface {

    @POST("v1/report/issue")
    suspend fun reportAppIssue(
        @Body reportIssueRequest: ReportAppIssueRequest
    ): ReportAppResultData

    /**
     * TongApiInterface declares these same three profile paths, but there push and delete return
     * nothing.
     */
    @GET("v1/admin/avatar/primary-profile-status-by-vin")
    suspend fun getProfile(@Header("vin") vin: String): GetProfileResponse

    @POST("v1/admin/avatar/push-primary-profile")
    suspend fun pushProfile(@Header("vin") vin: String): PushProfileResponse

    @DELETE("v1/admin/avatar/uda-by-vin")
    suspend fun deleteProfile(@Header("vin") vin: String): DeleteProfileResponse
}
