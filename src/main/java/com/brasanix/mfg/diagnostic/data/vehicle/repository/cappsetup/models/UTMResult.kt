/*
 * Gson shape of the user id lookup response: a status string wrapping the tenant and VIN payload.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class UTMResult(
   @SerializedName("status")
   val status: String,
   @SerializedName("data")
   val utmResultData: UTMResultData
)
