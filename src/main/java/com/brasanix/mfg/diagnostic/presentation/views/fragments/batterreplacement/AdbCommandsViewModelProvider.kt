/*
 * Supplies an AdbCommandsViewModel as a no-argument function, so code that expects a ViewModel
 * factory lambda can obtain it from Koin.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AdbCommandsViewModelProvider(private val owner:ViewModelStoreOwner,
                                   private val qualifier:Qualifier?,
                                   private val parameters:ParametersDefinition?):
    Function0<ViewModel>{
    /**
     * Narrowing the return type from ViewModel lets direct callers use the concrete model without
     * a cast, and Koin scopes the instance to owner's ViewModelStore.
     */
    override fun invoke(): AdbCommandsViewModel {
        return owner.getViewModel(qualifier, AdbCommandsViewModel::class, parameters)
    }
}
