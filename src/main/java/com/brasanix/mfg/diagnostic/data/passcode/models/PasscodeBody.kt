/*
 * Gson-mapped wrapper holding a single string under the JSON key data.
 */
package com.brasanix.mfg.diagnostic.data.passcode.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasscodeBody(
    @SerializedName("data") val qrData: String
) : Serializable
