/*
 * Describes where one signal sits in a frame's bits, with its byte order, scaling, offset, limits,
 * units and dtcCode string.
 */
package com.brasanix.dataparserengine.uds.domain

data class Signal(
    val bitlength: Int,
    val endianess: String,
    val floating: Int,
    val maximum: Int,
    val minimum: Int,
    val name: String,
    val offset: Int,
    val scaling: Int,
    val signed: Boolean,
    val startbit: Int,
    val units: String,
    val dtcCode: String
)
