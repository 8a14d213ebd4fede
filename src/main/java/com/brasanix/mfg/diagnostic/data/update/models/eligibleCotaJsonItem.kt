/*
 * One entry of eligibleCotaJsonList, mapped by Gson from the matching JSON keys.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class eligibleCotaJsonItem (
    @SerializedName("id") val id: Int,
    @SerializedName("configType") val configType: String,
    @SerializedName("label") val label: String,
    @SerializedName("version") val version: String,
    @SerializedName("jsonData") val jsonData: String,
    @SerializedName("vehicleVariant") val vehicleVariant: String
)
