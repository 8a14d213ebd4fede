/*
 * Gson model that maps the JSON keys vin, som_id and report_uuid.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

/**
 * Gson skips Kotlin null checks, so a missing key still leaves its property null.
 */
data class SendVcuReportResponseScooterDetails(
    @SerializedName("vin")
    val vin: String,
    @SerializedName("som_id")
    val som_id: String,
    @SerializedName("report_uuid")
    val report_uuid: String
)
