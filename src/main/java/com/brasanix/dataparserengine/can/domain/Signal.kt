package com.brasanix.dataparserengine.can.domain

/**
 * One signal of a CAN message in the DBC JSON (da_can_dbc): its bit field in the 8 data bytes and
 * the scaling and offset that turn the raw value into the physical one.
 */
data class Signal(
    val name: String,
    val startbit: Int,
    val bitlength: Int,
    val scaling: Double,
    val offset: Double
)
