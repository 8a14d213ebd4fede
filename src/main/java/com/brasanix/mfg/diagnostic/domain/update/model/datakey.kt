/*
 * Gson model that wraps adbGrpcData under the JSON key data, beside a key string.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class datakey(
    @SerializedName("data") val data : adbGrpcData,
    @SerializedName("key") val key : String
)
