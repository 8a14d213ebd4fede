/*
 * Gson model that reads the JSON status string and maps the data object into
 * SendVcuReportResponseScooterDetails.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class SendVcuReportResponseData(
    @SerializedName(value = "status")
    val status: String,
    @SerializedName(value = "data")
    val data: SendVcuReportResponseScooterDetails
)
