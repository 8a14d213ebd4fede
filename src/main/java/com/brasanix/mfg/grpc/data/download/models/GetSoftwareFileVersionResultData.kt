/*
 * Wraps the ota_root JSON object, whose firmware list Gson parses into an OtaRoot.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetSoftwareFileVersionResultData(
    @SerializedName("ota_root")
    val otaRoot: OtaRoot
)
