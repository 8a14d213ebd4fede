/*
 * Defers a Koin shared lookup of VehicleConfigurationViewModel until invoke, giving every fragment
 * in the same activity the same instance and keeping its state across those fragments.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.fragment.app.Fragment

import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedVehicleConfigurationViewModel : Function0<VehicleConfigurationViewModel> {

    private val fragment: Fragment
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition?

    constructor(
        fragment: Fragment,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) {
        this.fragment = fragment
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): VehicleConfigurationViewModel {
        // The first call in an activity creates the view model with the given qualifier and
        // parameters, and later calls reuse it and ignore them.
        return fragment.getSharedViewModel(
            qualifier,  VehicleConfigurationViewModel::class,
            parameters
        )
    }
}
