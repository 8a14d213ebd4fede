/*
 * Returns a VcuReplacementReportViewModel from Koin each time it is invoked. It is shaped as a
 * Function0 so it can serve as a lazy ViewModel factory.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VcuReplacementReportViewModelProvider(private val owner:ViewModelStoreOwner,
                                          private val qualifier:Qualifier?,
                                          private val parameters:ParametersDefinition?):
    Function0<ViewModel>{
    override fun invoke(): VcuReplacementReportViewModel {
        // The owner's ViewModelStore keeps the first instance, so later invokes on that owner
        // reuse it until the store is cleared.
        return owner.getViewModel(qualifier, VcuReplacementReportViewModel::class, parameters)
    }
}
