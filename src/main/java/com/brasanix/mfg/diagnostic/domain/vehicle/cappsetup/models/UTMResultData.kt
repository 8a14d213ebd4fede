/*
 * An immutable pair of a user tenant UUID and a VIN, compared by value.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models

data class UTMResultData(
    val userTenantUUID: String,
    val vinNumber: String
)
