package com.brasanix.dataparserengine.can.domain

/**
 * Holds one parsed definition: header text fields plus every message it declares.
 */
data class DBCEntity(
    val description: String,
    val compiler: String,
    val site: String,
    val messages: List<Message>
)
