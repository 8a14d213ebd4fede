/*
 * Fetches a config file URL for an artefact type.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.config.models.ConfigFileUrlResult

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GrpcApiInterface {

    /**
     * Retrofit repeats the tags parameter once per list item and drops version entirely when it is
     * null.
     */
    @GET("v1/artefacts/type/{type}")
    suspend fun getConfigUrl(
        @Path("type") type: String,
        @Query("tags") tags: List<String>,
        @Query("version") version: String?
    ): ConfigFileUrlResult
}
