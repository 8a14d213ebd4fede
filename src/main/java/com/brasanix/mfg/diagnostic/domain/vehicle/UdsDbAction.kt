/*
 * Holds the fixed string labels for UDS database actions. A source-only @StringDef lets lint flag
 * any String parameter marked @Value that is given something other than these fifteen constants.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle

import androidx.annotation.StringDef

object UdsDbAction {

    /**
     * SOURCE retention means the check exists only at build time, and at runtime any String is
     * accepted.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        DTC_CLEAR,
        DTC_READ,
        ODOMETER_SETUP_REQ,
        ODOMETER_READ_REQ,
        VIN_WRITE,
        VIN_READ,
        ENG_MODE_CMD_EXECUTE,
        VARIANT_CHANGE,
        VEHICLE_HEALTH_CHECK,
        HYPER_CHARGER_ENABLE,
        HYPER_CHARGER_DISABLE,
        HYPER_CHARGER_STATUS,
        READ_BMS_CONFIG_PARAMS,
        READ_VCU_CONFIG_PARAMS,
        READ_MCU_CONFIG_PARAMS
    )
    annotation class Value

    const val DTC_CLEAR = "Dtc Clear"
    const val DTC_READ = "Dtc Read"
    const val ODOMETER_SETUP_REQ = "Odometer Setup Req"
    /**
     * The stored value says "Reading" rather than "Read", so code must compare against this
     * constant, not against a string rebuilt from its name.
     */
    const val ODOMETER_READ_REQ = "Odometer Reading Req"
    const val VIN_WRITE = "Vin Write"
    const val VIN_READ = "Vin Read"
    const val VARIANT_CHANGE = "Variant Change"
    const val VEHICLE_HEALTH_CHECK = "Adb-Vehicle Health Check"
    const val ENG_MODE_CMD_EXECUTE = "Eng Mode Uds Req"
    const val HYPER_CHARGER_ENABLE = "Hyper Charger Enable"
    const val HYPER_CHARGER_DISABLE = "Hyper Charger Disable"
    const val HYPER_CHARGER_STATUS = "Hyper Charger Status"
    const val READ_BMS_CONFIG_PARAMS = "Read Bms Config Params"
    const val READ_VCU_CONFIG_PARAMS = "Read Vcu Config Params"
    const val READ_MCU_CONFIG_PARAMS = "Read Mcu Config Params"
}
