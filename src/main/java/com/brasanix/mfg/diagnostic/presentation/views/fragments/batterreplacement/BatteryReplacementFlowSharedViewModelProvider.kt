/*
 * Acts as a function object, so it can stand wherever a () -> ViewModel factory is expected; the
 * qualifier and parameter factory are passed to Koin unchanged on each invoke.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the shared BatteryReplacementFlowViewModel through Koin.
class BatteryReplacementFlowSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Koin's getSharedViewModel scopes the instance to the host activity, so fragments of that
        // activity share one view model.
        return fragment.getSharedViewModel<BatteryReplacementFlowViewModel>(qualifier, parameters)
    }
}
