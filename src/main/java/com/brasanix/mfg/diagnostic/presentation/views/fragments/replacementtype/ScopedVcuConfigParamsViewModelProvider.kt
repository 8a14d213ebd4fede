/*
 * Fetches VcuConfigParamsViewModel from Koin only when invoke runs, which lets callers hold a
 * Function0 factory; the model is stored in the owner's ViewModelStore.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScopedVcuConfigParamsViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<ViewModel> {
    /**
     * The declared return type is the base ViewModel, so callers must cast to use
     * VcuConfigParamsViewModel members.
     */
    override fun invoke(): ViewModel = owner.getViewModel(qualifier, VcuConfigParamsViewModel::class, parameters)
}
