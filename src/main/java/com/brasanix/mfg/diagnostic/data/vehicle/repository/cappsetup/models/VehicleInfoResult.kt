/*
 * Outer layer of the vehicle lookup response; the addresses sit three data levels down from here.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class VehicleInfoResult(
   @SerializedName("status")
   val status: String,
   @SerializedName("data")
   val vehicleInfoResultData1: VehicleInfoResultData1
)
