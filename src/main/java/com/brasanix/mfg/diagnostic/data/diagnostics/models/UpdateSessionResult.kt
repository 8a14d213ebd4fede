/*
 * Gson-mapped update response that pairs a status string with the session record held in its data
 * field.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import com.google.gson.annotations.SerializedName

data class UpdateSessionResult(
    @SerializedName("data")
    val data: UpdateSessionData,
    @SerializedName("status")
    val status: String
)
