/*
 * Pairs a VIN with a typed ReportModel, and has no version field.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel

data class SendVcuReportWorkerData(
    val vinNo:String,
    val data: ReportModel
)
