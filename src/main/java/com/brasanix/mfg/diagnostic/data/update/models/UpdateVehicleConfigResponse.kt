/*
 * Carries a numeric code and a message text that Gson parses from JSON.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class UpdateVehicleConfigResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)
