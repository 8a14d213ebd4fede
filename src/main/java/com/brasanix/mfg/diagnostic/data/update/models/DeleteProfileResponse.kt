/*
 * Gson response whose only field is a ProfileDeleteDataResponse read from data.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class DeleteProfileResponse (
    @SerializedName("data") val data: ProfileDeleteDataResponse
)
