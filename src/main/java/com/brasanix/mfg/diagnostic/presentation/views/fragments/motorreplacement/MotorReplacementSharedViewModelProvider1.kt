/*
 * Produces, on each call, the MotorReplacementViewModel that Koin shares at the level of the
 * fragment's host activity, so sibling fragments receive the same instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MotorReplacementSharedViewModelProvider1(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MotorReplacementViewModel {
    /**
     * Qualifier and parameters go to Koin unchanged, null included.
     */
    override fun invoke(): MotorReplacementViewModel {
        return fragment.getSharedViewModel(
            qualifier,
            MotorReplacementViewModel::class,
            parameters
        )
    }
}
