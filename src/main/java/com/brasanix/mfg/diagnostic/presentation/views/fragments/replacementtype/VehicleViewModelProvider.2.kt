package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class VehicleViewModelProvider(
  private val owner: androidx.lifecycle.ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.brasanix.mfg.grpc.viewmodels.VehicleViewModel> {
  /**
   * Scoped to the given owner's ViewModelStore, not shared, so a different owner gets its own
   * VehicleViewModel.
   */
  override fun invoke(): com.brasanix.mfg.grpc.viewmodels.VehicleViewModel {
    return owner.getViewModel(qualifier, com.brasanix.mfg.grpc.viewmodels.VehicleViewModel::class, parameters)
  }
}
