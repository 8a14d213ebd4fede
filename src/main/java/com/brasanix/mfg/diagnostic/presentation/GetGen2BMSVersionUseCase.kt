/*
 * Looks up the Gen 2 BMS binary version for a VSW version string from a fixed table.
 */
package com.brasanix.mfg.diagnostic.presentation

class GetGen2BMSVersionUseCase {

    /**
     * The keys overlap Gen 1 but map to different values. For example, 4.0.4 gives 66_10_02 here
     * and 65_07_03 in Gen 1, and 4.0.4, 4.0.5 and 4.2.0 share one entry.
     */
    val batteryBinaryMap = mapOf(
        "5.0.1" to "66_13_18",
        "5.0.0-Beta-1" to "66_11_30",
        "4.2.0" to "66_10_02",
        "4.0.5" to "66_10_02",
        "4.0.4" to "66_10_02",
        "4.0.3" to "66_07_37",
        "4.0.3.b" to "66_07_37",
        "4.0.2" to "66_07_28",
        "4.0.1a" to "66_07_23",
        "4.0.0a" to "66_07_06",
        "4.0.0" to "66_07_06",
        "3.1.7" to "66_06_39",
        "3.1.6" to "66_06_39",
        "3.1.5" to "66_06_20",
        "3.1.4.a" to "66_06_20",
    )

    /**
     * Only the version text is used. A Gen 1-only version such as 1.0.4 gives an empty string.
     */
    fun getSoftwareVersion(vehicle: Vehicle, vswVersion: VSWVersion): String {

       return batteryBinaryMap[vswVersion.version] ?: ""

    }



}
