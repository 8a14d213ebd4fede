/*
 * Wraps the vehicle metadata in a single field, and callers reach the addresses through metaData.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models

data class VehicleInfoResultData(
    val metaData: VehicleInfoResultMetaData
)
