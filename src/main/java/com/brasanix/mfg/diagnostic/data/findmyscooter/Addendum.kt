/*
 * Holds the optional business unit id that sits inside a Prediction's addendum.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

data class Addendum(
    val businessUnitId: String? = null,
)
