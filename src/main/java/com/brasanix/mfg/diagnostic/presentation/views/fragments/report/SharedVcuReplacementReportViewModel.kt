/*
 * Defers a Koin shared lookup of VcuReplacementReportViewModel, which lives in this package, until
 * invoke, and the result is scoped to the fragment's activity.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedVcuReplacementReportViewModel : Function0<VcuReplacementReportViewModel> {

    private val fragment: Fragment
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition?

    constructor(
        fragment: Fragment,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) {
        this.fragment = fragment
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): VcuReplacementReportViewModel {
        // Invoking before the fragment has an activity fails, since the shared store is reached
        // through it.
        return fragment.getSharedViewModel(
            qualifier,  VcuReplacementReportViewModel::class,
            parameters
        )
    }
}
