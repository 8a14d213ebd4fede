/*
 * Produces the AdbCommandsViewModel through Koin from the given ViewModelStoreOwner when invoked.
 * Because it lives in that owner's store, it is created on first request and reused while the
 * owner exists.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentViewModel3(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The qualifier and parameters are forwarded to Koin as given.
     */
    override operator fun invoke(): ViewModel =
        owner.getViewModel(qualifier, AdbCommandsViewModel::class, parameters)
}
