/*
 * Gson payload giving an update type and an APK link, both plain strings.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class AppUpdateDataResponse(
    @SerializedName("update_type") val update_type: String,
    @SerializedName("apk_link")    val apk_link: String,
)
