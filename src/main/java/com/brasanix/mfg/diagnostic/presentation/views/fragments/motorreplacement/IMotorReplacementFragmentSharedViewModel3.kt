/*
 * Yields the EcuTestViewModel when invoked. Koin resolves it as a shared view model through the
 * fragment, so fragments requesting it this way share one instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMotorReplacementFragmentSharedViewModel3(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    /**
     * Lookup happens on each call, so the fragment must be attached when this is first invoked.
     */
    override operator fun invoke(): ViewModel =
        thisSharedViewModel.getSharedViewModel(qualifier, EcuTestViewModel::class, parameters)
}
