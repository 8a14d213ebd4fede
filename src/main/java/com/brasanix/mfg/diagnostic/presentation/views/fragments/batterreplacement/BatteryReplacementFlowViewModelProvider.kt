/*
 * Supplies the BatteryReplacementFlowViewModel as a no-argument function. Koin resolves it as a
 * shared view model, so fragments of one activity get the same instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BatteryReplacementFlowViewModelProvider(private val fragment:Fragment,
                                              private val qualifier: Qualifier?,
                                              private val parameters: ParametersDefinition?):
    Function0<ViewModel> {

    override fun invoke(): BatteryReplacementFlowViewModel {
        // getSharedViewModel looks the model up through the fragment's host activity, so invoke
        // must run only once the fragment is attached.
        return fragment.getSharedViewModel(qualifier, BatteryReplacementFlowViewModel::class, parameters)
    }
}
