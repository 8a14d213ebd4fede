/*
 * Holds the battery-info data identifier with the UDS read (22) and write (2E) service ids used
 * with it.
 */
package com.brasanix.dataparserengine.uds.data

object BatteryInfo {

    const val BATTERY_INFO_DID = "F120"
    const val BATTERY_INFO_READ_SID = "22"
    const val BATTERY_INFO_WRITE_SID = "2E"
}
