/*
 * Picks the generation-specific lookup for a vehicle and returns its BMS version for a VSW
 * version.
 */
package com.brasanix.mfg.diagnostic.presentation

class GetBMSVersionUseCase {

    /**
     * The when expression covers every generation without an else branch and builds a new lookup
     * object on each call. A version the chosen table lacks yields an empty string.
     */
    fun getSoftwareVersion(vehicle: Vehicle, vswVersion: VSWVersion): String {
        return when (vehicle.vehicleGeneration) {
            VehicleGeneration.GEN_1 -> {
                GetGen1BMSVersionUseCase().getSoftwareVersion(vehicle, vswVersion)
            }

            VehicleGeneration.GEN_2 -> {
                GetGen2BMSVersionUseCase().getSoftwareVersion(vehicle, vswVersion)

            }

            VehicleGeneration.GEN_3 -> {

                GetGen3BMSVersionUseCase().getSoftwareVersion(vehicle, vswVersion)
            }
        }
    }

}
