/*
 * Groups the crypto_chip_id, som_id and vin_number strings, each sent under its own JSON key.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class UpdateSomRequest(
    @SerializedName("crypto_chip_id")
    val crypto_chip_id: String,
    @SerializedName("som_id")
    val som_id: String,
    @SerializedName("vin_number")
    val vin_number: String
)
