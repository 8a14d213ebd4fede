/*
 * Gson-mapped payload that pairs a vehicle's VIN with its own hotspot data and the shared hotspot
 * data.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class SendWifiDetailsToCloud(
    @SerializedName("vin") val vin : String,
    @SerializedName("vehicleHotSpotData") val vehicleHotSpotData : VehicleHotSpotData,
    @SerializedName("commonHotSpotData")val commonHotSpotData: CommonHotSpotData
)
