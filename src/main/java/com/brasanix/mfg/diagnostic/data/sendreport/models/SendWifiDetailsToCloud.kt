package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

// model classes for request
data class SendWifiDetailsToCloud(
    @SerializedName("vin")
    val vin: String,
    @SerializedName("vehicleHotSpotData")
    val vehicleHotSpotData: VehicleHotSpotData,
    @SerializedName("commonHotSpotData")
    val commonHotSpotData: CommonHotSpotData,
)
