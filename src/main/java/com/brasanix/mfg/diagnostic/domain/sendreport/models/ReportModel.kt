/*
 * Holds one diagnostic run: vehicle and device ids, process, overall status, failed step, and step
 * details in vcuReport.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.models

data class ReportModel(
    val upgraded_at: String?,
    val vin: String,
    val odometer_value: String?,
    val scooter_variant: String?,
    val ta100_id: String,
    val som_id: String,
    val operation_mode: String?,
    val user_id: String?,
    val version: String?,
    val process: String,
    val overallStatus: String,
    val stepFailed: String,
    val vcuReport: List<TestStepDetail>
)
