/*
 * Gson-mapped hotspot credentials (ssid and secret); @Keep stops code shrinking from removing the
 * class.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommonHotSpotData(@SerializedName("ssid") val wifiSsid: String, @SerializedName("secret") val secret: String)
