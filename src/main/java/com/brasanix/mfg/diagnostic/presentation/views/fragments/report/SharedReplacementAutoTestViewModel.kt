/*
 * Defers a Koin shared lookup of ReplacementAutoTestViewModel until invoke, so any fragment of one
 * activity that calls it gets that activity's single instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.fragment.app.Fragment

import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedReplacementAutoTestViewModel : Function0<ReplacementAutoTestViewModel> {

    /**
     * Used only to reach its activity, and holding it keeps the fragment referenced for as long as
     * this object lives.
     */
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

    override fun invoke(): ReplacementAutoTestViewModel {
        // Parameters apply only when the instance is first created.
        return fragment.getSharedViewModel(
            qualifier,  ReplacementAutoTestViewModel::class,
            parameters
        )
    }
}
