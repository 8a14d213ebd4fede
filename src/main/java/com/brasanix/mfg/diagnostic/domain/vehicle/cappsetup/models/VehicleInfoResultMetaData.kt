/*
 * Holds two non-null Bluetooth address strings, compared by value as a data class.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models

data class VehicleInfoResultMetaData(
    val bluetoothAddress: String,
    val proximityBleAddress: String,
)
