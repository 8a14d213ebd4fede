/*
 * Wraps an optional Addendum; built without arguments, the addendum is null.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class Prediction(val addendum: Addendum? = null)
