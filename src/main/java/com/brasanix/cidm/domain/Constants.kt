/*
 * Groups compile-time string constants: URL separator fragments and two identifiers for login base
 * URL entries.
 */
package com.brasanix.cidm.domain

class Constants {

    companion object {
        const val SLASH = "/"
        const val COLON_SLASH = "://"
        const val API_CIDM_LOGIN_BASE_URL = "API_CIDM_LOGIN_BASE_URL"
        const val API_CIDM_LOGIN_PLANT_BASE_URL = "API_CIDM_LOGIN_PLANT_BASE_URL"
    }
}
