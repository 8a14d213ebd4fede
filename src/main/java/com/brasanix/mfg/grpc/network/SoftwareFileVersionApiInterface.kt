/*
 * Fetches software file version data from a URL the caller passes on each call.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.download.models.GetSoftwareFileVersionResultData

import retrofit2.http.GET
import retrofit2.http.Url

interface SoftwareFileVersionApiInterface {

    /**
     * An absolute URL passed here replaces the base URL entirely.
     */
    @GET
    suspend fun getSoftwareFileVersion(@Url url: String): GetSoftwareFileVersionResultData
}
