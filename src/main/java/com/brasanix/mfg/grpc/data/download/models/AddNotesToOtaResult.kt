package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of POST trigger/add_notes.
 */
data class AddNotesToOtaResult(
    @SerializedName("message")
    val message: String
)
