/*
 * Innermost metadata of the vehicle lookup, carrying the vehicle's Bluetooth and proximity BLE
 * addresses.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class VehicleInfoResultMetaData(
   @SerializedName("bluetoothAddress")
   val bluetoothAddress: String = "",
   @SerializedName("proximityBleAddress")
   val proximityBleAddress: String = ""
)
