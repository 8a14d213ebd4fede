/*
 * Gson request body holding a version, an Android public key and a list of key types, sent under
 * snake_case JSON keys.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class AdbKeyGrpcRequest(
    @SerializedName("version") val version: String,
    @SerializedName("android_public_key") val android_public_key: String,
    @SerializedName("key_type") val key_type: List<String>
)
