/*
 * Gson response pairing a status string with a datakey payload read from data.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class AdbKeyGrpcResult (
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: datakey

)
