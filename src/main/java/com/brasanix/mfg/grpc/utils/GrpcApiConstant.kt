/*
 * Holds the relative endpoint paths, with no scheme or host, for the package, trigger, vehicle,
 * report and profile calls, as internal compile-time constants.
 */
package com.brasanix.mfg.grpc.utils

object GrpcApiConstant {
    internal const val API_GET_SOFTWARE_VERSIONS = "release/package"
    internal const val API_GET_SOFTWARE_UPDATE_URL = "package/component_details"
    internal const val API_OTA_TRIGGER = "trigger/diagnostic"
    internal const val API_OTA_TRIGGER_MOVE_OS_3 = "trigger/diagnostic/lookupCheck"
    internal const val API_ADD_NOTES_OTA_TRIGGER = "trigger/add_notes"
    internal const val API_UPDATE_SOM = "v2/device"
    internal const val API_GET_VEHICLE_VARIANT = "v1/vehicle/info"
    internal const val API_SAVE_VEHICLE_VARIANT = "v1/vehicle/info/add"
    internal const val API_REPORT_APP_ISSUE = "v1/report/issue"
    internal const val API_MAPPING_CREATION = "v1/admin/avatar/push-primary-profile"
    internal const val API_PROFILE_STATUS = "v1/admin/avatar/primary-profile-status-by-vin"
    internal const val API_PROFILE_DELETION = "v1/admin/avatar/uda-by-vin"

    /**
     * The {type} segment carries the same name as
     * GrpcApiParamsConstant.API_PARAM_CONFIG_FILE_TYPE.
     */
    internal const val API_DOWNLOAD_URL_FOR_CONFIG="v1/artefacts/type/{type}"

}
