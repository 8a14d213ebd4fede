/*
 * A function object that resolves a VehicleSecurityViewModel through Koin from the given owner's
 * ViewModelStore, with optional qualifier and parameters.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class VehicleSecurityViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The same owner returns the same stored instance on each call while that store is alive.
        return owner.getViewModel(qualifier, VehicleSecurityViewModel::class, parameters)
    }
}
