/*
 * Gson model that wraps a single string under the JSON key signedVehicleConnectivityData.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class signedVehicleData(
    @SerializedName("signedVehicleConnectivityData") val signedVehicleConnectivityData : String
)
