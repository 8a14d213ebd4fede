/*
 * Gson response wrapping a status and an AppUpdateDataResponse under the data key.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class AppUpdateResponse(
    @SerializedName("status") val status: String,
    @SerializedName("data")   val data: AppUpdateDataResponse
)
