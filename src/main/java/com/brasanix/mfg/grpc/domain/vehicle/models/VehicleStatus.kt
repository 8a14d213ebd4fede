/*
 * Two-state connection status returned by the vehicle status repository.
 */
package com.brasanix.mfg.grpc.domain.vehicle.models

enum class VehicleStatus { CONNECTED, DISCONNECTED }
