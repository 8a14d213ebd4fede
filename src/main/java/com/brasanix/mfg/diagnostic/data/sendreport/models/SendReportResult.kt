/*
 * Has no SerializedName annotations, so any JSON mapping uses the property names status and data.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

data class SendReportResult(val status: String, val data: SendReportResultData)
