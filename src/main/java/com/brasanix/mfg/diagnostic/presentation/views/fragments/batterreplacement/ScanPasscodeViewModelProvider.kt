/*
 * Hands out the ScanPasscodeViewModel as a no-argument function that Koin resolves on demand, for
 * callers that expect a ViewModel factory.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScanPasscodeViewModelProvider(private val owner:ViewModelStoreOwner,
                               private val qualifier:Qualifier?,
                               private val parameters:ParametersDefinition?):
    Function0<ViewModel>{
    override fun invoke(): ScanPasscodeViewModel {
        // The instance is scoped to owner's ViewModelStore, so each invoke on the same owner
        // returns the one already created.
        return owner.getViewModel(qualifier, ScanPasscodeViewModel::class, parameters)
    }
}
