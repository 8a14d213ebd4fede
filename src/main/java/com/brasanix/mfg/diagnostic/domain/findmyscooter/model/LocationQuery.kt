/*
 * Coordinates are kept as strings, so callers must format numbers themselves.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class LocationQuery(
    val latitude: String,
    val longitude: String
)
