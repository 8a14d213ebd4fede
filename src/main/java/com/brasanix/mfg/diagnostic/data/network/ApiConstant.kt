/*
 * Holds the endpoint paths that the network layer uses for each diagnostic, upgrade, profile,
 * ADB-key and location call. Each path is a compile-time constant, so it can be used directly in
 * annotation arguments.
 */
package com.brasanix.mfg.diagnostic.data.network

/**
 * Some paths start with "/" and some do not. Under Retrofit's URL resolution, a leading slash
 * resolves from the host root, while a path without one is appended to the base URL's own path.
 */
class ApiConstant {
    companion object {
        const val API_PASSCODE = "/v1/diagnostic/auth"
        const val API_SESSION_CREATE = "/v1/session"
        const val API_SEND_REPORT = "/v1/reports/data"
        const val API_SEND_VCU_REPORT = "/v1/vcu/upgrade/process"
        const val API_SEND_WIFI_DETAILS_TO_CLOUD = "/v1/diagnostic/auth/sign-vehicle-hotspot-data"
        const val API_POST_UPGRADE = "/v1/upgrade/details/reports"
        const val API_VEHICLE_CLOUD_CONNECTIVITY = "/thor/api/config/v2/vehicle/status"
        /**
         * The trailing "?" is part of the constant, so any query text attached to this path
         * follows it directly.
         */
        const val API_CONFIG_VEHICLE_TYPE = "v4/diagnostic/configUpdate?"
        const val API_VCU_VERSIONS_IMAGE_CAPTURED = "/v1/upgrade/details/image"
        const val API_CONFIG_UPDATE_CONFIG_BACKEND = "/assetDetails/variant/change"
        const val API_MAPPING_CREATION = "thor-stc/v1/admin/avatar/push-primary-profile"
        const val API_PROFILE_STATUS = "thor-stc/v1/admin/avatar/primary-profile-status-by-vin"
        const val API_PROFILE_DELETION = "thor-stc/v1/admin/avatar/uda-by-vin"
        const val API_GET_ADB_KEY = "/v1/adb/version"
        const val API_GET_ADB_GRPC_KEY = "/v1/adb/grpc/keys"
        const val API_FORCE_APP_UPDATE = "v1/diag-app/versions/checkForceUpdate"
        const val API_NEARYBY_VIN_LIST = "v1/scooter-location/list-scooters-at-location"
        const val API_SERVICE_CENTER_LIST = "v1/scooter-location/get-nearest-places"


    }
}
