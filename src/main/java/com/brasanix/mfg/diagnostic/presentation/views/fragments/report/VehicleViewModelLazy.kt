/*
 * Defers fetching a VehicleViewModel from Koin until invoke. Each call repeats the lookup, and the
 * owner's store returns the instance made by the first.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VehicleViewModelLazy : Function0<VehicleViewModel> {

    private val owner: ViewModelStoreOwner
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition?

    constructor(
        owner: ViewModelStoreOwner,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) {
        this.owner = owner
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): VehicleViewModel {
        // Koin fails here if no definition matches the class and qualifier.
        return owner.getViewModel(qualifier, VehicleViewModel::class, parameters)
    }
}
