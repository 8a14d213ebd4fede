/*
 * Nearby VIN result holding a count that defaults to zero and an optional list of VINs.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

data class NearByVinListData(
    val vin_count: Int = 0,
    val vin_list: List<String>? = null
)
