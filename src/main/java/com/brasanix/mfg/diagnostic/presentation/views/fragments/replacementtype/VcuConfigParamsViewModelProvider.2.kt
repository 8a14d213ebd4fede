package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * As a Function0 it fits any () -> VcuConfigParamsViewModel parameter, so the Koin lookup waits
 * until it is first invoked.
 */
internal class VcuConfigParamsViewModelProvider(
  private val owner: androidx.lifecycle.ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel> {
  override fun invoke(): com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel {
    return owner.getViewModel(qualifier, com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel::class, parameters)
  }
}
