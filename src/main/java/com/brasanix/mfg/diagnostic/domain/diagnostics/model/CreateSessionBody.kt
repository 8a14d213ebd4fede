/*
 * Holds the fields for creating a session; only vin is required, and the others have defaults.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

data class CreateSessionBody(
        override var createdBy: String = "",
        override var metaData: String = "Requesting vehicle session",
        override val vin: String
) : ICreateSessionBody
