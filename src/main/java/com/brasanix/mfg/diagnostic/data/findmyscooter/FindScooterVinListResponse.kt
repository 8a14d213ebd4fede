/*
 * Gson wrapper for the nearby-VIN reply, pairing an optional status string with its VIN list data.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

import com.google.gson.annotations.SerializedName

data class FindScooterVinListResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("data")
    val data: NearByVinListData
)
