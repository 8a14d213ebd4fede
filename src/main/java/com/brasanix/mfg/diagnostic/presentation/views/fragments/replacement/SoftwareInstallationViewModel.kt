/*
 * Turns a firmware file name into the update item it applies to and publishes that through a
 * SingleLiveData. postValue can be called from any thread, and observers receive the value on the
 * main thread.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem

class SoftwareInstallationViewModel(private val navigationRouter: NavigationRouter) :
    BaseViewModel() {

    /**
     * Declared as MutableLiveData but built as SingleLiveData, so observers should not expect a
     * stored value to come back again.
     */
    val selectedUpdateType: MutableLiveData<SoftwareUpdateItem> =
        SingleLiveData<SoftwareUpdateItem>()

    /**
     * Reading this before setUpdateType has run throws UninitializedPropertyAccessException.
     */
    lateinit var selectedFile: String

    var testStatus: Boolean = false

    // Maps a firmware file name to the unit it updates; unknown files post nothing
    fun setUpdateType(fileName: String) {
        selectedFile = fileName
        // Both MCU image names map to the same "MCU" item with 5, while the BMS image gives "BMS"
        // with 3.
        when (fileName) {
            "E2_MCU_100_APP_FOTA.bin" -> {
                selectedUpdateType.postValue(
                    SoftwareUpdateItem(
                        "MCU",
                        5
                    )
                )
            }

            "E2_MCU_80_APP_FOTA.bin" -> selectedUpdateType.postValue(
                SoftwareUpdateItem(
                    "MCU",
                    5
                )
            )

            "E2_BMS_APP_FOTA.bin" -> selectedUpdateType.postValue(
                SoftwareUpdateItem(
                    "BMS",
                    3
                )
            )
        }
    }

    fun onBackPressed() {}
    fun navigateToReplacementAutoTest() {
        // Returns to the previous screen through the router instead of naming a destination.
        navigationRouter.backPressed()
    }
}
