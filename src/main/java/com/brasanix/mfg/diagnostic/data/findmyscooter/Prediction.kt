/*
 * One item in the service-center list, wrapping an optional Addendum that carries a business unit
 * id.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

data class Prediction(
    val addendum: Addendum? = null,
)
