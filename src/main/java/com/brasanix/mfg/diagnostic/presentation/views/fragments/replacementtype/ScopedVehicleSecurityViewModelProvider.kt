/*
 * Resolves VehicleSecurityViewModel through Koin on each invoke, scoped to the supplied
 * ViewModelStoreOwner. The nullable qualifier and parameters pick the definition and build its
 * arguments.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedVehicleSecurityViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<ViewModel> {
    override fun invoke(): ViewModel = owner.getViewModel(qualifier, VehicleSecurityViewModel::class, parameters)
}
