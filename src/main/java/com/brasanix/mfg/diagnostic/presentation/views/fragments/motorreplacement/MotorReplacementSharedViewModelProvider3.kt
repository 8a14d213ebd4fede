/*
 * Returns the EcuTestViewModel that Koin holds for the fragment's host activity, so this screen
 * and other fragments of the same activity read and write one shared instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.fragment.app.Fragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MotorReplacementSharedViewModelProvider3(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> EcuTestViewModel {
    override fun invoke(): EcuTestViewModel {
        // Qualifier and parameters are forwarded as given.
        return fragment.getSharedViewModel(qualifier, EcuTestViewModel::class, parameters)
    }
}
