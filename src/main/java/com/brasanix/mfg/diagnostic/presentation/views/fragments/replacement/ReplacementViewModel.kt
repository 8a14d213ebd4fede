/*
 * Holds the replacement screen's navigation and analytics. Navigation hands the router fixed
 * destinations with empty bundles, so the chosen flow travels only through flowType and the shared
 * container view model. Each analytics call starts a coroutine on Dispatchers.IO in
 * viewModelScope, which is cancelled when the view model is cleared.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReplacementViewModel(
    private val navigationRouter: NavigationRouter,
    private val analyticUseCase: AnalyticUseCase,
) : BaseViewModel() {

    /**
     * Stays null until one of the fragment's buttons assigns a flow name.
     */
    var flowType: String? = null
    fun navigateToReplacementFragment() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.PartsReplacementFragment, bundle)
    }

    fun navigateToScanFragment() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.ScanPasscodeFragment, bundle)
    }

    fun sendRelacementScreenViewedEvent(){
        // The use case also receives viewModelScope, so work it starts stops together with this
        // view model.
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(
                scope = viewModelScope,
                EventParams().apply {
                    eventName = "upgrade_to_move_os_viewed"
                    properties = hashMapOf()
                }
            )
        }
    }

    fun onBackPressed() {
        // Always goes to the software download screen, whatever screen came before this one.
        navigationRouter.goto(Destination.DownloadSoftwareFragment)
    }

    /**
     * For example, "UpgradeConfig" produces the upgrade_to_move_os_option_selected event with
     * properties {upgrade_to_moveos_page_option_selected: "UpgradeConfig"}.
     */
    fun replacementPageOptionSelected(option_selected: String){
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(
                scope = viewModelScope,
                EventParams().apply {
                    eventName = "upgrade_to_move_os_option_selected"
                    properties = hashMapOf(
                        Pair("upgrade_to_moveos_page_option_selected", option_selected)
                    )
                }
            )
        }
    }

}
