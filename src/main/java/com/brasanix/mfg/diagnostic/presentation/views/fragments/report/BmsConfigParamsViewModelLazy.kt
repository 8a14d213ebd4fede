/*
 * Wraps a Koin view-model lookup for BmsConfigParamsViewModel in a () -> T, so it can serve as an
 * initializer for lazy. The constructor only stores its arguments, and nothing is resolved until
 * invoke runs.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.bms.BmsConfigParamsViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BmsConfigParamsViewModelLazy : Function0<BmsConfigParamsViewModel> {

    private val owner: ViewModelStoreOwner
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition?

    constructor(
        owner: ViewModelStoreOwner,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) {
        this.owner = owner
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): BmsConfigParamsViewModel {
        // Resolves through the owner's ViewModelStore, so repeated calls with one owner return one
        // instance.
        return owner.getViewModel(qualifier, BmsConfigParamsViewModel::class, parameters)
    }
}
