/*
 * A no-argument function resolving ReplacementAutoTestViewModel through Koin's getSharedViewModel.
 * That call scopes it to the fragment's host activity, so fragments in that activity share one
 * instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ReplacementAutoTestSharedViewModelProvider(

    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?

) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // A null qualifier or null parameters falls back to Koin's default definition.
        return fragment.getSharedViewModel(
            qualifier,
            ReplacementAutoTestViewModel::class,
            parameters
        )
    }
}
