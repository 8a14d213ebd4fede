/*
 * Pairs a vin with a variant string under their matching JSON keys.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class SaveVariantToCloudRequest(
    @SerializedName("vin")
    val vin: String,
    @SerializedName("variant")
    val variant: String
)
