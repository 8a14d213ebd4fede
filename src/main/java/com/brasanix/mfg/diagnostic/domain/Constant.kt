/*
 * Keeps app-wide constants, two enums and two mutable settings in one companion object, so all
 * code shares a single process-wide copy of each. Most strings just repeat their own names;
 * TYPE_OF_SERVICE and isVehicleGen3 are the only values changed at run time.
 */
package com.brasanix.mfg.diagnostic.domain

class Constant {
    companion object {
        const val APP_VERSION_NAME = "APP_VERSION_NAME"
        const val APP_VERSION = "APP_VERSION"
        const val APP_NAME = "APP_NAME"
        const val DIAGNOSTIC_FRAGMENT = "Diagnostic_Fragment"
        const val ECU_FRAGMENT = "Ecu_Fragment"
        const val HOME_FRAGMENT = "Home_Fragment"
        const val LIVE_FRAGMENT = "Live_Fragment"
        const val UPDATE_FRAGMENT = "Update_Fragment"
        const val PARTS_REPLACEMENT_FRAGMENT = "Parts_Replacement_Fragment"
        const val FRAGMENT_NAME = "Fragment_name"
        const val PREVIOUS_FRAGMENT = "Previous_fragment"
        /**
         * Unlike most entries, the value is a phrase, not the constant's own name.
         */
        const val METADATA = "Close Vehicle Session"
        const val SUBMIT_REPORT_VERSION = "1.0"
        const val ADB_KEY_VERSION = "1.1.2"
        const val STATUS = "ENDED"

        const val API_BASE_URL = "API_BASE_URL"

        const val API_BASE_URL1 = "API_BASE_URL1"
        const val API_OLA_PLANT_BASE_URL = "API_OLA_PLANT_BASE_URL"
        const val API_DOKTOR_BASE_URL = "API_DOKTOR_BASE_URL"
        const val API_DOKTOR_8080_BASE_URL = "API_DOKTOR_8080_BASE_URL"
        const val API_VCU_CLOUD_URL = "API_VCU_CLOUD_URL"
        /**
         * The word order in the value differs from the constant name, as it does on the next line.
         */
        const val VCU_API_OLA_PLANT_BASE_URL = "API_OLA_PLANT_VCU_BASE_URL"
        const val VCU_API_BASE_URL = "API_VCU_BASE_URL"
        const val SOFTWARE_UPDATE_API_BASE_URL = "SOFTWARE_UPDATE_API_BASE_URL"
        const val SOFTWARE_UPATE_API_VERSION_BASE_URL = "SOFTWARE_UPATE_API_VERSION_BASE_URL"
        const val FOTA_TOKEN = "FOTA_TOKEN"
        const val SOFTWARE_UPDATE_API_TOKEN = "SOFTWARE_UPDATE_API_TOKEN"
        const val MAGNUM_TOKEN = "MAGNUM_TOKEN"
        const val DOKTOR_TOKEN = "DOKTOR_TOKEN"
        const val CLOUD_TOKEN = "CLOUD_TOKEN"
        const val DOKTOR_OLA_PLANT_TOKEN = "DOKTOR_OLA_PLANT_TOKEN"
        const val VARIANT = "VARIANT"

        /**
         * False until set; the functions below read and write this same field.
         */
        var isVehicleGen3 = false

        @JvmStatic
        var TYPE_OF_SERVICE = ConnectionType.GRPC

        // The accessor forms callers use for the two values.
        @JvmName("assignTypeOfService") fun setTYPE_OF_SERVICE(value: ConnectionType) { TYPE_OF_SERVICE = value }
        @JvmName("vehicleGen3") fun isVehicleGen3() = isVehicleGen3
        @JvmName("assignVehicleGen3") fun setVehicleGen3(value: Boolean) { isVehicleGen3 = value }
    }

    enum class TargetReportEnum {
        BMS, VCU, MCU,LIVE_SIGNALS,SOFTWARE_UPDATE,
    }

    enum class ConnectionType{
        GRPC, TCP
    }
}
