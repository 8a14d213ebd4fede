/*
 * Holds one numbered step with reassignable status, progress and a nullable message.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

data class ReplacementStepNew(
    val stepNumber: Int,
    val stepName: String,
    var status: String,
    var progress: String,
    var message: String?
)
