/*
 * Gson request body carrying a VIN, an Android public key and a list of key types, under the given
 * JSON names.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class AdbKeyGrpcRequest(
        @SerializedName("vin")
        val vin: String,
        @SerializedName("android_public_key")
        val android_public_key: String,
        @SerializedName("key_type")
        val key_type:List<String>
)
