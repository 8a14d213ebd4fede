package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the VcuReplacementReportViewModel for the owner through Koin.
class VcuReplacementReportViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Scoped to the owner's ViewModelStore, so repeated calls for one owner return one
     * VcuReplacementReportViewModel instance.
     */
    override fun invoke(): ViewModel {
        return owner.getViewModel<VcuReplacementReportViewModel>(qualifier, parameters)
    }
}
