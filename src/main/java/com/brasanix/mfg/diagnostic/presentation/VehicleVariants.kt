/*
 * Names the vehicle variants that VehicleGenerationUseCase attaches to a decoded VIN.
 */
package com.brasanix.mfg.diagnostic.presentation

enum class VehicleVariants {
    S1,
    S1_PRO,
    S1_PRO_PLUS,
    S1_AIR,
    S1_X,
    S1_X_PLUS,
    S1_X_PHASE_1,
    S1_X_PHASE_2,
    M3_X,
    M3_X_PLUS
}
