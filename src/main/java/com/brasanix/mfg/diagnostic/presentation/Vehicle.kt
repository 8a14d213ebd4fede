/*
 * Holds a vehicle's VIN, battery, generation and variant. GetBMSVersionUseCase branches on
 * vehicleGeneration.
 */
package com.brasanix.mfg.diagnostic.presentation

class Vehicle(val vinNo: String, val battery: Battery, val vehicleGeneration: VehicleGeneration, val vehicleVariants: VehicleVariants) {}
