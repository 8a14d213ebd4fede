/*
 * Bundles report targets, a VIN, an Android Context and a ReportModel payload for a VCU report.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

import android.content.Context

data class SendVcuReportRequestModel(val targetReportList:List<String>,
                                     val vinNo:String, val context: Context,
                                     val data: ReportModel)
