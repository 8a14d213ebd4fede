/*
 * Cloud connectivity result: an OTA status, and isConnected, which returns a String.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

interface IVehicleCloudConnectivityResponseData {
    val otaStatus: String
    fun isConnected(): String
}
