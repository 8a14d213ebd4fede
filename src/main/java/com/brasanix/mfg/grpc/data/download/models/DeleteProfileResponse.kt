/*
 * Gson model whose data key nests a ProfileDeleteDataResponse from the diagnostic update models.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.brasanix.mfg.diagnostic.data.update.models.ProfileDeleteDataResponse
import com.google.gson.annotations.SerializedName

data class DeleteProfileResponse(
    @SerializedName("data")
    val data: ProfileDeleteDataResponse
)
