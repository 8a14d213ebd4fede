/*
 * Gson-mapped object pairing a status string with a nested PasscodeResultData object under data.
 */
package com.brasanix.mfg.diagnostic.data.passcode.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasscodeResult(
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: PasscodeResultData
) : Serializable
