/*
 * Gson reads a key string alongside an adbGrpcData object.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class datakey(
    @SerializedName("data") val data: adbGrpcData,
    @SerializedName("key") val key: String
)
