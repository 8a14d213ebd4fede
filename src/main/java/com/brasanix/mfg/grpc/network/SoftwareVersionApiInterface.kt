/*
 * Retrofit service with one parameterless GET that returns release package version data.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.download.models.GetSoftwareVersionResultData

import retrofit2.http.GET

interface SoftwareVersionApiInterface {

    @GET("release/package")
    suspend fun getSoftwareVersions(): GetSoftwareVersionResultData
}
