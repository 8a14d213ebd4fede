/*
 * Registers a Koin module that builds WorkflowViewModel instances through Koin's viewModel
 * factory.
 */
package com.brasanix.mfg.scanner.koin

import com.brasanix.mfg.scanner.barcodescanner.camera.WorkflowViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val scannerKoinModule = module {
    viewModel { WorkflowViewModel() }
}
