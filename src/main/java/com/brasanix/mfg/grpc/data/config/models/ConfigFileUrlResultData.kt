/*
 * Gson model of one artefact entry, in which every field is a nullable string, including the
 * compression flag.
 */
package com.brasanix.mfg.grpc.data.config.models

import com.google.gson.annotations.SerializedName

data class ConfigFileUrlResultData(
    @SerializedName("artefact_uuid")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("hash")
    val hash: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("tags")
    val tags: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("is_compressed")
    val isCompressed: String?

)
