/*
 * Immutable wrapper holding the text response of a vehicle action or test.
 */
package com.brasanix.mfg.grpc.domain.vehicle.models

data class VehicleAction(val response: String)
