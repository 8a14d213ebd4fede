/*
 * Holds a status string plus a VehicleCloudConnectivityResultData, which Gson fills from the
 * nested data object.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class VehicleCloudConnectivityResult(

    @SerializedName("data")
    val data: VehicleCloudConnectivityResultData,
    @SerializedName("status")
    val status: String
)
