/*
 * Gson result holding a status string and a data payload of type datakey.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class AdbKeyGrpcResult(
        @SerializedName("status")
        val status: String,
        @SerializedName("data")
        val data: datakey
)
