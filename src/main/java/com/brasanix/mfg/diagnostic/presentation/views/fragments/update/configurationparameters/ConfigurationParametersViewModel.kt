/*
 * Loads configuration parameters for an ECU type into LiveData, then forwards only the items the
 * user selected to the configuration updates screen. loadConfigurationParameters runs the use case
 * through invoke and posts its result on success. parameterClicked packs the selected items under
 * "ParameterValues", the key ConfigurationUpdatesFragment reads.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationparameters

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetConfigurationParametersUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

class ConfigurationParametersViewModel(private val getConfigurationParametersUseCase: GetConfigurationParametersUseCase,
                                       private val navigationRouter: NavigationRouter)
    : BaseViewModel() {

    private val mConfigurationParametersData = MutableLiveData<List<Models.ConfigurationParameterItem>>()
    /**
     * Exposes the same LiveData object under a cast, so observers see every value posted to the
     * private field.
     */
    val configurationParametersData: LiveData<MutableList<Models.ConfigurationParameterItem>> =
        mConfigurationParametersData as LiveData<MutableList<Models.ConfigurationParameterItem>>

    fun loadConfigurationParameters(ecuType: String?) {
        // A null ecuType skips loading, so the LiveData keeps its previous value or stays unset.
        ecuType?.let {
            this.invoke(getConfigurationParametersUseCase, ecuType, success = { data ->
                mConfigurationParametersData.value = data as MutableList<Models.ConfigurationParameterItem>
            })
        }
    }

    fun parameterClicked(configurationParametersList: List<Models.ConfigurationParameterItem>) {
        val bundle = Bundle()
        val bundleList = arrayListOf<Models.ConfigurationParameterItem>()
        configurationParametersList.forEach {
            // An empty selection still navigates, carrying an empty list.
            if (it.isSelected) {
                bundleList.add(it)
            }
        }

        bundle.putParcelableArrayList("ParameterValues", bundleList)
        navigationRouter.goto(Destination.ConfigurationUpdatesFragment, bundle)
    }
}
