/*
 * A session-update contract in which only updatedBy can be reassigned after construction.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

interface IUpdateSessionBody {
    val id: String
    val status: String
    var updatedBy: String
    val metaData: String
}
