/*
 * Base type for batteries: every subclass must supply a cell type and a capacity value.
 */
package com.brasanix.mfg.diagnostic.presentation

abstract class Battery {
    abstract val batteryType: BatteryType
    abstract val batteryCapacity: Float
}
