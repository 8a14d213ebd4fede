/*
 * Wraps the ErrorData details together with a status string.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class ErrorResponse(
    val data: ErrorData,
    val status: String
)
