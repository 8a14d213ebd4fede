/*
 * Bundles the inputs for sending a report: target list, version, VIN, an Android Context and an
 * untyped payload; reportType defaults to false when omitted.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

import android.content.Context

data class SendReportRequestModel(val targetReportList:List<String>, val version: String, val vinNo:String, val context: Context,
                                  val reportType:Boolean=false,
                                  val data:Any)
