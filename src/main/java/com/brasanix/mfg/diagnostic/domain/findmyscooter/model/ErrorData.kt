/*
 * Carries an application error's name, code and message as non-null strings.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class ErrorData(
    val applicationError: String,
    val applicationErrorCode: String,
    val applicationErrorMessage: String
)
