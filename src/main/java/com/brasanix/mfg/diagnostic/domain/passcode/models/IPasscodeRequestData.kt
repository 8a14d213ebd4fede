/*
 * Declares the QR data string that every passcode request must supply.
 */
package com.brasanix.mfg.diagnostic.domain.passcode.models

interface IPasscodeRequestData {
    val qrData: String
}
