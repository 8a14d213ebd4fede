/*
 * Battery subclass that only keeps the type and capacity passed to its constructor.
 */
package com.brasanix.mfg.diagnostic.presentation

class BatteryBak (override val batteryType: BatteryType,
                  override val batteryCapacity: Float): Battery() {

}
