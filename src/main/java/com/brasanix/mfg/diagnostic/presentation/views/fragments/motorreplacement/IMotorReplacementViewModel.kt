/*
 * Runs the checks of a motor replacement sequence. Id/Iq table, auto-tune and fault state come
 * from live CAN values in CanSignalSnapshot.sharedVarMap. Commands go out through
 * vehicleActionUseCase, and each outcome is posted as a Boolean on its own LiveData for the screen
 * to observe. The variant write is the one flow with shared state: sendMcuDod raises
 * isVariantDIDWrite, registers udsParserListener with UdsParserEngine, then sends. Whichever
 * listener callback or send failure comes first posts the result and lowers the flag. Step
 * bookkeeping (stepList, currentPosition, status) is held here and cleared when leaving for parts
 * replacement.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.domain.DbcFaultsDataModel
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.extension.toUpperCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Signal name of the Id/Iq reference table flag; checkIdiqStatus reads the same key as a literal.
 */
const val ID_IQ_REF_TABLE_ERROR = "Id_Iq_Ref_Table_Error"

class IMotorReplacementViewModel(
        private val router: NavigationRouter,
        override val vehicleActionUseCase: VehicleActionUseCase,
        override val getVinNoUseCase: GetVinNoUseCase,
        private val loadCanFaults: FetchJsonClassUseCase<DbcFaultsDataModel>,
        private val saveVinNoUseCase: SaveVinNoUseCase,
) : VehicleViewModel(vehicleActionUseCase, getVinNoUseCase) {

    companion object {
        private val TAG: String = IMotorReplacementViewModel::class.java.simpleName.toString()
    }

    /**
     * Typed as MutableLiveData so callers outside can set it; this class never writes it.
     */
    val stepNumber: MutableLiveData<Int> = SingleLiveData()
    var status: String = "AutoTest"
    /**
     * Latches to "Fail" through setTestStatus; a later passing step does not restore "Pass".
     */
    var overallStatus: String = "Pass"
    /**
     * True only from the start of a variant write in sendMcuDod until its first result is posted.
     * It keeps the listener from posting a variant result for errors on other commands.
     */
    private var isVariantDIDWrite: Boolean = false
    var currentPosition = 0

    var isMcuFlashed = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * Atomic so it can be read and set across threads; reset to false in
     * navigateToPartsReplacement.
     */
    var isIdIQFileFlashed = AtomicBoolean(false)

    var motorType: String = ""
    var vehicleVin: String = ""
    var variantCheckVin = ""

    private val _uploadPercentage = SingleLiveData<Int>()
    val uploadPercentage: LiveData<Int> = _uploadPercentage

    private val _sendTriggerCommand = SingleLiveData<Boolean>()
    val sendTriggerCommand: LiveData<Boolean> = _sendTriggerCommand

    private val _checkIdIqStatus = SingleLiveData<Boolean>()
    val checkIdIqStatus: LiveData<Boolean> = _checkIdIqStatus

    private val _mcuFaultsDetected = SingleLiveData<Boolean>()
    val mcuFaultsDetected: LiveData<Boolean> = _mcuFaultsDetected

    private val _checkMCUTuneStatus = SingleLiveData<Boolean>()
    val checkMCUTuneStatus: LiveData<Boolean> = _checkMCUTuneStatus

    private val _checkVariantStatus = SingleLiveData<Boolean>()
    val checkVariantStatus: LiveData<Boolean> = _checkVariantStatus

    var inactiveFaultsCount = 0

    /**
     * Only onCommandError and onSentMcuDodValue act, so this listener reacts solely to the variant
     * write.
     */
    private val udsParserListener = object : UdsParserListener {
        override fun onReceiveFirstFrame(requestType: UdsRequestType, rawFrames: ByteArray) {
        }

        override fun onCompleteReadMultiFrame(
                requestType: UdsRequestType,
                responseSize: Int,
                completeResponse: List<String>,
                rawBytes: ByteArray,
        ) {
        }

        override fun onEnteredProgrammingSession() {
        }

        override fun onEnteredDefaultSession() {
        }

        override fun onEnteredExtendedSession() {
        }

        override fun onReceiveFlowControl(command: CommandRequest?, writeFrameDelay: Long) {
        }

        override fun onReceivedSeed(receivedSeed: ByteArray, ecuCanId: EcuCanId) {
        }

        override fun onCompleteWriteMultiFrame(rawBytes: ByteArray) {
        }

        override fun onSentSeedToServer(ecuCanId: EcuCanId) {
        }

        override fun onCommandError(rawBytes: ByteArray) {
            // Clearing the flag before posting means one write reports at most one result, even if
            // a second callback follows.
            if (isVariantDIDWrite) {
                isVariantDIDWrite = false
                _checkVariantStatus.postValue(false)
            }
        }

        override fun onSentMcuDodValue(rawBytes: ByteArray) {
            // The write succeeded, so true is posted once.
            if (isVariantDIDWrite) {
                isVariantDIDWrite = false
                _checkVariantStatus.postValue(true)
            }
        }
    }

    /**
     * Must be registered before a command whose outcome arrives through udsParserListener;
     * sendMcuDod calls it itself.
     */
    override fun initUdsListener() {
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    fun sendTriggerCommand(){
        // The frame string is sent as-is. Any success posts true and any failure posts false,
        // whatever the response holds.
        vehicleActionUseCase.invoke(viewModelScope, "000006BC080000000F00000000000000", success = {
            AppLogger.i("rowan",it.response)
            _sendTriggerCommand.postValue(true)

        }, failure = {
            AppLogger.i("rowan",it.errorMessage)
            _sendTriggerCommand.postValue(false)

        })

    }

    /**
     * Template of eight steps numbered 1 to 8, each starting "NotTested" and NotStarted; stepList
     * is separate and starts empty.
     */
    val initialList = mutableListOf(
            ReplacementStepNew(
                    stepNumber = 1,
                    stepName = "Check IDIQ Status",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 2,
                    stepName = "IDIQ Flashing",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 3,
                    stepName = "Check Autotuning Status",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 4,
                    stepName = "Auto-Tune Motor",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 5,
                    stepName = "Write variant vin based",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 6,
                    stepName = "Check IMCU Grade3 Fault",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 7,
                    stepName = " MCU SW File Flashing",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            ),
            ReplacementStepNew(
                    stepNumber = 8,
                    stepName = " Rebooting the scooter",
                    status = "NotTested",
                    progress = ProgressType.NotStarted.toString(),
                    message = null
            )
    )


    /**
     * Compares each fault signal listed in the imcu_faults resource with its current CAN value. A
     * fault is active when that value converts to 1, and the outcome is posted to
     * mcuFaultsDetected.
     */
    fun loadMcuFaultListData(context: Context) {
        // Reset so a count from an earlier call does not carry over.
        inactiveFaultsCount = 0
        val request = FetchJsonClass(
                context = context,
                rawResId = com.brasanix.mfg.grpc.R.raw.imcu_faults,
                classOfT = DbcFaultsDataModel::class.java,
                configFileModel = GrpcConstant.ConfigFileEnum.DA_CAN_DBC_FAULT_LIST
        )
        AppLogger.d(TAG, "loadMcuFaultListData loadMcuFaultListData $request ")
        // Example: with 10 signals all 0 or absent, the count reaches 10 and false is posted. If
        // the third is 1, true is posted and the loop stops at count 2, so the size check posts
        // true again.
        loadCanFaults.invoke(viewModelScope, request, { dbcFaultListData ->
            for (dbcFault in dbcFaultListData.signals) {
                val faultName = dbcFault.name
                val faultStatusData = FaultListItemData()
                // A signal with no value yet counts as inactive.
                val faultValue = CanSignalSnapshot.sharedVarMap[faultName]
                if (faultValue != null && faultValue.toInt() == 1) {
                    AppLogger.d(TAG, "loadMcuFaultListData _mcuFaultsDetected $_mcuFaultsDetected ")
                    _mcuFaultsDetected.postValue(true)
                    break;
                }
                else {
                    inactiveFaultsCount++
                    continue;
                }

            }
            AppLogger.d(TAG, "loadMcuFaultListData inactiveFaultsCount $inactiveFaultsCount size  ${dbcFaultListData.signals.size} ")

            // With an empty signal list both sides are 0, so false is posted.
            if (inactiveFaultsCount == dbcFaultListData.signals.size) {
                _mcuFaultsDetected.postValue(false)
            } else {
                AppLogger.d(TAG, "loadMcuFaultListData size not equal ")
                _mcuFaultsDetected.postValue(true)
            }
        }, { failureDetails ->
            AppLogger.d(TAG, "loadMcuFaultListData loadMcuFaultListData failure $failureDetails ")
            // A failed load reports faults as detected, so a missing list never passes as
            // fault-free.
            _mcuFaultsDetected.postValue(true)

        })
    }

    fun sendMcuDod(variantBatteryType: VehicleConstants.VehicleBatteryType) {
        // Raised before the listener is registered and the command is sent, so any callback for
        // this write finds it set.
        isVariantDIDWrite = true
        initUdsListener()
        // The variant is prefixed with a zero before being upper-cased.
        val variantType = "0${variantBatteryType.variant}".toUpperCase()
        // The battery value is scaled by ten, truncated to Int, and written as uppercase hex: 2.5
        // gives 25, "19", and 3.14 gives 31, "1F".
        val batteryType = (variantBatteryType.batteryType * 10).toInt().toString(16).uppercase()
        AppLogger.d(TAG, "sendMcuDod variantType $variantType  batteryType $batteryType")

        var requestMcuDid = ""
        // Example: variant 3 with battery 2.5 gives "79" + "03" + "19" = "790319".
        requestMcuDid = "79" + variantType + batteryType
        AppLogger.d(TAG, "sendMcuDod requestMcuDid $requestMcuDid ")
        val requestCommand: String =
                UdsParserEngine.getReqMcuDodValueString(EcuCanId.MCU, requestMcuDid)
        AppLogger.i(TAG, "sendMcuDodValues requestCommand value: " + requestCommand)
        // Set on the engine before the send, so it is in place when the reply arrives.
        UdsParserEngine.setCommandRequest(
                CommandRequest("2E", UdsRequestType.MCU_DOD_REQUEST, requestCommand, ecuCanId = EcuCanId.MCU)
        )

        // The success body is empty on purpose; a positive result comes only through
        // onSentMcuDodValue.
        vehicleActionUseCase.invoke(viewModelScope, requestCommand, success = { commandResponse ->

        }, failure = {
            AppLogger.i(TAG, "Failure in communicating with vehicle")
            if (isVariantDIDWrite) {
                isVariantDIDWrite = false
                _checkVariantStatus.postValue(false)
            }
        })

    }

    /**
     * Any status other than "Fail" only updates status and leaves overallStatus as it was.
     */
    fun setTestStatus(status: String) {
        this.status = status
        if (status == "Fail") {
            overallStatus = "Fail"
        }
    }

    fun navigateToPartsReplacement() {
        // Step progress and flash flags are cleared so the next replacement starts from the first
        // step.
        stepList = mutableListOf()
        currentPosition = 0
        isMcuFlashed = false
        isIdIQFileFlashed.set(false)
        // Saves an empty VIN on a new IO scope not tied to viewModelScope, so it is not cancelled
        // with the ViewModel; its outcome is ignored.
        saveVinNoUseCase.invoke(CoroutineScope(Dispatchers.IO), "", success = {

        }, failure = {

        })
        router.goto(Destination.PartsReplacementFragment)
    }

    fun navigateToScanPasscode() {
        // The destination receives an empty Bundle.
        val options = Bundle()
        router.goto(Destination.ScanPasscodeFragment, options)
    }

    fun navigateToMotorTypeSelectDialogFragment() {
        router.goto(Destination.MotorTypeSelectDialogFragment)
    }


    var stepList: MutableList<ReplacementStepNew> = mutableListOf()

    fun onProgressUpdate(percentage: Int) {
        // The percentage is forwarded unchanged; no range check is applied.
        _uploadPercentage.postValue(percentage)

        AppLogger.d("update percentage", "File Progress: $percentage")
    }

    fun onBackPressed() {
        router.goto(Destination.PartsReplacementFragment)
    }

    /**
     * to get the ID status post the result
     */
    fun checkIdiqStatus() {
        // Polls on IO every 500 ms until the signal has a value. A value of 1 posts true and 0
        // posts false; any other value ends the loop without posting. There is no retry limit, so
        // polling stops only on a value or when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            // Poll until the Id/Iq reference table signal has a value
            while (true) {
                val idIqValue = CanSignalSnapshot.sharedVarMap["Id_Iq_Ref_Table_Error"]?.toInt()
                AppLogger.d(TAG, "ID_IQ_REF value : $idIqValue")
                if (idIqValue != null) {
                    when (idIqValue) {
                        1 -> {
                            AppLogger.d(TAG, "ID_IQ_REF value 1")
                            _checkIdIqStatus.postValue(true)
                        }

                        0 -> {
                            AppLogger.d(TAG, "ID_IQ_REF value 2")
                            _checkIdIqStatus.postValue(false)
                        }

                        else -> {
                            AppLogger.d(TAG, "ID_IQ_REF value else")
                        }
                    }
                    // Leaves after the first non-null read, whether or not anything was posted.
                    break
                } else {
                    delay(500) // Wait for 500ms before checking the value
                }
            }
        }
    }

    fun checkAutoTuneStatus() {
        Log.d(TAG, "checkAutoTuneStatus = ${CanSignalSnapshot.sharedVarMap["Calibration_result"]?.toInt()}")
        // A single read with no polling: 1 posts true, and 0, 2 or 3 post false. An absent or
        // other value posts nothing, so observers may get no answer.
        when (CanSignalSnapshot.sharedVarMap["Calibration_result"]?.toInt()) {
            1 -> {
                _checkMCUTuneStatus.postValue(true)
            }

            0, 2, 3 -> {
                _checkMCUTuneStatus.postValue(false)
            }

            else -> {
            }
        }
    }
}
