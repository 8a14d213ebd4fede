/*
 * Each ECU holds a Pair of two 4-hex-digit CAN identifier strings.
 */
package com.brasanix.dataparserengine.uds.data

enum class EcuCanId(val pair: Pair<String, String>){
    BMS(Pair("078E", "07B1")),
    VCU(Pair("0786", "07B0")),
    MCU(Pair("07A6","07B4")),
}
