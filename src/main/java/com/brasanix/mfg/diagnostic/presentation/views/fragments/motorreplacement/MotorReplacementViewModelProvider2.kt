/*
 * Resolves VehicleSecurityViewModel through Koin against whichever ViewModelStoreOwner it was
 * built with. An activity owner therefore shares the instance across its fragments, while a
 * fragment owner keeps one private to itself.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MotorReplacementViewModelProvider2(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> VehicleSecurityViewModel {
    override fun invoke(): VehicleSecurityViewModel {
        return owner.getViewModel(qualifier, VehicleSecurityViewModel::class, parameters)
    }
}
