/*
 * Outermost config reply: Gson reads a status string and the nested configJsonData under "data".
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class configJsonDataResponse(
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: configJsonData
)
