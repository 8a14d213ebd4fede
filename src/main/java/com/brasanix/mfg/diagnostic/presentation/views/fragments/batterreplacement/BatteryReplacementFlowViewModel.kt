/*
 * Runs the battery replacement flow: it holds the step lists and the flow state that the screens
 * read and write, routes between screens, sends fixed CAN commands through vehicleActionUseCase,
 * and reads or writes battery info on the BMS ECU with UDS multi-frame transfers. Both transfers
 * need initUdsListener first, because UdsParserEngine keeps a single listener and a single
 * commandRequest. A write sends the first frame from writeToVehicle; the flow-control reply then
 * drives sendConsecutiveFrames until all data is sent. A read gets its first frame back, answers
 * with flow control, and ends in onCompleteReadMultiFrame. Results reach observers only through
 * the LiveData fields, never through the use-case callbacks.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.DiagnosticsControl
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.presentation.BatteryType
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryReplacementFlowViewModel (
    private val router: NavigationRouter,
    val vehicleActionUseCase: VehicleActionUseCase,
    private val saveVinNoUseCase: SaveVinNoUseCase,
) : BaseViewModel() {

    val stepNumber: MutableLiveData<Int> = SingleLiveData()

    var status: String = "AutoTest"
    /**
     * Only setTestStatus changes this; once it is "Fail", nothing here sets it back to "Pass".
     */
    var overallStatus : String = "Pass"
    var vehicleVin: String = ""
    var vsw: String = ""
    var variantCheckVin: String = ""
    var mcuVersion: String? = null
    var bmsVersion: String? = null
    var bleVersion: String? = null
    var base_sw_version: String? = null
    var vehicleVariant: Int = 0
    var bmsBoardVariant: Double? = null
    var isBmsFlashed: Boolean = false
    var isVehicleGen3: Boolean = false
    var bcmVersion: String? = null
    var batteryType: BatteryType = BatteryType.UNKNOWN
    var configJsonSuccess: Boolean = true

    private val _uploadPercentage = SingleLiveData<Int>()
    val uploadPercentage: LiveData<Int> = _uploadPercentage

    private val _sendTriggerCommand = SingleLiveData<Boolean>()
    val sendTriggerCommand: LiveData<Boolean> = _sendTriggerCommand

    private val _rebootScooter = SingleLiveData<Boolean>()
    val rebootScooter: LiveData<Boolean> = _rebootScooter

    val resetScooter: MutableLiveData<Boolean> = SingleLiveData()

    /**
     * Emptied, together with currentPosition, by navigateToPartsReplacement so that the next flow
     * starts again from the first step.
     */
    var stepList: MutableList<ReplacementStepNew> = arrayListOf()

    var currentPosition: Int = 0

    companion object {
        val TAG: String = BatteryReplacementFlowViewModel::class.simpleName.toString()
        /**
         * An 8-byte CAN frame carries 7 data bytes after the 1-byte consecutive-frame header, so
         * each consecutive frame advances the data window by 7.
         */
        const val CONSECUTIVE_FRAME_DATA_SIZE = 7
        /**
         * Two hex characters make one byte, so a hex string's length divided by this gives its
         * byte count.
         */
        private const val DATA_DIVIDER = 2
        private const val DATA_BYTES = 8
        private const val FRAME_INCREMENT = 1
        /**
         * ISO-TP frame-type nibbles: "1" marks the first frame of a multi-frame message and "2"
         * marks each consecutive frame.
         */
        private const val FIRST_FRAME_IDENTIFIER = "1"
        private const val CONSECUTIVE_FRAME_IDENTIFIER = "2"
        private const val DELAY_SECONDS = 10
        /**
         * Sixteen hex characters, one full 8-byte frame, used to pad a short last consecutive
         * frame up to the CAN data length.
         */
        private const val EMPTY_BYTES = "0000000000000000"
    }

    /**
     * The ten steps of the standard flow; initialListForS1XPlus has seven steps, and its later
     * steps differ from these.
     */
    val initialList = mutableListOf(
        ReplacementStepNew(1, "BMS Board & SW Version Check", "NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(2, "Variant Check","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(3, "Disconnect existing battery","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(4, "Select New Battery","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(5, "BMS SW Flash","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(6, "BMS SW Installing","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(7, "Vehicle Configuration","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(8, "Software OTA trigger","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(9, "Download start check","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(10, "Install start check","NotTested", ProgressType.NotStarted.toString(), null)
    )

    val initialListForS1XPlus = mutableListOf(
        ReplacementStepNew(1, "BMS Board & SW Version Check", "NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(2, "Variant Check","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(3, "Disconnect existing battery","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(4, "Select New Battery","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(5, "Scan Battery Pack","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(6, "Send OTA Trigger","NotTested", ProgressType.NotStarted.toString(), null),
        ReplacementStepNew(7, "Install OTA Trigger","NotTested", ProgressType.NotStarted.toString(), null),
    )

    /**
     * set the current test status; a failure also fails the overall status
     */
    fun setTestStatus(status: String) {
        // The latest result is always stored, but overallStatus is only ever moved to "Fail" here,
        // so a single failure latches it.
        this.status = status
        if (status == "Fail"){
            this.overallStatus = "Fail"
        }
    }

    /**
     * publish the file upload progress
     */
    fun onProgressUpdate(percentage: Int) {
        _uploadPercentage.postValue(percentage)
        AppLogger.d("update percentage", "File Progress: $percentage")
    }

    /**
     * send trigger command to the vehicle
     */
    fun sendTriggerCommand() {
        val byteHel = "000006BC080000000F00000000000000"
        // The result is reported by posting true or false to sendTriggerCommand; the response text
        // is only logged.
        invoke(vehicleActionUseCase, byteHel, {
            AppLogger.i("devlog", it.response)
            _sendTriggerCommand.postValue(true)
        }, {
            AppLogger.i("devlog", it.errorMessage)
            _sendTriggerCommand.postValue(false)
        })
    }

    /**
     * navigate parts replacement fragment
     */
    fun navigateToPartsReplacement() {
        // The flow state is cleared before navigating away. The saveVinNoUseCase call that follows
        // ignores both its success and its failure.
        stepList = arrayListOf()
        currentPosition = 0
        router.goto(Destination.PartsReplacementFragment)
        invoke(saveVinNoUseCase, "", {}, {})
    }


    /**
     * navigate scan passcode fragment
     */
    fun navigateToScanPasscode() {
        val bundle = Bundle()
        router.goto(Destination.ScanPasscodeFragment, bundle)
    }
    fun navigateToVersionConfigForS1XPlus() {
        router.goto(Destination.VersionConfigurationForS1XPlusFragment)
    }

    fun onBackPressed() {

    }

    fun navigateToVersionConfigurationDialog() {
        router.goto(Destination.VersionConfigurationDialogFragment)
    }

    fun navigateToBatteryTypeSelectDialogFragment() {
        router.goto(Destination.BatteryTypeSelectDialogFragment)
    }


    /**
     * reboot scooter from mobile
     */
    fun rebootScooter() {
        val resetCommand = "000006BC080000001100000000000000"
        // Like sendTriggerCommand, but the outcome is posted to rebootScooter.
        invoke(vehicleActionUseCase, resetCommand, {
            AppLogger.i("devlog", it.response)
            _rebootScooter.postValue(true)
        }, {
            _rebootScooter.postValue(false)
            AppLogger.i("devlog", it.errorMessage)
        })
    }

    private val _batteryInfoData = SingleLiveData<String>()
    val batteryInfoData: LiveData<String> = _batteryInfoData

    fun writeBatteryInfoToVehicle(batteryInfo: String) {
        // Converts the text to ASCII hex before writing, so "AB" becomes "4142", one byte per
        // character.
        val data: String = ByteHelper.asciiToHex(batteryInfo)
        AppLogger.i(TAG,"writeBatteryInfoToVehicle data $data")
        writeToVehicle(data)
    }

    fun writeToVehicle(hexData: String) {
        AppLogger.i(TAG,"Writing Battery Information")
        // The listener must be installed before the first frame goes out, or the flow-control
        // reply would reach whichever listener was installed last.
        initUdsListener()
        val multiFrameByteArray = ByteHelper.decodeHexString(hexData)
        val requestCommand = UdsParserEngine.batteryInfoWriteReqString

        // The total length is the data bytes plus the command bytes. A 6-character command string
        // counts as 3 bytes, so 20 data bytes give 23.
        val writeDataLength = multiFrameByteArray.size + (requestCommand.length/DATA_DIVIDER)
        AppLogger.i(TAG,"writeDataLength  $writeDataLength")
        var firstFrameRequest = FIRST_FRAME_IDENTIFIER + ByteHelper.getThreeCharHex(writeDataLength)
        firstFrameRequest += requestCommand
        // Measures the bytes taken by the header and the command. If they take 5 bytes,
        // frameDataSize is 8 - 5 = 3, so the first frame carries 3 data bytes.
        val ffDataSize = ByteHelper.decodeHexString(firstFrameRequest).size
        val frameDataSize = DATA_BYTES - ffDataSize

        val cmdRequest = CommandRequest(
            "2E",
            UdsRequestType.MULTI_WRITE_REQUEST,
            requestCommand,
            frameDataSize, multiFrameByteArray, selectedEcuCanId
        )
        // The request is stored on the engine. onReceiveFlowControl later reads startFrameDataSize
        // and reqByteArray from the request it is given to continue the transfer.
        UdsParserEngine.commandRequest = cmdRequest
        AppLogger.i(TAG,"frameDataLength  $frameDataSize")
        // copyOfRange requires the data to have at least frameDataSize bytes; the consecutive
        // frames start at index frameDataSize.
        firstFrameRequest += ByteHelper.toHexString(multiFrameByteArray.copyOfRange(0, frameDataSize))
        AppLogger.i(TAG,"FF Write data  $firstFrameRequest")
        val ecuAddedFFRequest = UdsParserEngine.getRequestResponseFirstEightBytes(selectedEcuCanId, true) + firstFrameRequest

        AppLogger.i(TAG,"ecuAddedRequest  $ecuAddedFFRequest")
        // Both callbacks are empty. Success or failure of the write is reported only through
        // onCompleteWriteBatteryInfo by the listener.
        vehicleActionUseCase.invoke(viewModelScope, ecuAddedFFRequest, {

        }, {

        })
    }

    /**
     * One listener serves both the battery-info read and the write. Its callbacks use postValue,
     * so they may run off the main thread. The fields they touch are declared further down, but
     * the listener reads them only when a callback runs.
     */
    private val udsParserListener = object : UdsParserListener {
        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) {
            AppLogger.i(TAG,"onReceiveFirstFrameBMS ${ByteHelper.toHexString(byteArray)}")
            // A multi-frame response has started, so the ECU needs a flow-control frame before it
            // sends the rest.
            sendFlowControlRequest(UdsRequestType.MULTI_FRAME_REQUEST)
        }

        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType,
            responseBytes: Int,
            rawFrames: List<String>,
            byteArray: ByteArray
        ) {
            AppLogger.d(TAG, "Current UDS listener $this")
            // If every byte has the same value, for example all 0xFF, the result is treated as
            // empty and "" is posted. An empty array has no distinct values and still goes to
            // hexToAscii.
            val batteryInfo = if (byteArray.toSet().size == 1) {
                AppLogger.i(TAG, "onComplete read battery info data byteArray.toSet().size = 1")
                ""
            } else {
                ByteHelper.hexToAscii(byteArray)
            }
            AppLogger.i(TAG, "Battery Info $batteryInfo")
            _batteryInfoData.postValue(batteryInfo)
            AppLogger.i(TAG, "onComplete read battery info data ${ByteHelper.getCanInfo(byteArray)}")
        }

        override fun onReceiveFlowControl(request: CommandRequest?, writeFrameDelay: Long) {
            AppLogger.i(TAG,"onReceiveFlowControl writeFrameDelay $writeFrameDelay")
            // A null request throws here. The first consecutive frame starts where the first
            // frame's data ended and covers 7 bytes.
            val startFrameDataSize = request?.startFrameDataSize!!
            AppLogger.i(TAG,"onReceiveFlowControl frameDataLength  ${request.startFrameDataSize}")
            sendConsecutiveFrames(request.reqByteArray, writeFrameDelay, startFrameDataSize,startFrameDataSize + CONSECUTIVE_FRAME_DATA_SIZE,FRAME_INCREMENT)
            AppLogger.i(TAG,"onReceiveFlowControl completed")
        }

        override fun onCompleteWriteMultiFrame(responseArray: ByteArray) {
            AppLogger.i(TAG,"onCompleteWriteMultiFrameBMS")
            AppLogger.i(TAG,"responseArray : ${ByteHelper.toHexString(responseArray)}")
            // Observers get true here and false from onCommandError. For a write, these are the
            // only completion signals.
            _onCompleteWriteBatteryInfo.postValue(true)
        }

        override fun onCommandError(byteArray: ByteArray) {
            AppLogger.e(TAG, "onCommandErrorBMS ${ByteHelper.getCanInfo(byteArray)}")
            _onCompleteWriteBatteryInfo.postValue(false)
        }
    }

    fun initUdsListener() {
        UdsParserEngine.udsParserListener = udsParserListener
    }

    /**
     * Send Flow Control Request; the response arrives through the UDS listener
     * @param udsRequestType Request type as Multi-Frame
     */
    fun sendFlowControlRequest(udsRequestType: UdsRequestType) {
        val requestCommand: String = UdsParserEngine.flowControlRequestString
        val cmdRequest = CommandRequest(
            DiagnosticsControl.FLOW_CONTROL_IDENTIFIER.value,
            udsRequestType, requestCommand, ecuCanId = selectedEcuCanId
        )
        // Replaces the stored request with a flow-control request; the use-case callbacks are
        // ignored.
        UdsParserEngine.commandRequest = cmdRequest
        val ecuAddedRequest =  UdsParserEngine.getRequestString(selectedEcuCanId, requestCommand, 0, false)
        vehicleActionUseCase.invoke(viewModelScope, ecuAddedRequest, { }, { })
    }

    /**
     * Sending the consecutive frames for multi frame write request
     */
    fun sendConsecutiveFrames(
        reqByteArray: ByteArray?,
        writeFrameDelay: Long,
        startLength: Int,
        endLength: Int,
        frameNo: Int
    ) {
        try {
            // The try only covers starting the coroutine. Each frame is sent from its own
            // coroutine, which waits 200 ms first.
            reqByteArray?.let { byteArray ->
                viewModelScope.launch {
                    AppLogger.d(TAG, "Delay to write frame")
                    delay(200)
                    // Only the low nibble of the frame number is used, so frame 15 gives "2F" and
                    // frame 16 wraps to "20".
                    var csFrame = CONSECUTIVE_FRAME_IDENTIFIER + "%X".format(frameNo and 0xF)

                    var computedEndLength = endLength

                    // The window is clamped to the data: with 20 bytes and an end of 24, the extra
                    // is 4 and the end becomes 20.
                    if (computedEndLength > byteArray.size) {
                        val extraFrameData = computedEndLength - byteArray.size
                        computedEndLength -= extraFrameData
                    }
                    AppLogger.i(
                        TAG,
                        "ConsecutiveFrame startLength $startLength endLength $computedEndLength frameNo $frameNo"
                    )

                    csFrame += ByteHelper.toHexString(
                        byteArray.copyOfRange(
                            startLength,
                            computedEndLength
                        )
                    )

                    // The next window ends 7 bytes past this one. With 20 bytes and 3 sent in the
                    // first frame, the windows are 3–10, 10–17 and 17–20.
                    var consecutiveFrameLength =
                        computedEndLength + CONSECUTIVE_FRAME_DATA_SIZE

                    AppLogger.i(TAG, "ConsecutiveFrame $csFrame")
                    val upComingFrameNo = frameNo + FRAME_INCREMENT

                    // pad the frame to the full CAN data length
                    if (csFrame.length / DATA_DIVIDER != DATA_BYTES) {
                        // Pads the frame to 16 hex characters. A last frame holding 3 data bytes
                        // has 8 characters, so 8 zero characters are added.
                        csFrame += EMPTY_BYTES.substring(csFrame.length, EMPTY_BYTES.length)
                    }
                    val ecuAddedRequest =
                        UdsParserEngine.getRequestResponseFirstEightBytes(
                            selectedEcuCanId,
                            true
                        ) + csFrame
                    AppLogger.i(TAG, "ecuAddedRequest csFrame $ecuAddedRequest")
                    vehicleActionUseCase.invoke(this@BatteryReplacementFlowViewModel.viewModelScope, ecuAddedRequest, {

                    }, {

                    })
                    // Recursion stops once a frame reaches the end of the data; otherwise it waits
                    // 10 + writeFrameDelay ms before sending the next frame.
                    if (computedEndLength == byteArray.size) return@launch
                    delay(DELAY_SECONDS + writeFrameDelay)
                    sendConsecutiveFrames(
                        reqByteArray,
                        writeFrameDelay,
                        endLength = consecutiveFrameLength,
                        startLength = computedEndLength,
                        frameNo = upComingFrameNo
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, e.message.toString())
        }
    }
    private val _onCompleteWriteBatteryInfo = SingleLiveData<Boolean>()
    val onCompleteWriteBatteryInfo: LiveData<Boolean> = _onCompleteWriteBatteryInfo

    /**
     * Every read and write in this class targets the BMS ECU.
     */
    val selectedEcuCanId: EcuCanId = EcuCanId.BMS

    fun fetchBatteryInfo() {
        AppLogger.d(TAG, "Fetch Battery Information Started")
        initUdsListener()
        // Sets up a UDS read with service "22"; the data returns through the listener as a
        // multi-frame response.
        val requestCommand: String = UdsParserEngine.batteryReadRequestString
        UdsParserEngine.commandRequest = CommandRequest(
            "22",
            UdsRequestType.MULTI_FRAME_REQUEST,
            requestCommand, ecuCanId = selectedEcuCanId
        )
        val ecuAddedRequest =
            UdsParserEngine.getCommandRequestString(selectedEcuCanId, requestCommand)
        // On failure "" is posted, so observers see the same value as an all-identical response.
        vehicleActionUseCase.invoke(viewModelScope, ecuAddedRequest, onFailure = {
            AppLogger.d(TAG, "Failure in fetching battery info")
            _batteryInfoData.postValue("")
        })
    }

}
