/*
 * Gson maps the JSON keys "status" and "data" into the two fields of this response.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class SendWifiDetailsResponse(
    @SerializedName("status")
    val status:String,
    @SerializedName("data")
    val data: signedVehicleData)
