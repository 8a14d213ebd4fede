/*
 * A no-argument function that asks Koin for a HomeViewModel held by the given owner's
 * ViewModelStore, with an optional qualifier and lazily supplied parameters.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class HomeViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The qualifier and parameters go through unchanged; null for either means Koin uses its
        // default definition.
        return owner.getViewModel(qualifier, HomeViewModel::class, parameters)
    }
}
