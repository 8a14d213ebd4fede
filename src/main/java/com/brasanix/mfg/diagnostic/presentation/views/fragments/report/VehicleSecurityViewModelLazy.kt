/*
 * Defers fetching a VehicleSecurityViewModel from Koin until invoke, scoped to the stored owner
 * rather than to an activity.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VehicleSecurityViewModelLazy : Function0<VehicleSecurityViewModel> {

    /**
     * Its ViewModelStore keeps the instance, and a fragment owner's store clears it when that
     * fragment is destroyed for good.
     */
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

    override fun invoke(): VehicleSecurityViewModel {
        return owner.getViewModel(qualifier, VehicleSecurityViewModel::class, parameters)
    }
}
