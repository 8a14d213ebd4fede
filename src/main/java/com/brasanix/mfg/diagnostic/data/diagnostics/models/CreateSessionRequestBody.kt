/*
 * Gson model with created_by, meta_data and vin, a subset of CreateSessionData's fields; here
 * meta_data binds to metadata.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateSessionRequestBody(
    @SerializedName("created_by")
    val createdBy: String,
    @SerializedName("meta_data")
    val metadata: String,
    @SerializedName("vin")
    val vin: String
)
