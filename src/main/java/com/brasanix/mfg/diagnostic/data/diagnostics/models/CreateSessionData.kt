/*
 * Gson model of a created session's details. Here session_uuid binds to sessionId, and @Keep stops
 * code shrinking from stripping the names Gson reads.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateSessionData (
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("meta_data")
    val metaData: String,
    @SerializedName("session_uuid")
    val sessionId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("vin")
    val vin: String
)
