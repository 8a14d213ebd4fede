/*
 * Drives the live-signals screens. It picks a live-parameter JSON resource from the VIN, loads ECU
 * variants, and, while the vehicle reports CONNECTED, turns each tick from foreverFlowUseCase into
 * a converted value for the selected signal. Each accepted value is posted to signalIntervals and
 * kept in signalList. checkVinAndSaveTimeValueList stores that list through liveSignalsDbUseCase,
 * and submitReport or getSavedLiveSignals reset it. Callers set selectedLiveSignal before
 * startPeriodicTimer, because update reads it on every tick, and results reach the UI through
 * LiveData fields.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuVariantListUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CollectSavedLiveSignalDataUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendLiveSignalReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.LiveSignalsDbUseCase
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.usecases.AnalyticUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class LiveSignalsViewModel(private val navigationRouter: NavigationRouter,
                           private val foreverFlowUseCase: ForeverFlowUseCase,
                           private val liveSignalsDbUseCase : LiveSignalsDbUseCase,
                           private val getVinNoUseCase: GetVinNoUseCase,
                           private val collectSavedLiveSignalDataUseCase: CollectSavedLiveSignalDataUseCase,
                           private val liveSignalsJsonUseCase: FetchJsonClassUseCase<Models.LiveMessages>,
                           private val createAndSendLiveSignalReportUseCase: CreateAndSendLiveSignalReportUseCase,
                           private val getEcuVariantListUseCase: GetEcuVariantListUseCase,
                           private val vehicleStatusUseCase: VehicleStatusUseCase,
                           private val analyticUseCase: AnalyticUseCase,
                           private val vehicleActionUseCase : VehicleActionUseCase
                           ): BaseViewModel() {

    companion object {
        @JvmStatic
        private val TAG = LiveSignalsViewModel::class.simpleName.toString()
    }

    /**
     * Holds the child scope of the current periodic run. It stays null until the first CONNECTED
     * start, so stopPeriodicTimer does nothing before then.
     */
    private var scope : CoroutineScope? = null
    /**
     * Read by update on every tick. Its parameterName picks the inclination formula or the plain
     * lookup, and its dbcName is the key into CanSignalSnapshot.sharedVarMap.
     */
    var selectedLiveSignal : Models.LiveSignal? = null
    /**
     * Starts as BMS until onClickEcuVariant replaces it.
     */
    var selectedEcuId : EcuCanId = EcuCanId.BMS

    var liveMessages = SingleLiveData<Models.LiveMessages>()
    private val postSignalInfoInterval = 1000L
    /**
     * Gathers one entry per accepted sample. It is replaced with a new empty list, not cleared, by
     * getSavedLiveSignals and clearLiveSignalDbData.
     */
    private var signalList = arrayListOf<Models.LiveSignalTimeValue>()
    /**
     * Stays empty until the VIN use case succeeds in init. Until then getLiveParametersResourceId
     * falls back to the default resource.
     */
    private var vinNo = ""

    private val signalIntervalsLD = SingleLiveData<Pair<String, String>>()
    val signalIntervals: LiveData<Pair<String, String>> = signalIntervalsLD

    private val mSavedLiveSignalsData = SingleLiveData<Models.ISignalWiseMinMaxValueList>()
    val savedLiveSignalData: LiveData<Models.ISignalWiseMinMaxValueList> = mSavedLiveSignalsData

    private val mToastMessage = MutableLiveData<String>()
    val toastMessage : LiveData<String> = mToastMessage

    var ecuVariantListData = SingleLiveData<List<com.brasanix.mfg.diagnostic.domain.ecutest.model.Models.EcuVariantItem>>()

    private val mErrorDialogLiveData = SingleLiveData<Boolean>()
    val errorDialogLiveData: LiveData<Boolean> = mErrorDialogLiveData

    private val mNavigateBack = SingleLiveData<Unit>()
    val navigateBack: LiveData<Unit> = mNavigateBack

    /**
     * Caches the VIN once for resource selection. update and checkVinAndSaveTimeValueList fetch
     * the VIN again rather than reading this field.
     */
    init {
        invoke(getVinNoUseCase, Unit, success = {
            vinNo = it
        }, failure = {
            AppLogger.i(TAG, it.errorMessage)
        })
    }

    // The live parameter set is chosen by the first five characters of the VIN
    private fun getLiveParametersResourceId(vinNo: String): Int {
        // A VIN shorter than five characters, including the initial empty string, makes substring
        // throw, and the catch returns the default set. For example, "P53BE…" maps to phase2 and
        // "P53ZZ…" maps to the default.
        return try {
            when (vinNo.substring(0, 5)) {
                "P53AU", "P53AW", "P53BA", "P53BD" -> {
                    R.raw.live_parameters_s1x_phase1
                }
                "P53BE", "P53BF" -> {
                    R.raw.live_parameters_s1x_phase2
                }
                else -> {
                    R.raw.live_parameters
                }
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, "No VIN found, using default live parameters")
            R.raw.live_parameters
        }
    }

    fun loadEcuVariants() {
        invoke(getEcuVariantListUseCase, EcuVariantsScreen.LIVE_SIGNALS, success = {
            ecuVariantListData.postValue(it.ecuVariantItem)
        })
    }

    fun startPeriodicMessage() {
        invoke(
            vehicleActionUseCase,
            "00000AAA080000000100000000000000",
            success = {
                AppLogger.i(TAG,it.response)
            }, failure = {
                AppLogger.i(TAG,it.errorMessage)
            }
        )
    }

    fun navigateTo(destination: Destination) {
        navigationRouter.goto(destination)
    }

    fun loadLiveSignals(context: Context) {
        // The resource id comes from whatever vinNo holds at call time, so calling this before the
        // VIN has loaded selects the default parameters.
        val request = FetchJsonClass(context, getLiveParametersResourceId(vinNo), Models.LiveMessages::class.java, GrpcConstant.ConfigFileEnum.LIVE_PARAMETERS)
        invoke(liveSignalsJsonUseCase, request, success = {
            liveMessages.postValue(it)
        }, failure = {
            AppLogger.i(TAG, it.errorMessage)
        })
    }

    fun getSavedLiveSignals() {
        // Discards samples gathered in memory before the saved min/max data is requested.
        signalList = arrayListOf()
        invoke(collectSavedLiveSignalDataUseCase, Unit, success = {
            mSavedLiveSignalsData.postValue(it)
        })
    }

    /**
     * Converts the current raw value of selectedLiveSignal for one tick. It posts (time, value)
     * and appends a LiveSignalTimeValue only when the result is non-empty and not the text "null".
     */
    fun update(time: String)
    {
        var convertedSignal: String? = null
        AppLogger.d(TAG,"Signal name : ${selectedLiveSignal?.dbcName}")
        if (selectedLiveSignal?.parameterName == "Resultant_Inclination_Calculated")
        {
            // Both axes are read from the same shared snapshot map that the other signals use.
            val x = CanSignalSnapshot.sharedVarMap["Accelerometer_Xaxis"]?.toFloat()
            val z = CanSignalSnapshot.sharedVarMap["Accelerometer_Zaxis"]?.toFloat()
            // Ratio falls back to 100 when either axis is missing
            var divide = 100f
            if (z != null && x != null) {
                divide = z / x
            }
            // Radians to degrees, offset by 30
            val resultantInclinationCalculated = Math.atan(divide.toDouble()).toFloat() * 57.2958 + 30
            // The Float result times a Double gives a Double, and the sign is flipped. For x = 1
            // and z = 1: atan(1) = 0.7854 rad is 45°, plus 30 gives 75, so "-75.0" is posted. With
            // an axis missing, atan(100) is about 89.43°, giving about "-119.43".
            convertedSignal = (resultantInclinationCalculated * -1).toString()
        }
        else {
            AppLogger.d(TAG,"convertedValueForLiveSignal : ${CanSignalSnapshot.sharedVarMap[selectedLiveSignal?.dbcName]}")
            val map = selectedLiveSignal?.getConversionMap()
            // With no conversion map, the raw value is shown as text. A missing key turns into
            // "null" through toString, and the check below filters that out.
            if (map.isNullOrEmpty()){
                AppLogger.d("mg", "mg")
                convertedSignal = CanSignalSnapshot.sharedVarMap[selectedLiveSignal?.dbcName].toString()
            }else{
                AppLogger.d("mg 1", "mg 1")
                // The raw value is truncated to Int and used as the map key. For example, 2.7
                // looks up 2. A missing raw value or an unmapped key gives null, which is then
                // skipped.
                convertedSignal = selectedLiveSignal?.getConversionMap()?.get(CanSignalSnapshot.sharedVarMap[selectedLiveSignal?.dbcName]?.toInt())
            }
        }
        AppLogger.d(TAG, "convertedSignal $convertedSignal")
        // Both the empty check and the "null" text check are needed, because a missing raw value
        // reaches here as the string "null" rather than as null.
        if (!convertedSignal.isNullOrEmpty() && convertedSignal != "null") {
            signalIntervalsLD.postValue(Pair(time, convertedSignal))
            // The sample is stored only when the signal has a parameterName. The VIN is taken
            // fresh from the use case for each stored entry.
            selectedLiveSignal?.parameterName?.let { parameterName ->
                    invoke(getVinNoUseCase, Unit, success = {
                    signalList.add(
                        Models.LiveSignalTimeValue(
                            it, time,
                            convertedSignal,
                            parameterName
                        )
                    )
                }, failure = {
                    AppLogger.i(TAG, it.errorMessage)
                })
            }
        }
    }

    fun startPeriodicTimer() {
        // Nothing starts unless the reported status is exactly CONNECTED.
        invoke(vehicleStatusUseCase, Unit, success = {
            AppLogger.d(TAG, "VehicleStatus ${it.name}")
            if (it == VehicleStatus.CONNECTED) {
                AppLogger.d(TAG, "Started periodic update")
                // A fresh child Job is made on each connected start, so stopPeriodicTimer cancels
                // only this run. Clearing the ViewModel still cancels it through viewModelScope.
                // Any earlier run is cancelled first.
                scope?.cancel()
                scope = viewModelScope + Job(viewModelScope.coroutineContext[Job])
                scope?.let { scope ->
                    foreverFlowUseCase(scope, postSignalInfoInterval, {
                        viewModelScope.launch {
                            it.collect { time ->
                                update(time)
                            }
                        }
                    })
                }
            }
        })
    }

    fun stopPeriodicTimer() {
        // A null scope or an already cancelled one is left alone, so repeated stops only log once.
        scope?.let {
            if (it.isActive) {
                it.cancel()
                AppLogger.d(TAG, "Stopped periodic update")
            }
        }
    }

    fun submitReport(context: Context) {
        var testNameList: ArrayList<String> = arrayListOf()
        testNameList.add("LIVE_SIGNALS")
        // The report is built for the single test name LIVE_SIGNALS. Only on success are the shown
        // saved data and the in-memory samples cleared.
        invoke(createAndSendLiveSignalReportUseCase, Models.CreateAndSendReportModel(context,testNameList), success = {
            clearLiveSignalDbData()
            AppLogger.d(TAG, "report sending successfully")
        }, failure = {
            AppLogger.d(TAG, "report failed to be sent")
        })
    }

    /**
     * Posts an empty min/max list so observers render no saved data, and starts signalList afresh.
     */
    private fun clearLiveSignalDbData() {
        mSavedLiveSignalsData.postValue(Models.SignalWiseMinMaxValueList(arrayListOf()))
        signalList = arrayListOf()
    }

    fun goToSelectECUFragment() {
        navigationRouter.popToDestination(Destination.LiveSignalEcusFragment)
    }

    fun goToLiveSignals() {
        navigationRouter.popToDestination(Destination.LiveSignalsFragment)
    }

    /**
     * A blank VIN skips saving entirely and, when showDialog is set, raises the error dialog. A
     * non-blank VIN always saves, and showDialog additionally asks the screen to navigate back.
     */
    fun checkVinAndSaveTimeValueList(showDialog : Boolean) {
        invoke(getVinNoUseCase, Unit, success = {
            if (it.isBlank()){
                if (showDialog){
                    mErrorDialogLiveData.postValue(showDialog)
                }
            }else{
                saveTimeValueList()
                if (showDialog){
                    // Posted right after saveTimeValueList is started, not from its success
                    // callback, so navigation does not wait for the store result.
                    mNavigateBack.postValue(Unit)
                }
            }
        })
    }

    private fun saveTimeValueList() {
        val timeAndValueList = Models.LiveSignalTimeValueData(signalList)
        invoke(liveSignalsDbUseCase, timeAndValueList, success = {
            AppLogger.d(TAG, "Live signals stored successfully")
        }, failure = {
            mToastMessage.postValue(it.errorMessage)
            AppLogger.i(TAG, it.errorMessage)
        })
    }

    fun liveSignalsSubmitReportClickedEvent() {
        // Sends the submit-click analytics event from an IO coroutine, with an empty properties
        // map.
        viewModelScope.launch(Dispatchers.IO) {
            val eventParams = EventParams().apply {
                eventName = "live_signals_submit_clicked"
                properties = HashMap()
            }
            analyticUseCase.invoke(viewModelScope,eventParams)
        }
    }

    fun onClickEcuVariant(
        ecuCanId: EcuCanId
    ) {
        // Stored before navigating so that the live-signals screen can read which ECU was chosen.
        selectedEcuId = ecuCanId
        navigationRouter.goto(Destination.LiveSignalsFragment)
    }
}
