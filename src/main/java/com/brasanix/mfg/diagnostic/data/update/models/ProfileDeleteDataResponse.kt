/*
 * Gson payload holding one status string, nested as DeleteProfileResponse's data.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class ProfileDeleteDataResponse(
    @SerializedName("status") val status: String
)
