/*
 * Implements IPasscodeRequestData as a data class that holds only the QR string.
 */
package com.brasanix.mfg.diagnostic.domain.passcode.models

data class PasscodeRequestData (
    override val qrData: String
) : IPasscodeRequestData
