/*
 * Gson model of a VCU report: vehicle and device identifiers, run metadata, a list of
 * TestStepDetail results, the overall status and the name of the failed step.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class VcuReport(
    @SerializedName("upgraded_at")
    val upgraded_at: String?,
    @SerializedName("vin")
    val vin: String?,
    @SerializedName("odometer_value")
    val odometer_value: String?,
    @SerializedName("scooter_variant")
    val scooter_variant: String?,
    @SerializedName("ta100_id")
    val ta100_id: String,
    @SerializedName("som_id")
    val som_id: String,
    @SerializedName("operation_mode")
    val operation_mode: String?,
    @SerializedName("user_id")
    val user_id: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("vcuReport")
    val vcuReport: List<TestStepDetail>,
    @SerializedName("process")
    val process: String,
    @SerializedName("overall_status")
    val overAllStatus: String,
    @SerializedName("step_failed_name")
    val stepFailed: String,

)
