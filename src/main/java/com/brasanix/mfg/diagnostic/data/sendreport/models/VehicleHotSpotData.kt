/*
 * Hotspot credentials nested in SendWifiDetailsToCloud; Gson uses the key ssid for hotspotSsid.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class VehicleHotSpotData(
    @SerializedName("ssid")
    val hotspotSsid: String,
    @SerializedName("secret")
    val secret: String,
)
