/*
 * Gives callers a zero-argument function that returns a ReplacementAutoTestViewModel, fetched from
 * Koin as a view model shared through the fragment's host activity, so fragments in that activity
 * get the same instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

internal class ReplacementAutoTestViewModelProvider(
  private val fragment: androidx.fragment.app.Fragment,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel> {
  override fun invoke(): com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel {
    // Nothing is cached here, so the lookup runs on every call; a null qualifier or parameter
    // factory is passed to Koin unchanged.
    return fragment.getSharedViewModel(qualifier, com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel::class, parameters)
  }
}
