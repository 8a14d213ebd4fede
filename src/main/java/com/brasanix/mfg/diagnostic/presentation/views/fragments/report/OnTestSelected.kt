/*
 * Declares a single callback that reports a step number with a status string.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

interface OnTestSelected {
    fun onTestSelected(stepNumber: Int, status: String)
}
