/*
 * Gson-mapped update details: the update type string and the APK link, both read from snake_case
 * keys.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class AppUpdateDataResponse(
        @SerializedName("update_type")
        val update_type: String,
        @SerializedName("apk_link")
        val apk_link: String
)
