/*
 * Produces the HomeViewModel through Koin from the given ViewModelStoreOwner when invoked. It is
 * stored with that owner, so it is created once and reused until the owner is cleared.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentViewModel4(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Resolution waits until this call, not construction.
     */
    override operator fun invoke(): ViewModel =
        owner.getViewModel(qualifier, HomeViewModel::class, parameters)
}
