/*
 * Second layer of the vehicle lookup response, which repeats a status field beside another nested
 * data object.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class VehicleInfoResultData1(
   @SerializedName("status")
   val status: String,
   @SerializedName("data")
   val vehicleInfoResultData2: VehicleInfoResultData2
)
