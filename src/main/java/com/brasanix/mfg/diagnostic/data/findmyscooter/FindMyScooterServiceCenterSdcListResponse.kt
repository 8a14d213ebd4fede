/*
 * Gson maps the service-center reply's "data" and "status" keys onto this wrapper, and status may
 * be missing.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

import com.google.gson.annotations.SerializedName

data class FindMyScooterServiceCenterSdcListResponse(
    @SerializedName("data")
    val data: ServiceCenterData,
    @SerializedName("status")
    val status: String? = null
)
