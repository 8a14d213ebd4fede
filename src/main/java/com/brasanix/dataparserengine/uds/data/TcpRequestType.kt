package com.brasanix.dataparserengine.uds.data

/**
 * There is only one kind, so every TCP request is SEND_WIFI_DETAILS.
 */
enum class TcpRequestType {
    SEND_WIFI_DETAILS;
}
