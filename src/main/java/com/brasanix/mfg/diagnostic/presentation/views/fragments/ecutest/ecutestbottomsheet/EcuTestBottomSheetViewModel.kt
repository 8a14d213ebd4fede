/*
 * Turns choices made in an ECU test bottom sheet into navigation, report sending or an analytics
 * event. onConfirmClick maps a screen-name string to a sealed target, and navigateToScreen maps
 * that target to a router destination with no arguments. A null name goes back instead. sendReport
 * picks a report use case by the same strings and runs it through the inherited invoke with
 * callbacks that only log. connectToScooterOptionSelected records the chosen option as an
 * analytics event on the IO dispatcher.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecutestbottomsheet

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendEcuReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendLiveSignalReportUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EcuTestBottomSheetViewModel(
    private val navigationRouter: NavigationRouter,
    private val createAndSendEcuReportUseCase: CreateAndSendEcuReportUseCase,
    private val createAndSendLiveSignalReportUseCase: CreateAndSendLiveSignalReportUseCase,
    private val analyticUseCase: AnalyticUseCase
) : BaseViewModel() {

    companion object {
        /**
         * Simple class name, used as the tag on every log line from the report callbacks.
         */
        private val TAG = EcuTestBottomSheetViewModel::class.java.simpleName
    }

    /**
     * Only null leads to a back press; a non-null name matching no branch, such as
     * "Settings_Fragment", does nothing at all.
     */
    fun onConfirmClick(fragmentName: String?) {
       if (fragmentName != null) {
           when(fragmentName){
               "Ecu_Fragment" -> navigateToScreen(EcuTestBottomTargets.Ecu)
               "Live_Fragment" -> navigateToScreen(EcuTestBottomTargets.LiveSignalEcusFragment)
               "Update_Fragment" -> navigateToScreen(EcuTestBottomTargets.Update)
               "Diagnostic_Fragment" -> navigateToScreen(EcuTestBottomTargets.DiagnosticsEcusFragment)
               "Home_Fragment" -> navigateToScreen(EcuTestBottomTargets.Home)
           }
       } else{
           navigationRouter.backPressed()
       }
    }

    /**
     * Each of the five targets has its own branch, so every target reaches the destination of the
     * same name with null arguments.
     */
    private fun navigateToScreen(screenName: EcuTestBottomTargets) {
        when {
            screenName == EcuTestBottomTargets.Ecu -> {
                navigationRouter.goto(Destination.EcuTestsFragment, null)
            }
            screenName == EcuTestBottomTargets.Home -> {
                navigationRouter.goto(Destination.HomeFragment, null)
            }
            screenName == EcuTestBottomTargets.LiveSignalEcusFragment -> {
                navigationRouter.goto(Destination.LiveSignalEcusFragment, null)
            }
            screenName == EcuTestBottomTargets.Update -> {
                navigationRouter.goto(Destination.UpdateFragment, null)
            }
            screenName == EcuTestBottomTargets.DiagnosticsEcusFragment -> {
                navigationRouter.goto(Destination.DiagnosticsEcusFragment, null)
            }
        }
    }


    /**
     * Closed set of screens this sheet can lead to, keeping the string names of onConfirmClick
     * apart from router destinations.
     */
    sealed class EcuTestBottomTargets {
        object Ecu : EcuTestBottomTargets()
        object LiveSignalEcusFragment : EcuTestBottomTargets()
        object Update : EcuTestBottomTargets()
        object DiagnosticsEcusFragment : EcuTestBottomTargets()
        object Home : EcuTestBottomTargets()

    }

    /**
     * Only "Ecu_Fragment" and "Live_Fragment" send a report; the update, diagnostic and home names
     * fall through silently.
     */
    fun sendReport(context: Context, fragmentName: String){
        if (fragmentName == "Ecu_Fragment"){
            sendEcuReport(context)
        } else if (fragmentName == "Live_Fragment"){
            sendLiveSignalReport(context)
        }
    }

    private fun sendLiveSignalReport(context: Context){
        // The live signal report carries a single test name.
        val testList = arrayListOf(
            "LIVE_SIGNALS")
        invoke(createAndSendLiveSignalReportUseCase,
            Models.CreateAndSendReportModel(context, testList),
            {AppLogger.d(TAG, "report sent successfully")},
            {AppLogger.d(TAG, "report not sent")})
    }

    private fun sendEcuReport(context: Context){
        // The ECU report lists three ECU names in this order and is wrapped with the context in
        // the same model type as the live signal report.
        val testList = arrayListOf(
            "BMS",
            "VCU",
            "MCU"
        )
        invoke(createAndSendEcuReportUseCase,
            Models.CreateAndSendReportModel(context, testList),
            {AppLogger.d(TAG, "report sent successfully")},
            {AppLogger.d(TAG, "report not sent")})
    }

    fun connectToScooterOptionSelected(option_selected: String) {
        // Runs in viewModelScope, so the launch is cancelled when the ViewModel is cleared; the
        // use case is handed the same scope.
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase(viewModelScope, EventParams().apply {
                eventName = "connect_to_scooter_option_selected"
                // The option string is sent unchanged under a single property key.
                properties = hashMapOf("connect_to_scooter_page_option_selected" to option_selected)
            })
        }
    }

}
