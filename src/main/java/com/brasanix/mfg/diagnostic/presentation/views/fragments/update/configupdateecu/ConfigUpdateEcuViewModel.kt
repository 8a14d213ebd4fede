/*
 * Publishes a fixed list of three ECU items through configEcuData and turns a selected title into
 * navigation to the configuration parameters screen.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configupdateecu

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class ConfigUpdateEcuViewModel(private val navigationRouter: NavigationRouter) : BaseViewModel() {
    private val mConfigEcuDataItem: MutableLiveData<List<Models.EcuVariantItem>> =
        MutableLiveData()
    val configEcuData: LiveData<List<Models.EcuVariantItem>> = mConfigEcuDataItem

    /**
     * Setting the value directly requires the main thread. Observers receive the whole three-item
     * list at once.
     */
    fun loadConfigUpdateEcuList() {
        // The three ECUs navigateToFragment opens, named as the ECU list repository names them.
        mConfigEcuDataItem.value = listOf(
            Models.EcuVariantItem(1, "BMS", "Battery Management System"),
            Models.EcuVariantItem(2, "VCU", "Vehicle Control System"),
            Models.EcuVariantItem(3, "MCU", "Motor Control Unit")
        )
    }

    /**
     * The title travels in the bundle under "EcuType". All three known titles go to the same
     * destination, and only the bundle tells them apart. For example, "MCU" produces a bundle with
     * EcuType=MCU and a call to goto. Any other title builds a bundle but triggers no navigation.
     */
    fun navigateToFragment(screen: String) {
        val bundle = Bundle()
        bundle.putString("EcuType",screen)
        when (screen) {
            "BMS","VCU","MCU" -> {
                navigationRouter.goto(Destination.ConfigurationParametersFragment,bundle)
            }
        }
    }
}
