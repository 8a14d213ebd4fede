/*
 * Acts as a () -> ViewModel factory that defers the Koin lookup until invoke. Qualifier and
 * parameter factory are stored at construction and reused on every call.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the shared SoftwareTriggerViewModel through Koin.
class SoftwareTriggerSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The lookup uses the host activity's ViewModelStore, so the fragment and its sibling
        // fragments see one SoftwareTriggerViewModel.
        return fragment.getSharedViewModel<SoftwareTriggerViewModel>(qualifier, parameters)
    }
}
