/*
 * Describes a passcode reply: passcode and timestamp strings, plus a nullable VIN.
 */
package com.brasanix.mfg.diagnostic.domain.passcode.models

interface IPasscodeResponseData {
    val passcode: String
    val timeStamp: String
    val vinNo: String?
}
