/*
 * Decodes a VIN string into a Vehicle by testing it against fixed prefix patterns. A match sets
 * the generation, the variant and a BatteryCombined value. A VIN that matches no pattern throws.
 * The patterns are built once per instance and shared by every call, and the class holds no other
 * state.
 */
package com.brasanix.mfg.diagnostic.presentation

class VehicleGenerationUseCase {

    /**
     * Each pattern must match the whole string, because matches() is used. The VIN needs a known
     * prefix followed by at least one uppercase letter or digit, so a bare prefix such as P53BS
     * fails, as does any lowercase character.
     */
    private val gen1S1Pro = Regex("^P53A[CEFGHJKLMNPR][A-Z0-9]+")
    private val gen1S1 = Regex("^P53A[BD][A-Z0-9]+")
    private val gen2S1Pro = Regex("^P53AW[A-Z0-9]+")
    private val gen2S1Air = Regex("^P53AU[A-Z0-9]+")
    private val gen2S1XPhase1 = Regex("^P53B[AD][A-Z0-9]+")
    private val gen2S1XPhase2 = Regex("^P53B[EF][A-Z0-9]+")
    private val gen2S1X = Regex("^P53B[CBG][A-Z0-9]+")
    private val gen3S1Pro = Regex("^P53B[PR][A-Z0-9]+")
    private val gen3S1ProPlus = Regex("^P53BS[A-Z0-9]+")
    private val gen3S1X = Regex("^P53B[WVU][A-Z0-9]+")
    private val gen3S1XPlus = Regex("^P53BT[A-Z0-9]+")
    private val m3RoadsterX = Regex("^P53B[HJK][A-Z0-9]+")
    private val m3RoadsterXPlus = Regex("^P53BX[A-Z0-9]+")
    private val m3OlaVehicle = Regex("^P53CC[A-Z0-9]+")



    /**
     * The prefixes never overlap, so at most one branch can match and branch order does not change
     * the result. Example: P53BS7K2 fits gen3S1ProPlus and yields GEN_3 and S1_PRO_PLUS with 3.0f.
     */
    fun getVehicleGeneration(vinNo: String): Vehicle {
        return when {
            gen1S1Pro.matches(vinNo) -> {
                // Only this branch and the P53CC branch use a value other than 3.0f.
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 4.0f), VehicleGeneration.GEN_1, VehicleVariants.S1_PRO)
            }
            gen1S1.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_1, VehicleVariants.S1)
            }
            gen2S1Pro.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_2, VehicleVariants.S1_PRO)
            }
            gen2S1Air.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_2, VehicleVariants.S1_AIR)
            }
            gen2S1XPhase1.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_2, VehicleVariants.S1_X_PHASE_1)
            }
            gen2S1XPhase2.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_2, VehicleVariants.S1_X_PHASE_2)
            }
            gen2S1X.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_2, VehicleVariants.S1_X)
            }
            gen3S1Pro.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_3, VehicleVariants.S1_PRO)
            }
            gen3S1ProPlus.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_3, VehicleVariants.S1_PRO_PLUS)
            }
            gen3S1X.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_3, VehicleVariants.S1_X)
            }
            gen3S1XPlus.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_3, VehicleVariants.S1_X_PLUS)
            }
            m3RoadsterX.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_3, VehicleVariants.M3_X)
            }
            m3RoadsterXPlus.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 3.0f), VehicleGeneration.GEN_3, VehicleVariants.M3_X_PLUS)
            }
            // P53CC is the only series outside P53A and P53B; it maps to GEN_3 and S1_PRO_PLUS
            // with 5.2f.
            m3OlaVehicle.matches(vinNo) -> {
                Vehicle(vinNo, BatteryCombined(BatteryType.COMBINED, 5.2f), VehicleGeneration.GEN_3, VehicleVariants.S1_PRO_PLUS)
            }
            else -> {
                // Reached for any VIN not matched above, such as P53bs7K2 or P53ZZ1. Callers must
                // catch IllegalArgumentException rather than expect a null.
                throw IllegalArgumentException("Unknown vehicle generation for VIN: $vinNo")
            }
        }
    }


}
