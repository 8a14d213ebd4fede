/*
 * Mutable holder for three non-null identifiers, each of which must be given at construction.
 */
package com.brasanix.mfg.grpc.data.vehicle.models

data class VehicleIdentifier(
    var SomId: String,
    var VinNumber: String,
    var  Ta100Id: String
)
