/*
 * Holds an optional business unit id, which is null when unset.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class Addendum(
    val businessUnitId: String? = null
)
