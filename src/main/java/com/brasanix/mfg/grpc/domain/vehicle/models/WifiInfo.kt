/*
 * Immutable value carrying Wi-Fi credentials alongside the mode, flag, signedValue and vin fields.
 */
package com.brasanix.mfg.grpc.domain.vehicle.models

data class WifiInfo(val wifiSsid: String, val wifiPassword: String,val mode: Boolean,val flag: Int,val signedValue: String,val vin: String)
