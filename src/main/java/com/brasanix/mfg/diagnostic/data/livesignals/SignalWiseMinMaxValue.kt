/*
 * One row of the per-signal min/max query, matched by column alias.
 */
package com.brasanix.mfg.diagnostic.data.livesignals

data class SignalWiseMinMaxValue(
    val signalName: String,
    val maxValue: String,
    val minValue: String
)
