/*
 * Carries a center id and centre type, which Gson writes under hyphenated JSON keys.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

import com.google.gson.annotations.SerializedName

data class NearByVinListRequest(
    @SerializedName("center-id")
    val centerId: String,

    @SerializedName("centre-type")
    val centreType: String
)
