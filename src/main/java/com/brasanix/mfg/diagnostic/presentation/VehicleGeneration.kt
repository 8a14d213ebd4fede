/*
 * Lists the three vehicle generations; fromString matches an enum name ignoring case, else returns
 * null.
 */
package com.brasanix.mfg.diagnostic.presentation

enum class VehicleGeneration {
    GEN_1,
    GEN_2,
    GEN_3;

    companion object {
        fun fromString(value: String): VehicleGeneration? {
            return values().find { it.name.equals(value, ignoreCase = true) }
        }
    }
}
