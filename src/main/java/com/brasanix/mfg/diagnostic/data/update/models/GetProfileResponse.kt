/*
 * Gson response with a status and a ProfileStatusResponse read from data.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class GetProfileResponse(
    @SerializedName("status") val status: String,
    @SerializedName("data")   val data: ProfileStatusResponse
)
