/*
 * Names motor kinds, each with a readable label in type.
 */
package com.brasanix.mfg.diagnostic.presentation

enum class MotorType(val type: String) {
   SEG_MOTOR("SEG Motor"),
    HUB_MOTOR("Hub Motor"),
    OLA_MOTOR("Ola Motor")
}
