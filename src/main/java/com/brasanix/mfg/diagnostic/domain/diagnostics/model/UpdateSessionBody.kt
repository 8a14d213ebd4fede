/*
 * A session update body whose status defaults to "ENDED" and which carries a closing note; id and
 * updatedBy must be given.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.model

data class UpdateSessionBody(
        override val id: String,
        override val metaData: String = "Close Vehicle Session",
        override val status: String = "ENDED",
        override var updatedBy: String
) : IUpdateSessionBody
