/*
 * Wraps a Koin shared view model lookup as a () -> ViewModel function. The fragment, qualifier and
 * optional parameter factory are kept until it is called.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves the [MainViewModel] shared with the hosting activity. */
class SharedMainViewModelLambda(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
  /**
   * Resolves against the hosting activity's store, so the fragment must be attached when this
   * runs. Sibling fragments get the same instance.
   */
  override fun invoke(): ViewModel =
    fragment.getSharedViewModel(qualifier = qualifier, clazz = MainViewModel::class, parameters = parameters)
}
