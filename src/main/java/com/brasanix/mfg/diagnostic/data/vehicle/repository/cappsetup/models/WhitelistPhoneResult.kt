/*
 * Gson shape of the phone whitelist response, with the data field as a plain string.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models

import com.google.gson.annotations.SerializedName

data class WhitelistPhoneResult(
   @SerializedName("status")
   val status: String,
   @SerializedName("data") val data: String
)
