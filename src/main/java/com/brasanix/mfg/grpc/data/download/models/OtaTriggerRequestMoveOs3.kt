/*
 * Holds a trigger request: VIN, trigger source and type, upgrade type, notes, and base, BCM, BMS
 * and MCU software versions.
 */
package com.brasanix.mfg.grpc.data.download.models

data class OtaTriggerRequestMoveOs3(
    val vin: String,
    val triggerSource: String,
    val triggerType: String,
    val upgradeType: String,
    val base_sw_version: String,
    val bcm_version : String,
    val bms_version: String,
    val mcu_version : String,
    val notes: String
)
