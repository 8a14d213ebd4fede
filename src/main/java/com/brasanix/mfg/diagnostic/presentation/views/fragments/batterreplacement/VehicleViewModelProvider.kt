/*
 * Supplies a VehicleViewModel through a no-argument function that asks Koin for it, for callers
 * that want a ViewModel factory.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VehicleViewModelProvider(private val owner:ViewModelStoreOwner,
                               private val qualifier:Qualifier?,
                               private val parameters:ParametersDefinition?):
    Function0<ViewModel>{
    override fun invoke(): VehicleViewModel {
        // Koin keys the instance in owner's ViewModelStore, so calls on one owner share a model
        // until that store is cleared.
        return owner.getViewModel(qualifier, VehicleViewModel::class, parameters)
    }
}
