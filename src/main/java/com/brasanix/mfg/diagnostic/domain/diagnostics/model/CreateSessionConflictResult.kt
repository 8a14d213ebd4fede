/*
 * A Gson-mapped session-creation conflict reply, made of a status string and a data object.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

import com.google.gson.annotations.SerializedName

data class CreateSessionConflictResult(
        @SerializedName("status") val status: String,
        @SerializedName("data") val data: CreateSessionConflictResultData
)
