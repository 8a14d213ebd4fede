/*
 * Wraps a Koin lookup of the ADB commands view model as a no-argument function. The owner,
 * qualifier and optional parameter factory are held until the function is called.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the [AdbCommandsViewModel] scoped to the given owner. */
class AdbCommandsViewModelLambda(
  private val owner: ViewModelStoreOwner,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
  /**
   * Each call goes to Koin's getViewModel with the stored values, and the owner's ViewModelStore
   * decides whether to return an existing instance.
   */
  override fun invoke(): ViewModel =
    owner.getViewModel(qualifier = qualifier, clazz = AdbCommandsViewModel::class, parameters = parameters)
}
