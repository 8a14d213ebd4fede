/*
 * Gson model for a single module_name with its version string.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class FirmwareInfoList(
    @SerializedName("module_name")
    val moduleName: String,
    @SerializedName("version")
    val version: String
)
