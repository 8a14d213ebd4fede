/*
 * Holds the OtaTriggerRequestMoveOs3 fields in snake_case plus ble_version;
 * OtaTriggerRequestFullData wraps this type, not the older one.
 */
package com.brasanix.mfg.grpc.data.download.models

data class OtaTriggerRequestMoveOs3Update(
    val base_sw_version: String,
    val bcm_version: String,
    val bms_version: String,
    val mcu_version: String,
    val notes: String,
    val trigger_source: String,
    val trigger_type: String,
    val upgrade_type: String,
    val vin: String,
    val ble_version: String
)
