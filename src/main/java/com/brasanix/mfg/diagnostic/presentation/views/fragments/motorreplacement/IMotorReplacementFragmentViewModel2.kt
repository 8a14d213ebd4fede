/*
 * Produces the VehicleSecurityViewModel from the given ViewModelStoreOwner through Koin when
 * invoked. It is kept in that owner's store, so later calls on the same owner return the same
 * instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentViewModel2(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Resolution waits until this call, not construction.
     */
    override operator fun invoke(): ViewModel =
        owner.getViewModel(qualifier, VehicleSecurityViewModel::class, parameters)
}
