/*
 * Gson wrapper pairing a top-level status string with nested CreateSessionData under data.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateSessionResult(
    @SerializedName("data")
    val data: CreateSessionData,
    @SerializedName("status")
    val status: String
)
