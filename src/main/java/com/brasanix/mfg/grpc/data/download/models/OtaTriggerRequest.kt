/*
 * Holds one OTA trigger request as ten strings; even is_delivered is kept as text, not a Boolean.
 */
package com.brasanix.mfg.grpc.data.download.models

data class OtaTriggerRequest(
    val package_id: String,
    val package_version: String,
    val trigger_source: String,
    val trigger_type: String,
    val upgrade_type: String,
    val notes: String,
    val vin: String,
    val rule_expression: String,
    val rule_id: String,
    val is_delivered: String,
)
