/*
 * Defers fetching HomeViewModel from Koin until invoke runs, so the provider can act as a lazy
 * factory; the instance is kept in the given owner's ViewModelStore.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedHomeViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<ViewModel> {
    /**
     * Qualifier and parameters may be null and are passed to Koin unchanged.
     */
    override fun invoke(): ViewModel = owner.getViewModel(qualifier, HomeViewModel::class, parameters)
}
