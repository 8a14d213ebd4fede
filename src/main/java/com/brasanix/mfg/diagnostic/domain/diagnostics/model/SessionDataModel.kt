/*
 * An immutable data-class implementation of ISessionDataModel that holds the session id and the
 * VIN.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

data class SessionDataModel(
        override val sessionId: String,
        override val vin: String
) : ISessionDataModel
