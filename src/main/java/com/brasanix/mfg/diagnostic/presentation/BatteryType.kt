/*
 * Lists battery cell types, each with a suffix, a numeric code and an optional CAN letter. It also
 * resolves a type from its name or from a CAN info string.
 */
package com.brasanix.mfg.diagnostic.presentation

enum class BatteryType(val bmsSuffix: String, val code: Double, val batteryIdFromCan: Char?) {
    LG("l", 1.0,'A'),
    BAK("b", 2.0,'C'),
    OLA_CELL("o", 3.0,'D'),
    UNKNOWN("", 0.0,null),
    COMBINED("", 4.0, null);

    companion object {
        fun fromString(value: String): BatteryType? {
            return BatteryType.values().find { it.name.equals(value, ignoreCase = true) }
        }

        fun getCellType(batteryInfo : String): BatteryType {
            // Reads only index 6, so a string shorter than seven characters throws. For example,
            // "XXXXXXC" gives BAK. COMBINED is never returned, and any unmatched letter gives
            // UNKNOWN.
            return when(batteryInfo[6]) {
                LG.batteryIdFromCan -> LG
                BAK.batteryIdFromCan -> BAK
                OLA_CELL.batteryIdFromCan -> OLA_CELL
                else -> UNKNOWN
            }
        }
    }
}
