/*
 * Provides the SoftwareTriggerViewModel as a no-argument function. Koin fetches it as a shared
 * view model, so it is common to the fragments of one activity.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SoftwareTriggerViewModelProvider(private val fragment:Fragment,
                                       private val qualifier: Qualifier?,
                                       private val parameters: ParametersDefinition?):
    Function0<ViewModel> {

    override fun invoke(): SoftwareTriggerViewModel {
        // The lookup goes through the host activity, so calling invoke before the fragment
        // attaches fails. The qualifier and parameters may be null.
        return fragment.getSharedViewModel(qualifier, SoftwareTriggerViewModel::class, parameters)
    }
}
