/*
 * Holds a trigger reply parsed from JSON: the required_package value and a result string.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetSoftwareTriggerResponse(
    @SerializedName("required_package")
    val required_package: String,
    @SerializedName("result")
    val result: String
)
