/*
 * Groups three string identifiers, with equality and hashing by value.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

data class SomDetails(
    val SOM_ID: String,
    val VIN: String,
    val TA100_ID: String
)
