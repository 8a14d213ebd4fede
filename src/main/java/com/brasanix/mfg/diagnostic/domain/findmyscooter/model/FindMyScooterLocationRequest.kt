/*
 * Query for centers near a point; unset fields default to radius 500, page 1 and limit 500.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class FindMyScooterLocationRequest(
    val location: LocationQuery,
    val centerType: String,
    val radius: Int = 500,
    val page: Int = 1,
    val limit: Int = 500
)
