/*
 * Inner payload of the user id lookup, mapping snake_case JSON keys to the user tenant id and VIN.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class UTMResultData(
   @SerializedName("user_tenant_uuid")
   val userTenantUUID: String,
   @SerializedName("vin_number")
   val vinNumber: String
)
