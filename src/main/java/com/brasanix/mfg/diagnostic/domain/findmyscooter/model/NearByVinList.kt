/*
 * Nearby VIN result whose defaults give a zero count and a null list, not an empty one.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class NearByVinList(
    val vin_count: Int = 0,
    val vin_list: List<String>? = null
)
