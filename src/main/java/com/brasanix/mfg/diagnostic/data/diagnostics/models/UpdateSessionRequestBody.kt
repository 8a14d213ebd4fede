/*
 * Gson-mapped body for updating a session, in which the id property serializes under the JSON key
 * uuid rather than id.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import com.google.gson.annotations.SerializedName

data class UpdateSessionRequestBody(
    @SerializedName("uuid")
    val id: String,
    @SerializedName("meta_data")
    val metaData: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("updated_by")
    val updatedBy: String
)
