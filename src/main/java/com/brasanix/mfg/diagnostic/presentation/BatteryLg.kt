/*
 * Battery subclass whose only state is the type and capacity given at construction.
 */
package com.brasanix.mfg.diagnostic.presentation

class BatteryLg (override val batteryType: BatteryType,
                 override val batteryCapacity: Float): Battery() {
}
