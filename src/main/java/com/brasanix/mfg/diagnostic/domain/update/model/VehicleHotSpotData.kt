/*
 * Gson model of a hotspot, in which the hotspotSsid property maps to the JSON key ssid.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class VehicleHotSpotData(
    @SerializedName("ssid") val hotspotSsid : String,
    @SerializedName("secret") val secret : String
)
