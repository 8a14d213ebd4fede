/*
 * Wraps the Koin lookup of VehicleSecurityViewModel in a no-argument function, so it can be passed
 * where a ViewModel factory is expected.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VehicleSecurityViewModelProvider(private val owner:ViewModelStoreOwner,
                               private val qualifier:Qualifier?,
                               private val parameters:ParametersDefinition?):
    Function0<ViewModel>{
    override fun invoke(): VehicleSecurityViewModel {
        // The model is scoped to owner's ViewModelStore: the first call creates it and later calls
        // on that owner return it.
        return owner.getViewModel(qualifier, VehicleSecurityViewModel::class, parameters)
    }
}
