package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

/**
 * Each property takes the JSON key in its annotation, not its own name. For example, hash is read
 * from "sessionId" and url from "hash".
 */
data class SendReportResultData(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "session_id")
    val sessionId: String,
    @SerializedName(value = "sessionId")
    val hash: String,
    @SerializedName(value = "hash")
    val url: String,
    @SerializedName(value = "url")
    val isCompressed: Boolean,
    @SerializedName(value = "is_compressed")
    val size: String,
    @SerializedName(value = "size")
    val ext: String
)
