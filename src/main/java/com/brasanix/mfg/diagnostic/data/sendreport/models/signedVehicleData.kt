/*
 * Gson model carrying one signed vehicle connectivity string under its JSON key.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class signedVehicleData (
    @SerializedName("signedVehicleConnectivityData")
    val signedVehicleConnectivityData:String
)
