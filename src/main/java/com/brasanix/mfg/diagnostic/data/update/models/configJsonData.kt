/*
 * A code and message wrap the nested vehicle data that Gson parses into jsonDataResponse.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class configJsonData(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: jsonDataResponse
)
