/*
 * Holds shared text, number and regex constants in a companion object, alongside mutable fields
 * such as VEHICLE_MCU_VERSION, updatedFilesNames, firstTimeFlash and softwareFlashLog, which act
 * as process-wide state that any caller can read or overwrite.
 */
package com.brasanix.mfg.diagnostic.presentation.utils

class PresentationConstants {
    companion object {
        /**
         * Matches runs of one or more whitespace characters, so splitting "a   b" yields "a" and
         * "b".
         */
        val MORE_THAN_ONESPACE_REGEX = Regex("\\s+")
        const val SPACE_IDENTIFIER = "\\s"
        const val FORCE_UPDATE = "forceUpdate"
        const val SOFT_UPDATE = "softUpdate"
        const val UP_TO_DATE = "upToDate"
        const val ECU_SECOND_TEMPLATE_KEY = 1
        const val ECU_FIRST_TEMPLATE_KEY = 0
        const val NEW_LINE = "\n"
        const val BLANK_STRING = " "
        const val FILE_SYSTEM = "Filesystem"
        const val VEHICLE_SIZE_UNIT_GB = "G"
        const val YES = "Yes"
        const val UPGRADE = "Upgrade"
        const val WITHOUT_UPGRADE = "WithoutUpgrade"
        const val WITH_UPGRADE = "WithUpgrade"
        const val WO = "W/O"
        const val EMPTY_STRING = ""
        /**
         * Matches each single non-digit character; replacing matches with EMPTY_STRING turns
         * "v1.2a" into "12".
         */
        val INT_REGEX = Regex("[^0-9]")
        /**
         * Stays null until assigned, which lets callers tell an unknown version apart from a real
         * one.
         */
        var VEHICLE_MCU_VERSION: Int? = null
        const val ECU_VARIANT_ID ="ECU_VARIANT_ID"
        const val ECU_ENTITY = "ECU_ENTITY"

        const val VARIANT_SELECTED="VARIANT_SELECTED"
        const val MOTOR_SELECTED="MOTOR_SELECTED"
        const val CIDM_SERVICE_LOGIN="CIDM_SERVICE_LOGIN"
        const val CIDM_PLANT_LOGIN="CIDM_PLANT_LOGIN"
        const val CIDM_PING_SCOOTER="CIDM_PING_SCOOTER"
        const val BATTERY_INFORMATION="BATTERY_INFORMATION"
        const val USERNAME="username"
        const val USERID="userid"

        const val REQUIRED_VEHICLE_SIZE = 4

        const val ECU_VALIDATED = "ECU_VALIDATED"

        /**
         * Declared var rather than const, so these key strings can be reassigned at runtime.
         */
        var APP_MAX_VERSION ="app_max_version"
        var APP_MIN_VERSION ="app_min_version"
        var APP_CURR_VERSION = "app_curr_version"
        var VARIANT="variant"
        /**
         * One builder is shared by every caller, so its text keeps growing until something clears
         * it.
         */
        var updatedFilesNames=StringBuilder()
        var firstTimeFlash=true
        var softwareFlashLog:String?= null
        const val V1="v1"
        const val V2="v2"




    }

    enum class ErrorMessage {
        NOT_ENGINEER_ERROR
    }
}
