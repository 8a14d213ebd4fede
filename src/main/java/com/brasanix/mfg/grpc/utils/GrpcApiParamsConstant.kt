/*
 * Holds the parameter key strings for the service requests as internal constants, so callers refer
 * to a name instead of a raw key.
 */
package com.brasanix.mfg.grpc.utils

object GrpcApiParamsConstant {
    internal const val PACKAGE_VERSION = "package_version"
    internal const val MCU_VERSION = "mcu_version"
    internal const val BCM_VERSION = "bcm_version"
    internal const val BMS_VERSION = "bms_version"
    /**
     * Shares the value "vin" with VIN below, so either constant yields the same key.
     */
    internal const val vin = "vin"
    internal const val BASE_SW_VERSION = "base_sw_version"
    internal const val IS_AUTO_DOWNLOAD = "is_auto_download"

    internal const val IS_AUTO_INSTALL = "is_auto_install"

    internal const val MAX_PAUSE_TIME = "max_pause_time"

    /*API Parameters*/
    internal const val VIN = "vin"
    /**
     * OTA_API_TOKEN, REPORT_API_TOKEN and API_PARAM_TOKEN all resolve to "token" and differ only
     * in name.
     */
    internal const val OTA_API_TOKEN = "token"
    internal const val REPORT_API_TOKEN = "token"
    internal const val API_CIDM_SESSION_ID = "cidm_session_id"
    internal const val UPGRADE_TYPE = "upgrade_type"
    internal const val TRIGGER_ID = "trigger_id"
    internal const val TRIGGER_TYPE = "trigger_type"
    internal const val TRIGGERED_BY = "triggered_by"
    internal const val TRIGGER_SOURCE = "trigger_source"
    internal const val NOTES = "notes"
    internal const val PACKAGE_ID = "package_id"
    internal const val API_PARAM_ID = "id"
    internal const val API_PARAM_TOKEN = "token"
    internal const val API_PARAM_CONFIG_FILE_TYPE="type"
    internal const val API_PARAM_CONFIG_FILE_VERSION="version"
    internal const val API_PARAM_CONFIG_FILE_TAG="tags"
}
