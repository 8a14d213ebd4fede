/*
 * Gson wrapper pairing a status string with the update details payload.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class AppUpdateResponse(
        @SerializedName("status")
        val status: String,
        @SerializedName("data")
        val data: AppUpdateDataResponse
)
