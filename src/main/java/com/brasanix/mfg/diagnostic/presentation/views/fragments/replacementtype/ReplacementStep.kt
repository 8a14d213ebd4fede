/*
 * Holds one numbered step whose status and progress can be reassigned.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

data class ReplacementStep(
    val stepNumber: Int,
    val stepName: String,
    var status: String,
    var progress: String
)
