/*
 * Wraps a single status string that Gson reads from the JSON key status.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class ProfileStatusResponse(
    @SerializedName("status")
    val status: String
)
