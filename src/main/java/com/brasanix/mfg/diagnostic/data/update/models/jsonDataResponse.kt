/*
 * Holds a vehicle type and the eligible entries Gson builds as eligibleCotaJsonItem objects.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class jsonDataResponse(
    @SerializedName("vehicleType") val vehicleType: String,
    @SerializedName("eligibleCotaJsonList") val eligibleCotaJsonList: List<eligibleCotaJsonItem>
)
