/*
 * A read-only contract that pairs a session id with its VIN.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

interface ISessionDataModel {
    val sessionId: String
    val vin: String
}
