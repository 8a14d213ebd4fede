/*
 * Top-level Gson response with a nullable status string and the artefact list wrapper under
 * "data".
 */
package com.brasanix.mfg.grpc.data.config.models

import com.google.gson.annotations.SerializedName

data class ConfigFileUrlResult(
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val data: ArtefactGetResponsesResult

)
