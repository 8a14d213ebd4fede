/*
 * Gives fragments one ScanPasscodeViewModel shared through the host activity, resolved by Koin
 * only when invoke is called.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedScanPasscodeViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<ViewModel> {
    /**
     * Nullable qualifier and parameters go straight to getSharedViewModel; the result is typed as
     * ViewModel, not ScanPasscodeViewModel.
     */
    override fun invoke(): ViewModel = fragment.getSharedViewModel(qualifier, ScanPasscodeViewModel::class, parameters)
}
