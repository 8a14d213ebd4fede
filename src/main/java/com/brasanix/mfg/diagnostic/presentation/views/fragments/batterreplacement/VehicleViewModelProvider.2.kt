package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the VehicleViewModel for the owner through Koin.
class VehicleViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Scoped to the owner's ViewModelStore; repeated calls for the same owner return the same
     * instance.
     */
    override fun invoke(): ViewModel {
        return owner.getViewModel<VehicleViewModel>(qualifier, parameters)
    }
}
