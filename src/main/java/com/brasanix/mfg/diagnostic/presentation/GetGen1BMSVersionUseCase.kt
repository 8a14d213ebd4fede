/*
 * Maps Gen 1 VSW version strings to BMS binary version strings through a fixed table. The result
 * depends only on vswVersion.version.
 */
package com.brasanix.mfg.diagnostic.presentation

class GetGen1BMSVersionUseCase {

    /**
     * Keys must match VSWVersion.version text exactly, including case and suffixes. Several keys
     * share a value: for example, 2.0.0, 2.0.0a, 2.0.1 and 2.0.1a all map to 65_04_57m.
     */
    val batteryBinaryMap = mapOf(
        "1.0.4" to "65_03_10",
        "1.0.8" to "65_03_16",
        "1.0.16" to "65_03_21",
        "1.0.30" to "65_03_31",
        "2.0-beta-1" to "65_04_24",
        "2.0-beta-2" to "65_04_28",
        "2.0-beta-3" to "65_04_30",
        "2.0.0" to "65_04_57m",
        "2.0.0a" to "65_04_57m",
        "2.0.1" to "65_04_57m",
        "2.0.1a" to "65_04_57m",
        "2.0.1b" to "65_04_59m",
        "3.0.0-beta-1" to "65_05_56",
        "3.0.0" to "65_05_90",
        "3.0.1" to "65_05_101",
        "3.0.3" to "65_05_101",
        "4.0.0-Beta-1" to "65_06_15",
        "4.0.0-Beta-2" to "65_06_16",
        "4.0.0-Beta-3" to "65_06_16",
        "4.0.0-Beta-4" to "65_06_22",
        "4.0.0-Beta-4.a" to "65_06_22",
        "4.0.0" to "65_06_22",
        "4.0.2" to "65_06_31",
        "4.0.3" to "65_06_32",
        "4.0.4" to "65_07_03",
        "4.0.5" to "65_07_03",
         "5.0.0-Beta-1" to "65_08_18",
        "5.0.0" to "65_08_27",
        "5.0.0.a" to "65_08_28",
        )

    /**
     * A version missing from the table returns an empty string. For example, V4_2_0 ("4.2.0") has
     * no Gen 1 entry.
     */
    fun getSoftwareVersion(vehicle: Vehicle, vswVersion: VSWVersion): String {

       return batteryBinaryMap[vswVersion.version] ?: ""

    }
}
