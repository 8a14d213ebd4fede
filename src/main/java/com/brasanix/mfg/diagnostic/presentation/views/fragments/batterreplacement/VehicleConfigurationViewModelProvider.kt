/*
 * Yields the VehicleConfigurationViewModel as a no-argument function. Koin resolves it as a shared
 * view model, so fragments of one activity share its state.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VehicleConfigurationViewModelProvider(private val fragment:Fragment,
                                            private val qualifier: Qualifier?,
                                            private val parameters: ParametersDefinition?):
    Function0<ViewModel> {

    override fun invoke(): VehicleConfigurationViewModel {
        // Resolution uses the host activity's ViewModelStore, so the fragment must be attached
        // when invoke runs.
        return fragment.getSharedViewModel(qualifier, VehicleConfigurationViewModel::class, parameters)
    }
}
