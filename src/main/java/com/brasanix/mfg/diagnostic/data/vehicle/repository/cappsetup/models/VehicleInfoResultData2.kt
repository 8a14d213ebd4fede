/*
 * Third layer of the vehicle lookup response, which holds only the metadata object with the
 * vehicle's addresses.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class VehicleInfoResultData2(
   @SerializedName("metadata")
   val vehicleInfoResultMetaData: VehicleInfoResultMetaData
)
