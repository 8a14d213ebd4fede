/*
 * Immutable parsed DBC content: three header text fields plus its messages.
 */
package com.brasanix.dataparserengine.can.domain

data class Message(
    val name: String,
    val id: Int,
    val dlc: Int,
    val signals: List<Signal>,
)
