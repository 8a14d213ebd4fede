/*
 * Gson model pairing a status string with a FetchVariantResultData under data.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class FetchVariantResult(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: FetchVariantResultData
)
