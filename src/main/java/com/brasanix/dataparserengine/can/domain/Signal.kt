package com.brasanix.dataparserengine.can.domain

/**
 * One signal of a CAN message, as the dbcc compiler writes it in its JSON output: its bit field in
 * the payload and the scaling and offset that turn the raw field into a physical value.
 */
data class Signal(
    val name: String,
    val startbit: Int,
    val bitlength: Int,
    val scaling: Double,
    val offset: Double,
    val minimum: Double,
    val maximum: Double
)
