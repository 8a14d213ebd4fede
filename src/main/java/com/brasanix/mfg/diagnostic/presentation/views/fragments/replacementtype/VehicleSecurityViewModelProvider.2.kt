package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class VehicleSecurityViewModelProvider(
  private val owner: androidx.lifecycle.ViewModelStoreOwner,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : kotlin.jvm.functions.Function0<com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel> {
  /**
   * Returns the instance already in the owner's ViewModelStore, and has Koin create one only when
   * the store holds none yet.
   */
  override fun invoke(): com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel {
    return owner.getViewModel(qualifier, com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel::class, parameters)
  }
}
