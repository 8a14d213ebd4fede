/*
 * Provides an AdbCommandsViewModel through Koin's shared lookup, deferred until invoke. Unlike the
 * owner-based wrappers, it keeps the fragment itself, so the instance comes from the host
 * activity's store and fragments of that activity share it.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import androidx.fragment.app.Fragment

import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedAdbCommandsViewModel : Function0<AdbCommandsViewModel> {

    private val fragment: Fragment
    private val qualifier: Qualifier?
    private val parameters: ParametersDefinition?

    constructor(
        fragment: Fragment,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ) {
        this.fragment = fragment
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): AdbCommandsViewModel {
        // Needs the fragment to be attached to an activity when called.
        return fragment.getSharedViewModel(
            qualifier,  AdbCommandsViewModel::class,
            parameters
        )
    }
}
