/*
 * Implements the connectivity response interface and stores both the OTA status and the connection
 * flag as strings.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

data class VehicleCloudConnectivityResponseData(
    override val otaStatus: String,
    private val isConnected: String
) : IVehicleCloudConnectivityResponseData {

    /**
     * The private property and this interface method share the name isConnected, so the method
     * returns the stored string as is.
     */
    override fun isConnected(): String {
        return isConnected
    }

}
