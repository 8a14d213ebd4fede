/*
 * Battery subclass holding just the constructor's type and capacity, with no extra logic.
 */
package com.brasanix.mfg.diagnostic.presentation

class BatteryCombined(override val batteryType: BatteryType,
                      override val batteryCapacity: Float): Battery() {
}
