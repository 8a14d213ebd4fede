/*
 * Gets HomeViewModel from Koin through the owner's ViewModelStore, so calls made for the same
 * owner share one instance, which lives as long as that store.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MotorReplacementViewModelProvider5(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return owner.getViewModel(qualifier, HomeViewModel::class, parameters)
    }
}
