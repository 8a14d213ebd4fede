/*
 * Holds the Retrofit endpoint paths and the placeholder name that both login service interfaces
 * fill with the session id.
 */
package com.brasanix.cidm.network

internal class ApiConstant {

    companion object {
        const val API_USER_DETAILS: String = "/v1/tokens/{sessionId}/userinfo"
        const val API_LOGOUT: String = "/v1/tokens/{sessionId}/logout"
        const val API_SESSION_ID: String = "sessionId"
    }

}
