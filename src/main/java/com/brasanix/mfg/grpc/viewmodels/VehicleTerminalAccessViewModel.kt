/*
 * Runs a diagnostic session with one selected vehicle ECU, sending requests through
 * vehicleActionUseCase and handling the replies in udsParserListener, which is registered with
 * UdsParserEngine. Each sender registers a CommandRequest with the engine, builds a request string
 * and sends it. The listener callbacks then update currentSessionType and post results and
 * progress to LiveData. A session must be entered first: commands, tester present and security
 * access all check isSessionExists, which needs a non-null currentSessionType, and the three
 * session callbacks set it. Security access runs seed request, first frame, flow control, full
 * seed, generated key, key write, then securityAccess set to true.
 */
package com.brasanix.mfg.grpc.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.data.UdsSeedRequest
import com.brasanix.dataparserengine.uds.data.UdsSessionControl
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.dataparserengine.uds.helpers.SeedKeyAlgoHelper
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlin.collections.asUByteArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

open class VehicleTerminalAccessViewModel(
    override val vehicleActionUseCase: VehicleActionUseCase,
    private val foreverFlowUseCase: ForeverFlowUseCase,
    override val getVinNoUseCase: GetVinNoUseCase
) : VehicleViewModel(vehicleActionUseCase,getVinNoUseCase) {

    companion object {
        private val TAG = VehicleTerminalAccessViewModel::class.simpleName.toString()
        /**
         * Cycle time passed to foreverFlowUseCase, which sets the pace of the repeated
         * tester-present frame.
         */
        private const val TESTER_PRESENT_CYCLE_TIME = 4000L
    }

    /**
     * Defaults to BMS and addresses every request built here; sendCommandToVehicle can switch it
     * to MCU for good.
     */
    override var selectedEcuCanId = EcuCanId.BMS
    override val progress = MutableLiveData<Boolean>()
    override val showError = MutableLiveData<Boolean>()
    /**
     * Makes this object's listener the one UdsParserEngine calls back, so the reply callbacks
     * below update this ViewModel's state.
     */
    override fun initUdsListener() {
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }
    /**
     * Null means no session has been entered yet, and isSessionExists then blocks commands, tester
     * present and security access.
     */
    open var currentSessionType: UdsRequestType? = null
    open val terminalWriteSuccess = MutableLiveData<String?>()
    open val securityAccess = MutableLiveData<Boolean>()
    open val multiWriteData =   MutableLiveData<ByteArray>()
    open val noSessionData =   MutableLiveData<Boolean>()
    /**
     * scope and testerJob start unset and are first assigned by startTesterPresent, so both start
     * and stop check isInitialized before use.
     */
    private lateinit var scope: CoroutineScope
    private lateinit var testerJob: Job
    open val enteredExtenedSession = MutableLiveData<Boolean>()
    private val udsParserListener: UdsParserListener = object :
        UdsParserListener {
        // Answers the first frame of a multi-frame reply with flow control, of type SEED for a
        // seed reply and MULTI_FRAME_REQUEST for anything else.
        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) {
            AppLogger.i(TAG, "onReceiveFirstFrame ${ByteHelper.toHexString(byteArray)}")
            if (udsRequestType == UdsRequestType.SEED) {
                sendFlowControlRequest(UdsRequestType.SEED)
            } else {
                sendFlowControlRequest(UdsRequestType.MULTI_FRAME_REQUEST)
            }
        }

        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType,
            responseBytes: Int,
            rawFrames: List<String>,
            byteArray: ByteArray
        ) {
            if (udsRequestType == UdsRequestType.SEED) {
                // Keeps only the first 8 bytes of the assembled payload as the seed. copyOfRange
                // throws IndexOutOfBoundsException if fewer than 8 arrive.
                val seedArray = byteArray.copyOfRange(0, 8)
                AppLogger.i(
                    TAG,
                    "Successfully received all frames data ${
                        ByteHelper.toHexString(
                            seedArray
                        )
                    }"
                )
                onReceivedSeed(seedArray, selectedEcuCanId)
            } else {
                // For non-seed replies, joins the raw frame hex strings in arrival order and
                // decodes them back to bytes. It then posts the ByteHelper.getCanInfo result to
                // terminalWriteSuccess and clears progress.
                val sb = StringBuilder()
                for (data in rawFrames) {
                    sb.append(data)
                }

                val rawBytes = ByteHelper.decodeHexString(sb.toString())
                AppLogger.i(TAG, "onCompleteMultiFrame ${ByteHelper.toHexString(rawBytes)}")


                val can = ByteHelper.getCanInfo(rawBytes)
                terminalWriteSuccess.postValue(can)

                progress.postValue(false)
            }

        }

        // Each session callback records the entered session, which lets isSessionExists pass. Only
        // the extended-session callback also posts enteredExtenedSession.
        override fun onEnteredProgrammingSession() {
            currentSessionType = UdsRequestType.SESSION_PROGRAMMING
            progress.postValue(false)
            AppLogger.i(TAG, "Successfully entered into programming session")
        }

        override fun onEnteredDefaultSession() {
            currentSessionType = UdsRequestType.SESSION_DEFAULT
            progress.postValue(false)
            AppLogger.i(TAG, "Successfully entered into default session")
        }

        override fun onEnteredExtendedSession() {
            currentSessionType = UdsRequestType.SESSION_EXTENDED
            progress.postValue(false)
            AppLogger.i(TAG, "Successfully entered into extended session")
            enteredExtenedSession.postValue(true)
        }

        override fun onReceiveFlowControl(request: CommandRequest?, writeFrameDelay: Long) {
            AppLogger.i(TAG, "onReceiveFlowControl writeFrameDelay $writeFrameDelay")
            // Sends the rest of the pending request as consecutive frames, using the delay from
            // the flow-control reply. For example, a startFrameDataSize of 6 passes 6 and 13 plus
            // the constant 1.
            val frameDataLength: Int = request?.startFrameDataSize as Int
            AppLogger.i(TAG, "onReceiveFlowControl frameDataLength  ${request.startFrameDataSize}")
            sendConsecutiveFrames(
                request.reqByteArray,
                writeFrameDelay,
                frameDataLength,
                frameDataLength + 7,
                1
            )
        }

        // The key algorithm is chosen by selectedEcuCanId, while a short key's request is
        // addressed to the ecuCanId argument. From the seed path both are the same.
        override fun onReceivedSeed(byteArray: ByteArray, ecuCanId: EcuCanId) {
            AppLogger.i(TAG, "Key raw byteArray in hex: ${ByteHelper.toHexString(byteArray)}")
            // generateKey gets its own copy of the seed, viewed as unsigned bytes.
            var key = SeedKeyAlgoHelper.generateKey(
                byteArray.copyOf().asUByteArray(),
                "01",
                selectedEcuCanId
            )
            // Gen3 MCU is unlocked with the VCU key algorithm
            if (Constants.isVehicleGen3() && selectedEcuCanId == EcuCanId.MCU) {
                key = SeedKeyAlgoHelper.generateKey(
                    byteArray.copyOf().asUByteArray(),
                    "01",
                    EcuCanId.VCU
                )
            }
            AppLogger.i(TAG, "Key generated by algorithm : ${key.size} bytes")
            // Keys of 8 bytes or more do not fit a single frame and go out as a multi-frame write
            if (key.size >= 8) {
                val multiWriteStr = ByteHelper.getTypeSafeString(key)
                writeToVehicle(multiWriteStr, WriteType.NEW_SEED_DATA)
            } else {
                // For a short key, the key request goes out at once. Success is only logged, and a
                // send failure clears progress.
                val reqCmd = UdsParserEngine.getKeyRequestString(ecuCanId, key)
                AppLogger.i(TAG, "Key command built for $ecuCanId")
                vehicleActionUseCase(
                    viewModelScope, reqCmd,
                    { vehicleAction ->
                        AppLogger.i(TAG, "Key Response ${vehicleAction.response}")
                    },
                    {
                        AppLogger.i(TAG, it.errorMessage)
                        progress.postValue(false)
                    }
                )
            }
        }

        // Completion of a multi-frame key write is passed on to onSentSeedToServer, so this path
        // also ends with securityAccess set to true.
        override fun onCompleteWriteMultiFrame(responseArray: ByteArray) {
            AppLogger.i(TAG, "onCompleteWriteMultiFrame")
            onCompleteMultiWriteData.postValue(responseArray)
            progress.postValue(false)
            onSentSeedToServer(selectedEcuCanId)
        }

        override fun onSentSeedToServer(ecuCanId: EcuCanId) {
            progress.postValue(false)
            securityAccess.postValue(true)
        }

        // Any command error clears the spinner and raises showError. The response bytes are not
        // used.
        override fun onCommandError(byteArray: ByteArray) {
            progress.postValue(false)
            showError.postValue(true)
        }
    }

    /**
     * The three session senders share one pattern: register the pending CommandRequest, turn
     * progress on, then send. A send failure clears progress here, while success leaves it to the
     * matching session callback.
     */
    fun sendDefaultRequest() {
        val reqCmd = UdsParserEngine.getDefaultRequestString(selectedEcuCanId)
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                sid = UdsSessionControl.SERVICE_ID.value,
                reqRequestType = UdsRequestType.SESSION_DEFAULT,
                reqMessage = reqCmd,
                ecuCanId = selectedEcuCanId
            )
        )
        progress.postValue(true)
        vehicleActionUseCase(viewModelScope, reqCmd,
            {}, {
                progress.postValue(false)
            }
        )
    }

    fun sendProgrammingRequest() {
        val reqCmd = UdsParserEngine.getProgrammingRequestString(selectedEcuCanId)
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                sid = UdsSessionControl.SERVICE_ID.value,
                reqRequestType = UdsRequestType.SESSION_PROGRAMMING,
                reqMessage = reqCmd,
                ecuCanId = selectedEcuCanId
            )
        )
        progress.postValue(true)
        vehicleActionUseCase(viewModelScope, reqCmd,
            {
            }, {
                progress.postValue(false)
            }
        )
    }

    fun sendExtendedRequest() {
        val reqCmd = UdsParserEngine.getExtendedRequestString(selectedEcuCanId)
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                sid = UdsSessionControl.SERVICE_ID.value,
                reqRequestType = UdsRequestType.SESSION_EXTENDED,
                reqMessage = reqCmd,
                ecuCanId = selectedEcuCanId
            )
        )
        progress.postValue(true)
        vehicleActionUseCase(viewModelScope, reqCmd,
            {}, {
                progress.postValue(false)
            }
        )
    }

    /**
     * Needs a session, otherwise nothing is sent and noSessionData is posted true. Commands longer
     * than 8 bytes are posted to multiWriteData for observers and not sent here. Shorter ones are
     * sent directly, with the SID taken from the first byte. For example, "22F190" decodes to 3
     * bytes and gets SID 0x22.
     */
    fun sendCommandToVehicle(command: String,isBMSFE: Boolean = false) {
        AppLogger.d(TAG, "sendCommandTovehhicle2")
        if (isSessionExists()) {
            val rawBytes = ByteHelper.decodeHexString(command)
            if (rawBytes.size > 8) {
                multiWriteData.postValue(rawBytes)
            } else {

              // Setting isBMSFE to true switches the target to MCU. It stays MCU for every later
              // request, not just this one.
              selectedEcuCanId = if(isBMSFE) EcuCanId.MCU else selectedEcuCanId

                val reqCmd = UdsParserEngine.getCommandRequestString(selectedEcuCanId, command)
                val sid = ByteHelper.toHex(rawBytes[0])
                UdsParserEngine.setCommandRequest(
                    CommandRequest(
                        sid = sid,
                        reqRequestType = UdsRequestType.MULTI_FRAME_REQUEST,
                        reqMessage = command,
                        ecuCanId = selectedEcuCanId
                    )
                )
                progress.postValue(true)
                vehicleActionUseCase(viewModelScope, reqCmd,
                    {}, {
                        progress.postValue(false)
                    }
                )
            }
        }
    }

    /**
     * Cancels any earlier scope and job before starting, so one tester-present cycle runs at a
     * time. The new scope's Job is a child of viewModelScope's Job, so it is cancelled when the
     * ViewModel clears.
     */
    fun startTesterPresent() {
        if (isSessionExists()) {
            AppLogger.i(TAG, "Tester present job started..")
            if (::scope.isInitialized) scope.cancel()
            if (::testerJob.isInitialized) testerJob.cancel()
            scope = viewModelScope + Job(viewModelScope.coroutineContext[Job])
            foreverFlowUseCase(
                scope,
                TESTER_PRESENT_CYCLE_TIME,
                onStartJob = {
                    testerJob = viewModelScope.launch {
                        // Each emission of the flow handed to onStartJob sends one tester-present
                        // frame.
                        it.collect {
                            executeTesterPresent()
                        }
                    }
                },
            )
        }
    }

    /**
     * The frame is addressed to whatever ECU is selected when it fires, so a later selection
     * change redirects the keep-alive.
     */
    private fun executeTesterPresent() {
        // 3E80: TesterPresent with the positive response suppressed
        val testerPresetFrame =
            UdsParserEngine.getCommandRequestString(selectedEcuCanId, "3E80")
        AppLogger.i(TAG, "Ecu tester present req frame $testerPresetFrame")
        vehicleActionUseCase(viewModelScope,
            testerPresetFrame, onSuccess = {
                AppLogger.i(TAG, "Ecu testerPresetFrame ${it.response}")
            }, onFailed = {
                AppLogger.i(TAG, "Ecu testerPresetFrame ${it.errorMessage}")
            })
    }

    /**
     * Only acts while the tester scope is still active, and cancels both the scope and the
     * collecting job.
     */
    fun stopTesterPresent() {
        if (::scope.isInitialized) {
            if (scope.isActive) {
                scope.cancel()
                testerJob.cancel()
                AppLogger.i(TAG, "Tester present job stopped..")
            }
        }
    }


    /**
     * The seed request is registered as type SEED, which sends the first-frame and complete-frame
     * callbacks into their seed branches. The engine's seed string is then wrapped with ECU
     * addressing before sending.
     */
    fun startSecurityAccess() {
        if (isSessionExists()) {
            val reqCmd = UdsParserEngine.getSeedRequestString()
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    sid = UdsSeedRequest.SERVICE_ID.value,
                    reqRequestType = UdsRequestType.SEED,
                    reqMessage = reqCmd,
                    ecuCanId = selectedEcuCanId
                )
            )
            val ecuAddedRequest = UdsParserEngine.getCommandRequestString(selectedEcuCanId, reqCmd)
            progress.postValue(true)
            vehicleActionUseCase(
                viewModelScope, ecuAddedRequest, onSuccess = {
                    AppLogger.i(TAG, it.response)
                }, onFailed = {
                    AppLogger.i(TAG, it.errorMessage)
                    progress.postValue(false)
                }
            )
        }
    }

    /**
     * Returns whether currentSessionType is non-null. Unless isForceBack is set, every call also
     * posts noSessionData: true when no session exists and false when one does.
     */
    private fun isSessionExists(isForceBack: Boolean = false): Boolean {
        var isExists = true
        if (currentSessionType == null) {
            isExists = false
        }
        if (isForceBack.not()) {
            if (!isExists) {
                noSessionData.postValue(true)
            } else {
                noSessionData.postValue(false)
            }
        }
        return isExists
    }
}
