/*
 * Gson model that pairs a hotspot's ssid with its secret under those JSON keys.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class CommonHotSpotData(
    @SerializedName(value = "ssid")
    val wifiSsid: String,
    @SerializedName(value = "secret")
    val secret: String
)
