/*
 * Pairs a status string with the scooter details of the response.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class SendVcuReportResponseData(
    val status: String,
    val data: SendVcuReportResponseScooterDetails
)
