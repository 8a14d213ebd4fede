/*
 * Backs a vehicle screen with LiveData for scooter info, live CAN signal values and a ticking text
 * value, and issues vehicle command strings, analytics updates, VIN and variant saves and report
 * uploads. Live values are read from CanSignalSnapshot.sharedVarMap by two forever flows that
 * startCountDownTimer starts once the vehicle status is CONNECTED. stopCountDownTimer cancels the
 * scope those flows were given. Most actions go through the base class invoke with success and
 * error callbacks. Apart from scooter info, their callbacks only log.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.SetAnalyticVSWUseCase
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.SetAnalyticVariantUseCase
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.SetAnalyticVinUseCase
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.VehicleSessionUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendEcuReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendLiveSignalReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetScooterInfoUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.download.models.IDownloadedFileResponse
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVehicleVariantUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleStatusUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * All collaborators arrive through the constructor; the class keeps no state of its own beyond the
 * timer scope and the LiveData holders below.
 */
class HomeViewModel(
    private val scooterInfoUseCase: GetScooterInfoUseCase,
    private val vehicleActionUseCase: VehicleActionUseCase,
    private val foreverFlowUseCase: ForeverFlowUseCase,
    private val vehicleSessionUseCase: VehicleSessionUseCase,
    private val saveVinNoUseCase: SaveVinNoUseCase,
    private val saveVehicleVariantUseCase: SaveVehicleVariantUseCase,
    private val vehicleStatusUseCase: VehicleStatusUseCase,
    private val createAndSendEcuReportUseCase: CreateAndSendEcuReportUseCase,
    private val createAndSendLiveSignalReportUseCase: CreateAndSendLiveSignalReportUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase,
    private val analyticUseCase: AnalyticUseCase,
    private val setAnalyticVSWUseCase: SetAnalyticVSWUseCase,
    private val setAnalyticVinUseCase: SetAnalyticVinUseCase,
    private val setAnalyticVariantUseCase: SetAnalyticVariantUseCase
) : BaseViewModel() {

    /**
     * Holds the scope handed to the forever flows; null until the first connected start, and left
     * in place (possibly cancelled) after a stop.
     */
    private var scope: CoroutineScope? = null

    private val _scooterInfo = MutableLiveData<Models.ScooterInfo>()
    val scooterInfo: LiveData<Models.ScooterInfo> get() = _scooterInfo

    /**
     * SingleLiveData wraps the download response; configFileUrl exposes it read-only.
     */
    private val mConfigFileUrl = SingleLiveData<IDownloadedFileResponse>()
    val configFileUrl: LiveData<IDownloadedFileResponse> get() = mConfigFileUrl

    /**
     * Internal rather than private, so other code in the module can post to it; the dashboard flow
     * posts each emitted string here.
     */
    internal val mSeconds = MutableLiveData<String>()
    val seconds: LiveData<String>
        get() = mSeconds

    /*provide real time*/
    private var socLD: MutableLiveData<Double?>? = MutableLiveData()
    /**
     * The holders are typed nullable and accessed with ?. throughout, but each starts as a real
     * MutableLiveData, and nothing in this class reassigns the private ones.
     */
    val soc: LiveData<Double?>? get() = socLD

    private var mcuTempLD: MutableLiveData<Double?>? = MutableLiveData()
    val mcuTemp: LiveData<Double?>? get() = mcuTempLD

    private var batVoltageLD: MutableLiveData<Double?>? = MutableLiveData()
    val batVoltage: LiveData<Double?>? get() = batVoltageLD

    private var batTempLD: MutableLiveData<Double?>? = MutableLiveData()
    val batTemp: LiveData<Double?>? get() = batTempLD

    internal var rpmLD: MutableLiveData<Double?>? = MutableLiveData()
    val rpm: LiveData<Double?>? get() = rpmLD

    private var motorTempLD: MutableLiveData<Double?>? = MutableLiveData()
    val motorTemp: LiveData<Double?>? get() = motorTempLD

    /**
     * Only non-null values are ever posted here, which is why it carries Int instead of Int?.
     */
    private var scooterVersionLD: MutableLiveData<Int>? = MutableLiveData()
    val scooterVersion: LiveData<Int>? get() = scooterVersionLD

    /**
     * Computed once at construction and only for the GRPC connection type; the first line of the
     * reported text is kept and trimmed, so "abc \nxyz" becomes "abc". For any other type it is
     * the empty string.
     */
    val vsw: String = if(Constant.TYPE_OF_SERVICE == Constant.ConnectionType.GRPC)
        GrpcManager.getSwVersion().split("\n")[0].trim() else ""

    /**
     * Fetches scooter info as soon as the ViewModel is created; it uses setValue, not postValue,
     * so this callback has to run on the main thread.
     */
    init {
        invoke(scooterInfoUseCase, Unit,
            onSuccess = {
                _scooterInfo.value = it
            }
        )
    }

    /**
     * Does nothing but log unless the current status is CONNECTED; calling it again while
     * connected cancels the previous timer scope and starts a new pair of flows.
     */
    fun startCountDownTimer() {
        invoke(vehicleStatusUseCase, Unit,
            onSuccess = {
                AppLogger.d(TAG, "VehicleStatus ${it.name}")
                if (it == VehicleStatus.CONNECTED) {
                    AppLogger.d(TAG, "timer stared")
                    // The fresh Job, a child of the viewModelScope job, replaces it in this context,
                    // so cancelling this scope in stopCountDownTimer leaves viewModelScope and its
                    // other work running. Any earlier timer scope is cancelled first.
                    scope?.cancel()
                    scope = CoroutineScope(this.viewModelScope.coroutineContext + Job(this.viewModelScope.coroutineContext[Job]))
                    // Dashboard timer updates the live data every second, the RPM timer updates rpm faster
                    foreverFlowUseCase(scope!!, DASH_BOARD_UPDATE_DELAY, { it ->
                        viewModelScope.launch {
                            // Every emission first refreshes all dashboard signals and then
                            // publishes the emitted value as the seconds text, so observers see
                            // both change on the same tick.
                            it.collect {
                                updateLD()
                                mSeconds.postValue(it)
                            }
                        }
                    })
                    foreverFlowUseCase(scope!!, RPM_UPDATE_DELAY, { it ->
                        viewModelScope.launch {
                            it.collect {
                                // A missing Motor_RPM entry posts null, which rpm observers must
                                // handle.
                                rpmLD?.postValue(CanSignalSnapshot.sharedVarMap["Motor_RPM"])
                            }
                        }
                    })
                }
            }
        )

    }

    /**
     * The isActive check means a null or already-cancelled scope produces no log line; the scope
     * reference is kept, not cleared.
     */
    fun stopCountDownTimer() {
        if (scope?.isActive == true) {
            scope?.cancel()
            AppLogger.d(TAG, "timer stopped")
        }
    }

    /**
     * Each key is read at call time, so values reflect whatever the CAN snapshot held at that
     * tick; an absent key posts null. postValue can be called from any thread, and only the latest
     * value is delivered if several arrive before the main thread runs.
     */
    internal fun updateLD() {
        socLD?.postValue(CanSignalSnapshot.sharedVarMap["Overall_SOC"])
        mcuTempLD?.postValue(CanSignalSnapshot.sharedVarMap["MCU_Temperatute"])
        batTempLD?.postValue(CanSignalSnapshot.sharedVarMap["Effective_Battery_Temperature_00"])
        batVoltageLD?.postValue(CanSignalSnapshot.sharedVarMap["BMS00_Battery_Pack_Voltage_Measured"])
        motorTempLD?.postValue(CanSignalSnapshot.sharedVarMap["Motor_Temprature"])
        setScooterVersion()
    }

    /**
     * Only logs the outcome; the session id is not stored or exposed anywhere in this class.
     */
    private fun createVehicleSession(vinNo: String) {
        invoke(vehicleSessionUseCase, CreateSessionBody(vin = vinNo),
            onSuccess = {
                AppLogger.d(TAG, "session id successfully fetched from whereever: "+it.sessionId+" for vin: "+it.vin)
            },
            onError = {
                AppLogger.d(TAG, "session id not able to fetch")
            })
    }

    /**
     * Posts the vehicle type from the CAN snapshot, or the extended type when the base type is 0
     */
    private fun setScooterVersion() {
        // toInt truncates the stored Double, so 2.7 becomes 2.
        val scooterType = CanSignalSnapshot.sharedVarMap["Vehicle_type"]?.toInt()
        when(scooterType){
            // Example: Vehicle_type 0.0 with Vehicle_Type_Extended 5.0 posts 5; if the extended
            // key is missing, nothing is posted.
            0->{
                CanSignalSnapshot.sharedVarMap["Vehicle_Type_Extended"]?.toInt()?.let {
                    scooterVersionLD?.postValue(it) }
            }
            // A missing Vehicle_type leaves the last posted version unchanged. Any other value,
            // for example 3.0, posts 3 directly.
            null -> {}
            else -> scooterType?.let{scooterVersionLD?.postValue(it) }
        }
    }

    fun vehicleLock() {
        // Each action method differs only in the fixed command string it passes; the response or
        // error message is logged and nothing is posted for the UI to observe.
        invoke(vehicleActionUseCase, "000006A1080000000200000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    fun unlockVehicle() {
        invoke(vehicleActionUseCase, "000006A1080000000100000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    fun openVehicleTrunk() {
        invoke(vehicleActionUseCase, "000006A1080000000500000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    fun vehicleLights() {
        invoke(vehicleActionUseCase, "000006A1080000000300000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    fun vehicleHorn() {
        invoke(vehicleActionUseCase, "000006A1080000000C00000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    /**
     * The three periodic-message methods share one command prefix and differ only in the payload
     * bytes.
     */
    fun startPeriodicMessage() {
        invoke(vehicleActionUseCase, "00000AAA080000000100000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    fun startPeriodicEcosMode() {
        invoke(vehicleActionUseCase, "00000AAA080000000000010000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    fun stopPeriodicMessage() {
        invoke(vehicleActionUseCase, "00000AAA080000000000000000000000",
            onSuccess = {
                AppLogger.i(TAG, it.response)
            },
            onError = {
                AppLogger.i(TAG, it.errorMessage)
            }
        )
    }

    /**
     * Sends the version string computed at construction, which is empty outside the GRPC
     * connection type.
     */
    fun sentVehicleSoftwareVersion() {
        setAnalyticVSWUseCase(viewModelScope, vsw)
    }

    /**
     * The analytics VIN is set for any non-null value, even an empty one, and the screen-view
     * event is sent on every call, including null.
     */
    fun saveVinInfo(vinId: String?) {
        AppLogger.d("Event", "sent vin Number")
        vinId?.let { setAnalyticVinUseCase(viewModelScope, it) }
        sendConnectToScooterScreenViewedEvent()
        // Saving, the UDS request record and session creation happen only for a non-empty VIN. The
        // UDS "Vin Read" request is recorded only after the save succeeds.
        if (!vinId.isNullOrEmpty()) {
            invoke(saveVinNoUseCase, vinId,
                onSuccess = {
                    udsRequestDbUseCase(
                        viewModelScope, Models.UdsRequestData(
                            udsAction = "Vin Read",
                            udsCommand = UdsParserEngine.getVinReadRequestString()
                        )
                    )
                    AppLogger.d(TAG, "Vin no - $vinId $it")
                },
                onError = {
                    AppLogger.d(TAG, "unable to save vin no - $vinId")
                })
            AppLogger.d(TAG, "vin is $vinId")
            // Started right after the save is requested, not from its success callback, so session
            // creation does not wait for or depend on the save result.
            createVehicleSession(vinId)
        }
    }

    /**
     * Both reports are started one after the other with the same context; neither waits for or
     * depends on the other's outcome.
     */
    fun submitExistingReports(context: Context) {
        sendLiveSignalReport(context)
        sendEcuReport(context)
    }

    /**
     * create live signal report and send it
     */
    private fun sendLiveSignalReport(context: Context) {
        // The live signal report is requested under the single name LIVE_SIGNALS, while
        // sendEcuReport passes the three ECU names.
        val testNameList = ArrayList<String>()
        testNameList.add("LIVE_SIGNALS")
        invoke(createAndSendLiveSignalReportUseCase,
            Models.CreateAndSendReportModel(context = context, ecuNames = testNameList),
            onSuccess = {
                AppLogger.d(TAG, "report sent successfully")
            },
            onError = {
                AppLogger.d(TAG, "report not sent")
            })
    }

    /**
     * create ECU report and send it
     */
    private fun sendEcuReport(context: Context) {
        val testNames = ArrayList<String>()
        testNames.add("BMS")
        testNames.add("VCU")
        testNames.add("MCU")

        invoke(createAndSendEcuReportUseCase,
            Models.CreateAndSendReportModel(context = context, ecuNames = testNames),
            onSuccess = {
                AppLogger.d(TAG, "report sent successfully")
            },
            onError = {
                AppLogger.d(TAG, "report not sent")
            })
    }

    fun onVehicleVariant(variant: String) {
        AppLogger.d("Event", "variant set")
        setAnalyticVariantUseCase(viewModelScope, variant)
        // Called without callbacks, so the save result is neither logged nor surfaced.
        invoke(saveVehicleVariantUseCase, variant)
    }

    fun sendConnectToScooterScreenViewedEvent() {
        // The outer coroutine runs on Dispatchers.IO, but the use case itself is still handed
        // viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase(
                viewModelScope,
                EventParams().apply {
                    eventName = "connect_to scooter_page_view"
                    properties = hashMapOf()
                }
            )
        }
    }

    companion object {
        private val TAG = HomeViewModel::class.simpleName.toString()
        /**
         * Both delays are in milliseconds: a 1000 ms dashboard tick and a 200 ms RPM tick, so RPM
         * is refreshed five times per dashboard update.
         */
        private const val DASH_BOARD_UPDATE_DELAY: Long = 1000
        private const val RPM_UPDATE_DELAY: Long = 200
    }

}
