/*
 * Gson model pairing a message with a GetSoftwareDownloadUrlResultData found under the data key.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetSoftwareDownloadUrlResult(
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: GetSoftwareDownloadUrlResultData
)
