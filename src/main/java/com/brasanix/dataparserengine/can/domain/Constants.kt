/*
 * Compile-time constants for the CAN engine: frame identifiers for version and vehicle-type
 * messages, string keys for version values, and software download names.
 */
package com.brasanix.dataparserengine.can.domain

object Constants {

    /**
     * Identifiers are plain Int values in mixed decimal and hex forms; 0x679 is 1657 and 0x7D0 is
     * 2000, so every one sits below 2048, the 11-bit standard CAN range.
     */
    const val CAN_ID_VEHICLE_SOFTWARE_VERSION = 1655
    const val CAN_ID_MCU_SOFTWARE_VERSION = 1571
    const val CAN_ID_BMS_SOFTWARE_VERSION = 1568
    const val CAN_ID_BLE_SOFTWARE_VERSION = 1681
    const val CAN_ID_BLE_SOFTWARE_VERSION_NEW = 1687
    const val CAN_ID_BCM_SOFTWARE_VERSION = 0x679
    const val CAN_ID_VEHICLE_TYPE_EXTENDED = 0x7D0

    const val CAN_ID_EC_200_SOFTWARE_VERSION = 1774
    const val EC200_SOFTWARE_VERSION = "EC200_software_version"

    const val PACKAGE = "package"
    /**
     * Holds the same string as EC200_SOFTWARE_VERSION, so both names yield one identical key.
     */
    const val VEHICLE_SOFTWARE_VERSION = "EC200_software_version"
    const val MCU_SOFTWARE_VERSION = "mcu_software_version"
    const val MCU_SOFTWARE_80PIN_VERSION = "mcu_software_80pin_version"
    const val MCU_SOFTWARE_100PIN_VERSION = "mcu_software_100pin_version"
    const val BMS_SOFTWARE_UPDATED_VALUE = "bms_sofwtare_updated_value"
    const val MCU_SOFTWARE_UPDATED_VALUE = "mcu_sofwtare_updated_value"
    const val BMS_VEHICHLE_VERSION = "BMS_VEHICHLE_VERSION"
    /**
     * Download names come in pairs per component, one of them ending in -p; the MCU has separate
     * 80-pin and 100-pin pairs.
     */
    const val DOWNLOAD_SOM_SOFTWARE = "som-test2-diag"
    const val DOWNLOAD_BMS_SOFTWARE = "bms-test2"
    const val DOWNLOAD_MCU_80 = "mcu-test2-80pin"
    const val DOWNLOAD_SOM_SOFTWARE_P = "som-p"
    const val DOWNLOAD_BMS_SOFTWARE_P = "bms-p"
    const val DOWNLOAD_BLE_SOFTWARE_P = "ble-p"
    const val DOWNLOAD_MCU_80_P = "mcu-80-p"

    const val DOWNLOAD_MCU_100 = "mcu-test-100"
    const val DOWNLOAD_MCU_100_P = "mcu-100-p"
    /**
     * These are not the pin counts: the 80-pin code is 92 and the 100-pin code is 82, while the
     * counts themselves are the _VALUE strings below.
     */
    const val MCU_SOFTWARE_80_PIN = 92
    const val MCU_SOFTWARE_100_PIN = 82
    const val MCU_SOFTWARE_100_PIN_VALUE = "100"
    const val MCU_SOFTWARE_80_PIN_VALUE = "80"
    const val UPDATE_MCU = "mcu"

    const val BMS_SOFTWARE_UPDATED_VALUE_ALL = "bms_software_updated_value_all"

    const val BLE_SOFTWARE_VERSION_XPLUS = "Ble_xplus_software_version"
    const val DOWNLOAD_BLE_SOFTWARE = "ble-test2"
    const val DOWNLOAD_BCM_SOFTWARE = "bcm-test2"
    const val DOWNLOAD_BCM_SOFTWARE_P = "bcm-p"
    
    const val VEHICLE_TYPE_EXTENDED = "Vehicle_Type_Extended"

}
