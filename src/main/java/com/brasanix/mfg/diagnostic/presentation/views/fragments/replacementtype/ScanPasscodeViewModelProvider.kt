/*
 * Wraps Koin's shared view model lookup as a zero-argument function so a fragment under
 * replacementtype can reach the ScanPasscodeViewModel from the passcode package, scoped to the
 * host activity.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

internal class ScanPasscodeViewModelProvider(
  private val fragment: androidx.fragment.app.Fragment,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel> {
  override fun invoke(): com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel {
    // Resolution happens on each invoke, with the optional qualifier and parameter factory passed
    // through unchanged.
    return fragment.getSharedViewModel(qualifier, com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel::class, parameters)
  }
}
