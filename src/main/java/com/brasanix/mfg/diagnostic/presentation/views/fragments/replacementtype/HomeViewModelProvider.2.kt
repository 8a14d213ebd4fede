package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class HomeViewModelProvider(
  private val owner: androidx.lifecycle.ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel> {
  /**
   * The qualifier is part of the lookup key: the same owner and qualifier return one
   * HomeViewModel, and a different qualifier returns a separate one.
   */
  override fun invoke(): com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel {
    return owner.getViewModel(qualifier, com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel::class, parameters)
  }
}
