/*
 * Retrofit service with one suspending POST that sends an update trigger body together with two
 * boolean query flags.
 */
package com.brasanix.mfg.grpc.network

import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestMoveOs3Update
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerResponseMoveOS3

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface DoktorApiInterface {
    //moveOS 3:-
    @POST("trigger/diagnostic/lookupCheck")
    suspend fun otaTriggerMoveOs3Update(
        @Header("token") otaApiToken: String,
        @Query("is_auto_download") isAutoDownload: Boolean,
        @Query("is_auto_install") isAutoInstall: Boolean,
        @Body otaTriggerRequest: OtaTriggerRequestMoveOs3Update
    ): OtaTriggerResponseMoveOS3
}
