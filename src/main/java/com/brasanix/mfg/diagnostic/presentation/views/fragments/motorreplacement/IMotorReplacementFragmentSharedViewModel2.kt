/*
 * Yields the TerminalAccessViewModel when invoked. Koin resolves it as a shared view model through
 * the fragment, so every fragment that asks the same way gets the same instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentSharedViewModel2(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * The qualifier and parameter definition reach Koin as given, so null values leave definition
     * selection to Koin.
     */
    override operator fun invoke(): ViewModel =
        thisSharedViewModel.getSharedViewModel(qualifier, TerminalAccessViewModel::class, parameters)
}
