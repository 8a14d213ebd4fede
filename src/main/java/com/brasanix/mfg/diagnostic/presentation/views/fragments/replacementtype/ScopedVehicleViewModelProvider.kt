/*
 * Lazily resolves VehicleViewModel through Koin into the given owner's ViewModelStore; qualifier
 * and parameters, both nullable, are forwarded on every invoke call.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedVehicleViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<ViewModel> {
    override fun invoke(): ViewModel = owner.getViewModel(qualifier, VehicleViewModel::class, parameters)
}
