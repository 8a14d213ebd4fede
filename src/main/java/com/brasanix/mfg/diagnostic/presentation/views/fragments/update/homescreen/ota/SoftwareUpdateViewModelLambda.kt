/*
 * Wraps a Koin lookup of the software update view model as a no-argument function, and keeps the
 * owner, qualifier and parameter factory for later.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the [SoftwareUpdateViewModel] scoped to the given owner. */
class SoftwareUpdateViewModelLambda(
  private val owner: ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
  /**
   * Each call resolves through the owner's ViewModelStore, so repeated calls return the same
   * instance while that store lives.
   */
  override fun invoke(): ViewModel =
    owner.getViewModel(qualifier = qualifier, clazz = SoftwareUpdateViewModel::class, parameters = parameters)
}
