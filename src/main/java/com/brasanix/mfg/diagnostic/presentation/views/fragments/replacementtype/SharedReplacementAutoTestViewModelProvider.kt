/*
 * Supplies ReplacementAutoTestViewModel through Koin's getSharedViewModel, which scopes it to the
 * fragment's host activity, so fragments in that activity share one instance.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedReplacementAutoTestViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<ViewModel> {
    /**
     * Calling invoke before the fragment is attached to an activity fails, because the shared
     * store belongs to that activity.
     */
    override fun invoke(): ViewModel = fragment.getSharedViewModel(qualifier, ReplacementAutoTestViewModel::class, parameters)
}
