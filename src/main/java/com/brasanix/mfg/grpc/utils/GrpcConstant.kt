/*
 * Collects the shared strings of the update flow. These are the names of configured URLs and
 * tokens, the component labels, and the tar and untarred file names that FileUtils and the
 * signature checks look for. It also holds the folder names under the cache, the error text, and
 * small enums for config file requests.
 */
package com.brasanix.mfg.grpc.utils

object GrpcConstant {
    /**
     * Each value in this group equals its constant's name.
     */
    internal const val API_BASE_URL = "API_BASE_URL"
    internal const val API_OLA_PLANT_BASE_URL = "API_OLA_PLANT_BASE_URL"
    internal const val API_DOKTOR_BASE_URL = "API_DOKTOR_BASE_URL"
    internal const val API_DOKTOR_8080_BASE_URL = "API_DOKTOR_8080_BASE_URL"
    internal const val FOTA_TOKEN = "FOTA_TOKEN"
    internal const val DOKTOR_TOKEN = "DOKTOR_TOKEN"
    internal const val DOKTOR_OLA_PLANT_TOKEN = "DOKTOR_OLA_PLANT_TOKEN"
    internal const val EMPTY_STRING = ""
    internal const val SOFTWARE_UPDATE_FOLDER = "software_update"
    internal const val SOFTWARE_UPDATE_API_BASE_URL = "SOFTWARE_UPDATE_API_BASE_URL"
    internal const val SOFTWARE_UPDATE_API_TOKEN = "SOFTWARE_UPDATE_API_TOKEN"
    internal const val SOFTWARE_UPATE_API_VERSION_BASE_URL = "SOFTWARE_UPATE_API_VERSION_BASE_URL"
    const val MCU_100 = "MCU_100"
    const val MCU_80 = "MCU_80"
    const val BCM = "BCM"
    const val BMS = "BMS"
    const val BLE = "BLE"
    /**
     * FileUtils.getFileName returns one of these six names for a matching component type; anything
     * else gives EMPTY_STRING.
     */
    internal const val MCU100_FILE_NAME = "mcu_100.tar"
    internal const val MCU80_FILE_NAME = "mcu_80.tar"
    internal const val BCM_FILE_NAME = "bcm.tar"
    internal const val BMS_FILE_NAME = "bms.tar"
    internal const val BLE_FILE_NAME = "ble.tar"
    internal const val SOM_FILE_NAME = "som.tar"
    /**
     * Equals SOFTWARE_UPDATE_FOLDER and MCU_FILES_DIR joined by "/", the folder FileUtils rebuilds
     * under cacheDir.
     */
    internal const val software_MCU = "software_update/mcu_files"
    internal const val SOFTWARE_FLASH_LOGS_FILE_NAME = "ola_diagnostics_software_flash_logs.txt"
    /**
     * Each signature name is its data name plus ".sig", which also satisfies the "sig" test in
     * FileUtils.getDownloadedFilePath.
     */
    internal const val SOM_UPDATE_UNTAR_FILE_NAME = "update.zip.enc"
    internal const val SOM_UPDATE_UNTAR_SIG_FILE_NAME = "update.zip.enc.sig"
    internal const val SOM_OTA_UNTAR_FILE_NAME = "ota_command.sh.enc"
    internal const val SOM_OTA_UNTAR_SIG_FILE_NAME = "ota_command.sh.enc.sig"
    internal const val MCU_FILES_DIR = "mcu_files"
    internal const val CONFIG_FILE_VERSION="1"
    internal const val ERROR_MSG="Failed to download the software package"

    //ENUMS
    internal enum class ErrorMessageEnum(val errorMessage: String){
        DOWNLOAD_ERROR_MESSAGE("Failed to download all the config files"),
        FILE_NOT_FOUND("File not found anywhere - neither in cache nor in cloud")
    }

    internal enum class ConfigFileTypeEnum(val type: String){
        DIAGNOSTIC_TYPE("diagnostic_type")
    }

    internal enum class ConfigFileTagsEnum{
        DIAGNOSTIC
    }

    /**
     * Each model value is the lowercase form of its constant name, such as DA_CAN_DBC to
     * "da_can_dbc".
     */
    enum class ConfigFileEnum(val model:String){
        ODX("odx"),
        DA_CAN_DBC("da_can_dbc"),
        DTC_ECU_LIST("dtc_ecu_list"),
        LIVE_PARAMETERS("live_parameters"),
        DA_CAN_DBC_FAULT_LIST("da_can_dbc_fault_list")
    }


}
