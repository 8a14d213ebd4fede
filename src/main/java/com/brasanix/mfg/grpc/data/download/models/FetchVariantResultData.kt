/*
 * Gson model holding a vin and its variant, both as plain strings.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class FetchVariantResultData(
    @SerializedName("vin")
    val vin: String,
    @SerializedName("variant")
    val variant: String
)
