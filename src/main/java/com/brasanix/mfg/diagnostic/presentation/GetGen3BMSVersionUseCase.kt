/*
 * Looks up the Gen 3 BMS binary version for a VSW version string from a fixed table.
 */
package com.brasanix.mfg.diagnostic.presentation

class GetGen3BMSVersionUseCase {

    val batteryBinaryMap = mapOf(
        "5.6.2" to "66_13_25",
        "5.6.1" to "66_13_13",
        "5.6.0" to "66_13_02",
        "5.0.1" to "66_13_02",
        "4.6.0" to "66_11_28",
        "4.3.0-M3-0129" to "66_11_28",
        "4.2.0-M3-1105" to "66_10_02",
        "4.2.0-M3-0117" to "66_10_02",
        "4.2.0-M3-1228" to "66_10_02")

    /**
     * Exact-key lookup. For example, "5.0.1" gives 66_13_02, the same as 5.6.0, while an absent
     * key gives an empty string.
     */
    fun getSoftwareVersion(vehicle: Vehicle, vswVersion: VSWVersion): String {

       return batteryBinaryMap[vswVersion.version] ?: ""
    }



}
