/*
 * Hex strings for a UDS 2E write to identifier 017E, followed by a 01 enable or 00 disable byte.
 */
package com.brasanix.dataparserengine.uds.data

object CustomerModeController {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Value

    const val WRITE_SID: String = "2E"
    const val DID: String = "017E"
    const val ENABLE: String = "01"
    const val DISABLE: String = "00"
}
