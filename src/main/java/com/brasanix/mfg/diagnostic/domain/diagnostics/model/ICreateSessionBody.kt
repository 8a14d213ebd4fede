/*
 * A contract for session-creation bodies where vin is read-only and metaData and createdBy can be
 * reassigned.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

interface ICreateSessionBody {
    val vin: String
    var metaData: String
    var createdBy: String
}
