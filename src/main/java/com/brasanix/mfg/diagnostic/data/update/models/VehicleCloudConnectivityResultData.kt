/*
 * Keeps OTA status and connection state as strings, so is_connected is read and compared as text,
 * not as a Boolean.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class VehicleCloudConnectivityResultData(
    @SerializedName("ota_status")
    val otaStatus: String,
    @SerializedName("is_connected")
    val isConnected: String
)
