/*
 * Gson-mapped record of a diagnostic session after an update, binding snake_case JSON keys such as
 * session_uuid and vin to Kotlin properties.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import com.google.gson.annotations.SerializedName

data class UpdateSessionData(
    @SerializedName("meta_data")
    val metaData: String,
    @SerializedName("session_uuid")
    val sessionId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("updated_by")
    val updatedBy: String,
    @SerializedName("vin")
    val vin: String
)
