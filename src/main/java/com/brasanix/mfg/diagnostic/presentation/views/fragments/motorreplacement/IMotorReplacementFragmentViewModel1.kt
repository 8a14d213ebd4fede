/*
 * Produces the VehicleViewModel from the given ViewModelStoreOwner through Koin when invoked. The
 * instance lives in that owner's store, so it is created on first request and lasts as long as the
 * owner.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentViewModel1(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The qualifier and parameters are forwarded to Koin as given.
     */
    override operator fun invoke(): ViewModel =
        owner.getViewModel(qualifier, VehicleViewModel::class, parameters)
}
