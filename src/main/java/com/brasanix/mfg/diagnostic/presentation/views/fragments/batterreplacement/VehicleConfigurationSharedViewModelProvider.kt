/*
 * Acts as a () -> ViewModel factory whose invoke performs the Koin lookup on demand. The fragment,
 * qualifier and parameter factory are fixed at construction and passed through unchanged.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the shared VehicleConfigurationViewModel through Koin.
class VehicleConfigurationSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The view model is scoped to the fragment's host activity, so it outlives this fragment
        // and is shared across its siblings.
        return fragment.getSharedViewModel<VehicleConfigurationViewModel>(qualifier, parameters)
    }
}
