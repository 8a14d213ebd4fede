/*
 * Invoked as a function, it fetches TerminalAccessViewModel through Koin's getSharedViewModel.
 * That call ties the instance to the fragment's activity rather than to the fragment, letting
 * several screens of that activity share its state.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.fragment.app.Fragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MotorReplacementSharedViewModelProvider2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> TerminalAccessViewModel {
    override fun invoke(): TerminalAccessViewModel {
        return fragment.getSharedViewModel(qualifier, TerminalAccessViewModel::class, parameters)
    }
}
