/*
 * Holds the constant keys, flow names, version strings and limits used by the replacement flows.
 * Each is a const val, so its value is inlined at every use site, and a change takes effect only
 * in code that is recompiled. The string values mix PascalCase, snake_case and other spellings,
 * and matching is case-sensitive, so callers should compare against these constants rather than
 * retype the text.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

object ReplacementConstants {
    const val DEFAULT_VIN = "00000000000000000"
    const val VEHICLE_VERSION = "3.0"
    const val MCU_PIN_TYPE_100 = "100"
    const val MCU_PIN_TYPE_80 = "80"
    /**
     * VCU_REPLACEMENT and BATTERY_REPLACEMENT are the values the parts replacement screen writes
     * into both navigationflowType and flowType.
     */
    const val VCU_REPLACEMENT = "VcuReplacement"
    const val BATTERY_REPLACEMENT = "battery_replacement"
    const val MOTOR_REPLACEMENT = "motor_replacement"
    const val MCU_REPLACEMENT = "mcu_replacement"
    const val PARTS_REPLACEMENT = "PartsReplacement"
    const val BRAKE_BY_WIRE_STATUS = "brake_by_wire_status"
    const val CONNECT_TO_SCOOTER = "connect_to_scooter"
    const val SEND_DATA_LISTENER = "SendDataListener"


    const val MANUAL_TEST = "ManualTest"
    const val AUTO_TEST = "AutoTest"
    const val AUTO_TEST_REPORT = "AutoTestReport"

    const val SOM_ID = "SomId"
    const val TYPE = "Type"
    const val ECU = "Ecu"
    const val VCU = "Vcu"
    const val VEHICLE_VIN = "VehicleVin"
    const val VEHICLE_OPERATION_MODE = "VehicleOperationMode"
    const val NEW = "New"
    const val OLD = "Old"
    const val UPGRADE_SOFTWARE = "UpgradeSoftware"
    const val UPGRADE_CONFIG = "UpgradeConfig"
    const val VALIDATE_VERSION_PARAMS = "ValidateVersionParams"

    const val RETRY_COUNT = 3
    const val BCM_FLASHING = "Bcm_flashing"

    const val TA100_ID = "TA100ID"
    const val NOT_TESTED = "NotTested"
    const val MCU = "Mcu"
    const val REPLACEMENT = "Replacement"
    const val VEHICLE_VARIANT = "VehicleVariant"

    const val EMPTY = ""
    const val EMPTY_SPACE = " "
    const val NOT_FAILED = "Not_Failed"
    const val ECU_VALIDATED = "EcuValidated"
    const val UPGRADE_MOVE_OS = "UpgradeMoveOs"
    const val UPGRADE_MOVE_OS_3 = "UpgradeMoveOs3"
    const val ODOMETER_VALUE = "OdometerValue"
    /**
     * OTA_BUNDLE_8_80 and OTA_BUNDLE_8_100 end in the same -80 and -100 numbers as MCU_PIN_TYPE_80
     * and MCU_PIN_TYPE_100.
     */
    const val OTA_BUNDLE_16 = "1.0.30"
    const val OTA_BUNDLE_8_80 = "1.0.30-r-80"
    const val OTA_BUNDLE_8_100 = "1.0.30-r2-100"
    const val SW_VERSION_16 = "1.0.16"
    const val SW_VERSION_8 = "1.0.8"
    const val CERTIFICATE_PROVISION = "Certificate_provision"
    const val CONNECTION_TEST = "ConnectionTest"
    const val C_APP_SETUP = "CAppSetUp"
    const val CUSTOMER_MODE = "CustomerMode"
    const val AUTOMATIC_TEST_LIST = "AutomaticTestList"
    const val YES = "Yes"
    const val PASS = "Pass"
    const val FAIL = "Fail"
    const val PUSH_PROFILE_INFORMATION = "ProfileSetUp"
    const val COUNTDOWN_TIMER_LIMIT = 80
    /**
     * PROGRESS holds NotStarted and PUSH_PROFILE_INFORMATION holds ProfileSetUp, so the text of
     * these values differs from their names.
     */
    const val PROGRESS = "NotStarted"
    const val SHOW_OLA_MOTOR_IN_MOTOR_SELECTION = "SHOW_OLA_MOTOR_IN_MOTOR_SELECTION"
}
