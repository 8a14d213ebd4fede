/*
 * Registers a Koin module with one shared ImageAndFilePickerContract, built from a Koin-resolved
 * context and a custom activity-result contract.
 */
package com.brasanix.filepicker.koin

import com.brasanix.filepicker.customStartActivityResult.StartActivityResultContractListenerImplement
import com.brasanix.filepicker.customStartActivityResult.StartActivityResultCustomContract
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityContracts
import com.brasanix.filepicker.imageAndFilePicker.ImageAndFilePicker
import com.brasanix.filepicker.imageAndFilePicker.contract.ImageAndFilePickerContract
import org.koin.dsl.module

val filePickerModule = module {
    // Declared as single, so every injection of the contract within this Koin container gets the
    // same picker instance.
    single<ImageAndFilePickerContract> {
        ImageAndFilePicker(
            get(), // Provide the context
            StartActivityResultCustomContract(
                StartActivityResultContractListenerImplement() as StartActivityContracts
            )
        )
    }
}
