/*
 * One CAN message definition with name, numeric id, dlc and its signals.
 */
package com.brasanix.dataparserengine.can.domain

/**
 * Ready-made 16-byte commands stored as 32-digit hex strings, grouped by shared leading digits.
 */
object VehicleCommand {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Value
    /**
     * Commands in this group differ only in hex digits 17–18: 01 unlock, 02 lock, 03 light, 05
     * trunk, 0C horn.
     */
    const val UNLOCK = "000006A1080000000100000000000000"
    const val LOCK = "000006A1080000000200000000000000"
    const val LIGHT = "000006A1080000000300000000000000"
    const val TRUNK = "000006A1080000000500000000000000"
    const val HORN = "000006A1080000000C00000000000000"
    const val SCOOTER_REBOOT = "000006BC080000001100000000000000"

    const val PHASE_2_SCOOTER_REBOOT = "000007C1080000000000000000000000"

    const val REFRESH_OTA_TRIGGER = "000006BC080000006100000000000000"
    const val OTA_TRIGGER = "000006BC080000000F00000000000000"
    /**
     * The ECOS variant moves the 01 to digits 21–22, and STOP zeroes all of them.
     */
    const val START_PERIODIC_MESSAGE = "00000AAA080000000100000000000000"
    const val START_PERIODIC_MESSAGE_ECOS = "00000AAA080000000000010000000000"
    const val STOP_PERIODIC_MESSAGE = "00000AAA080000000000000000000000"

}
