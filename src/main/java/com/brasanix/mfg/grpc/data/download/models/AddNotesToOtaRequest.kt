/*
 * Gson request body carrying notes for one trigger, keyed trigger_id and notes.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class AddNotesToOtaRequest(
    @SerializedName("trigger_id")
    val triggerId: String,
    @SerializedName("notes")
    val notes: String
)
