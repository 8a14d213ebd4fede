/*
 * Plain holder of a version, a VIN and an untyped payload.
 */
package com.brasanix.mfg.diagnostic.data.diagnostics.models

data class SendReportWorkerData(
    val version:String,
    val vinNo:String,
    val data:Any
)
