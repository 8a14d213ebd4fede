/*
 * Runs the diagnostics screen on top of VehicleDiagnosticsViewModel and passes the fault-loading
 * use cases up to it. The parent's udsParserListener is attached to the global UdsParserEngine by
 * initUdsListener and detached by clear(), so each init call needs a matching clear call. An ECU
 * variant list is loaded into ecuVariantListData, and a chosen variant name is mapped onto
 * selectedEcuCanId. That field labels the read and clear requests logged to the database, so it
 * should be set before logging. Sending a report first fetches the VIN, then posts dtcFaultsList
 * to the backend, and always ends by resetting the fault lists and progress.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.domain.BmsFaultsData
import com.brasanix.dataparserengine.uds.domain.DbcFaultsDataModel
import com.brasanix.dataparserengine.uds.domain.DtcEntitiesList
import com.brasanix.dataparserengine.uds.domain.McuFaultsData
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuVariantListUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.UdsRequestData
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendSignalDataToBackendUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.AnalyticUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.viewmodels.VehicleDiagnosticsViewModel
import com.brasanix.mfg.logging.AppLogger

import java.util.ArrayList

class DiagnosticsViewModel(
    private val navigationRouter: NavigationRouter,
    vehicleActionUseCase: VehicleActionUseCase,
    analyticUseCase: AnalyticUseCase,
    dtcDataJsonUseCase: FetchJsonClassUseCase<DtcEntitiesList>,
    loadMcuFaults: FetchJsonClassUseCase<McuFaultsData>,
    loadBmsFaults: FetchJsonClassUseCase<BmsFaultsData>,
    loadFaults: FetchJsonClassUseCase<DbcFaultsDataModel>,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val sendSignalDataToBackendUseCase: SendSignalDataToBackendUseCase,
    private val getEcuVariantListUseCase: GetEcuVariantListUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase
) : VehicleDiagnosticsViewModel(
    vehicleActionUseCase,
    dtcDataJsonUseCase,
    analyticUseCase,
    loadMcuFaults,
    loadBmsFaults,
    loadFaults
) {

    companion object {
        private val TAG = DiagnosticsViewModel::class.simpleName.toString()
    }

    /**
     * Starts as BMS and changes only through setSelectedEcuVariant, so logging before any
     * selection labels requests as BMS.
     */
    override var selectedEcuCanId: EcuCanId = EcuCanId.BMS

    override val progress = SingleLiveData<Boolean>()

    override val showError = SingleLiveData<Boolean>()

    /**
     * Filled only by loadEcuVariants.
     */
    var ecuVariantListData = SingleLiveData<List<Models.EcuVariantItem>>()

    /**
     * Sets the parent's listener on the engine singleton; clear() later passes null to the same
     * setter.
     */
    override fun initUdsListener(){
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    /**
     * Only a success callback is given here, so a failed load posts nothing. postValue may be
     * called from a background thread.
     */
    fun loadEcuVariants(){
        getEcuVariantListUseCase(
            viewModelScope, EcuVariantsScreen.DIAGNOSTICS, {
                ecuVariantListData.postValue(it.ecuVariantItem)
            })
    }

    /**
     * The match is exact and case-sensitive, so null, "vcu" or any unknown id keeps the previous
     * selection.
     */
    fun setSelectedEcuVariant(ecuVariantId: String?){
        ecuVariantId?.let {
            if (it == "BMS") {
                selectedEcuCanId = EcuCanId.BMS
            } else if (it == "VCU") {
                selectedEcuCanId = EcuCanId.VCU
            } else if (it == "MCU") {
                selectedEcuCanId = EcuCanId.MCU
            }
        }
    }

    /**
     * The enum name is put under "ECU_VARIANT_ID", so EcuCanId.MCU is sent as "MCU", one of the
     * strings setSelectedEcuVariant accepts.
     */
    fun onClickEcuVariant(ecuCanId: EcuCanId){
        val bundle = Bundle();
        bundle.putString("ECU_VARIANT_ID", ecuCanId.name)
        navigationRouter.goto(Destination.DiagnosticsFragment, bundle)
    }

    /**
     * Progress is shown first. A VIN error, a report success and a report failure all end in
     * navigateToEcus, so the spinner is always hidden and the lists cleared, but only after the
     * send callback returns.
     */
    fun navigateToEcuSelection(context: Context){
        progress.postValue(true)
            getVinNoUseCase(
                viewModelScope, Unit,
                {vinNo->
                    sendSignalDataToBackendUseCase(viewModelScope, SendReportRequestModel(ArrayList(), "1.0", vinNo, context, data = dtcFaultsList),
                        onSuccess = {
                            navigateToEcus()
                            AppLogger.d(TAG, "Report sent successfully")
                        }, onFailure = {
                            navigateToEcus()
                            AppLogger.d(TAG, "Submit Report Unsuccessful")
                        })
                }, {errorData ->
                    navigateToEcus()
                    // The VIN error is logged, and no report is sent.
                    AppLogger.i(TAG, errorData.errorMessage)
                })
    }

    /**
     * Only resets state: it empties the active, inactive and combined fault lists from the parent
     * and posts false to progress.
     */
    private fun navigateToEcus() {
        dtcActiveFaultsList.clear()
        dtcInactiveFaultsList.clear()
        dtcFaultsList.clear()
        progress.postValue(false)
    }

    /**
     * The label is built from the selected ECU, so VCU gives "VCU Dtc Read", paired with the
     * engine's current diagnostics request string.
     */
    fun logLoadFaultToDb(){
        val udsRequest = UdsRequestData("${selectedEcuCanId.name} Dtc Read", UdsParserEngine.getDiagnosticsRequestString())
        udsRequestDbUseCase(viewModelScope, udsRequest)
    }

    /**
     * Same as the read log, but with a "Dtc Clear" label and the engine's clear request string.
     */
    fun logClearFaultToDb(){
        val udsRequest = UdsRequestData("${selectedEcuCanId.name} Dtc Clear", UdsParserEngine.getDiagnosticsClearRequestString())
        udsRequestDbUseCase(viewModelScope, udsRequest)
    }

    fun clear(){
        // Detaches the listener so the engine stops calling into this view model.
        UdsParserEngine.setUdsParserListener(null)
    }
}
