/*
 * Gson response with a status and an AdbKeyResultData read from data.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class AdbKeyResult (
    @SerializedName("status") val status: String,
    @SerializedName("data") val adbKeyResultData: AdbKeyResultData
)
