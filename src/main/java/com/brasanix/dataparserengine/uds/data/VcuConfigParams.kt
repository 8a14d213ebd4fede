package com.brasanix.dataparserengine.uds.data

import androidx.annotation.StringDef

object VcuConfigParams {
    /**
     * This check is lint-only, and SID, DID and HILL_HOLD_DID fall outside it.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        MCU_WARN_NORMAL_SET_TEMP,
        MCU_WARN_NORMAL_RESET_TEMP,
        MCU_WARN_CHILL_SET_TEMP,
        MCU_WARN_CHILL_RESET_TEMP,
        MCU_ERR_PARK_SET_TEMP,
        MOTOR_WARN_NORMAL_SET_TEMP,
        MOTOR_WARN_NORMAL_RESET_TEMP,
        MOTOR_WARN_CHILL_SET_TEMP,
        MOTOR_WARN_CHILL_RESET_TEMP,
        MOTOR_ERR_PARK_SET_TEMP,
    )
    annotation class Value

    const val SID = "22"
    /**
     * VersionControl writes this same identifier with 2E, so 220100 reads back what it wrote.
     */
    const val DID = "0100"
    /**
     * These are the leading bytes of both HILL_HOLD_FEATURE_ENABLE payloads in VcuDodValues.
     */
    const val HILL_HOLD_DID = "CF6F"
    /**
     * The temperature DIDs run consecutively from 0106 to 010F.
     */
    const val MCU_WARN_NORMAL_SET_TEMP = "0106"
    const val MCU_WARN_NORMAL_RESET_TEMP = "0107"
    const val MCU_WARN_CHILL_SET_TEMP = "0108"
    const val MCU_WARN_CHILL_RESET_TEMP = "0109"
    const val MCU_ERR_PARK_SET_TEMP = "010A"
    const val MOTOR_WARN_NORMAL_SET_TEMP = "010B"
    const val MOTOR_WARN_NORMAL_RESET_TEMP = "010C"
    const val MOTOR_WARN_CHILL_SET_TEMP = "010D"
    const val MOTOR_WARN_CHILL_RESET_TEMP = "010E"
    const val MOTOR_ERR_PARK_SET_TEMP = "010F"
}
