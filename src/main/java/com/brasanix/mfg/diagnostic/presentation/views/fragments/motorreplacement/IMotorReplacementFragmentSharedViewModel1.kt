/*
 * Supplies the IMotorReplacementViewModel on demand. Invoking it asks Koin for a view model shared
 * through the given fragment, passing the optional qualifier and parameter definition through
 * unchanged.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentSharedViewModel1(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Nothing is resolved until this runs, so the fragment must be attached by then.
     */
    override operator fun invoke(): ViewModel =
        thisSharedViewModel.getSharedViewModel(qualifier, IMotorReplacementViewModel::class, parameters)
}
