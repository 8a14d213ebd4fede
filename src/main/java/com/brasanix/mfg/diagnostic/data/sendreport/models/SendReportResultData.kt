package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

/**
 * Each property takes the JSON key in its annotation, not its own name. For example, sessionId is
 * read from "session_id" and isCompressed from "is_compressed".
 */
data class SendReportResultData(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "session_id")
    val sessionId: String,
    @SerializedName(value = "hash")
    val hash: String,
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "is_compressed")
    val isCompressed: Boolean,
    @SerializedName(value = "size")
    val size: String,
    @SerializedName(value = "ext")
    val ext: String
)
