/*
 * Callable supplier for AdbCommandsViewModel: each invoke asks Koin for the instance stored in the
 * owner's ViewModelStore.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MotorReplacementViewModelProvider3(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AdbCommandsViewModel {
    override fun invoke(): AdbCommandsViewModel {
        // Qualifier and parameters pass through unchanged; the parameters are used only when the
        // instance is first created.
        return owner.getViewModel(qualifier, AdbCommandsViewModel::class, parameters)
    }
}
