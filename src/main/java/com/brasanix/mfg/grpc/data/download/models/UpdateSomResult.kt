/*
 * Pairs a status string with an UpdateSomResultData payload read from JSON.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class UpdateSomResult(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: UpdateSomResultData
)
