/*
 * Gathers the query, body and header parameter names used when building requests. It also holds
 * the token header name that the interceptors write.
 */
package com.brasanix.mfg.diagnostic.data.network

class ApiParamsConstant {
    companion object {
        const val API_SESSION_ID_UNDERSCORED = "session_uuid"
        const val API_CIDM_SESSION_ID = "cidm_session_id"
        const val API_PARAM_VIN_NO = "vin"
        const val API_PARAM_TOKEN = "token"
        /**
         * This and API_GET_ADB_KEY_VERSION_HEADER both resolve to "version". Changing one does not
         * change the other.
         */
        const val API_PARAM_APP_VERSION = "version"
        const val API_PARAM_BASE_SW_VERSION = "base_sw_version"
        const val API_GET_ADB_KEY_VERSION_HEADER = "version"
        const val API_LONGITUDE = "longitude"
        const val API_LATITUDE = "latitude"
        const val API_FIND_SCOOTER_CENTER_ID = "centre_id"
        const val API_FIND_SCOOTER_CENTER_TYPE = "centre_type"
    }
}
