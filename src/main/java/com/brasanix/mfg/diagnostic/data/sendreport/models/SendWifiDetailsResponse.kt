/*
 * Gson model that pairs a status string with a signedVehicleData payload under the key data.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class SendWifiDetailsResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: signedVehicleData
)
