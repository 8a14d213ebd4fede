/*
 * Gson-mapped payload holding a passcode and its timestamp, both plain strings, plus a VIN.
 */
package com.brasanix.mfg.diagnostic.data.passcode.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasscodeResultData(
    @SerializedName("pass_code") val passcode: String,
    @SerializedName("timestamp") val timeStamp: String,
    @SerializedName("vin") val vinNo: String?
) : Serializable
