/*
 * Shared constants: two separator strings, an HTTP scheme string and -1 named as an invalid port.
 */
package com.brasanix.mfg.scanner.utils

object Constants {
    const val IP_PORT_SPLIT_IDENTIFIER = "_"
    const val COLON_IDENTIFIER = ":"
    const val HTTP = "http"
    const val INVALID_PORT = -1
}
