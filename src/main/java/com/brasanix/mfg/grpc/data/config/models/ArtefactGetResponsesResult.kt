/*
 * Gson wrapper that holds the list under "artefactGetResponses".
 */
package com.brasanix.mfg.grpc.data.config.models

import com.google.gson.annotations.SerializedName

data class ArtefactGetResponsesResult(
    @SerializedName("artefactGetResponses")
    val artefactGetResponses: List<ConfigFileUrlResultData>
)
