/*
 * Holds one numbered step and its test mode; only status and progress can be reassigned after
 * creation.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

data class ReplacementReport(val stepNumber: Int,
                             val stepName: String,
                             var status: String,
                             var progress: String,
                             val testMode: String)
