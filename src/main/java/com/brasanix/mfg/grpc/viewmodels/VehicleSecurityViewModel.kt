/*
 * Drives UDS exchanges with a vehicle's BMS, VCU and MCU through one listener. Each public entry
 * point sets a flow flag, registers the listener and opens an extended session. The listener then
 * walks through session, seed and key, and runs the flagged follow-up: a hard reset, an SOC reset
 * write, or DOD writes chosen by writeType, where each BMS reply's byte 3 picks the next DID until
 * a hard reset is requested. selectedEcuCanId, writeType and the private flags are read when
 * replies arrive, so they must be set before the request that causes those replies. Results reach
 * the screens through LiveData, always via postValue, while a tester-present loop can run on its
 * own child scope.
 */
package com.brasanix.mfg.grpc.viewmodels

import androidx.lifecycle.LiveData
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
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

// View model for vehicle security: the DOD value writes for the VCU, BMS and MCU,
// the extended session, the security seed request and the tester-present job.
class VehicleSecurityViewModel(
    override val vehicleActionUseCase: VehicleActionUseCase,
    override val getVinNoUseCase: GetVinNoUseCase,
    private val foreverFlowUseCase: ForeverFlowUseCase
) : VehicleViewModel(vehicleActionUseCase, getVinNoUseCase) {
    companion object {
        /**
         * toString turns the nullable simpleName into a non-null String, so TAG can be passed
         * straight to AppLogger.
         */
        val TAG = VehicleSecurityViewModel::class.simpleName.toString()
    }

    /**
     * Every request built here targets this ECU. sendBmsExtendedRequest, writeMcuConfigParams and
     * sendMcuExtendedSession switch it, and the listener reads it again when replies arrive, so
     * changing it in the middle of a flow redirects the rest of that flow.
     */
    override var selectedEcuCanId: EcuCanId = EcuCanId.BMS
    /**
     * Set true when an extended session or BMS reset starts. It is cleared by failure callbacks
     * and by the last reply of each flow; success callbacks leave it alone because the outcome
     * arrives later through the listener.
     */
    override val progress = MutableLiveData(false)
    var epromtunlock = false
    @JvmName("assignEpromtunlock")
    fun setEpromtunlock(value: Boolean) { epromtunlock = value }
    /**
     * Set by sendMcuExtendedSession before the session starts. After the key it routes to
     * initMcuDodValues, and it marks the next multi-frame write reply as the MCU write; the MCU
     * reply, a multi-frame MCU completion or any command error clears it.
     */
    var isMcuSecurityAccessEnabled = false
    /**
     * Replaced by a fresh child scope on every startTesterPresent and only cancelled by
     * stopTesterPresent, which checks isInitialized first.
     */
    private lateinit var scope: CoroutineScope
    private var testerJob: Job? = null
    /**
     * The listener is built during construction with a reference to this instance. That is fine
     * because it only touches the model's LiveData and flags inside callbacks, which run after
     * construction has finished.
     */
    private val udsParserListener: UdsParserListener = VehicleSecurityViewModelUdsParserListener(this)
    private val _udsHardResetData = MutableLiveData(false)
    /**
     * The custom getter reads the backing field at call time, so declaring
     * _vehicleTypeSetUpDoneData further down causes no initialisation-order problem.
     */
    val vehicleTypeSetUpDoneData: LiveData<Boolean> get() = _vehicleTypeSetUpDoneData
    /**
     * Named vehicleTypeSetUpDone on the JVM because the property getter above already takes the
     * getVehicleTypeSetUpDoneData signature.
     */
    @JvmName("vehicleTypeSetUpDone")
    fun getVehicleTypeSetUpDoneData() = vehicleTypeSetUpDoneData
    private val _vehicleTypeSetUpDoneData = MutableLiveData(false)
    val udsHardResetData: LiveData<Boolean> get() = _udsHardResetData
    val socResetDone: LiveData<Boolean> get() = _socResetDone
    // No value until a reset answers: the battery flow reads false as a failed reset.
    private val _socResetDone = MutableLiveData<Boolean>()
    /**
     * Only ever posted true here, by onCommandError; nothing in this class resets it.
     */
    val securityError: LiveData<Boolean> get() = _securityError
    private val _securityError = MutableLiveData(false)
    /**
     * Posted true when a session-only BMS request succeeds, and false when a command error arrives
     * while that request is pending.
     */
    val onCompleteExtendedRequest: LiveData<Boolean> get() = _onCompleteExtendedRequest
    private val _onCompleteExtendedRequest = MutableLiveData(false)

    /**
     * Every entry point calls this first, so replies to the request it is about to send go to this
     * view model's listener.
     */
    override fun initUdsListener() {
        AppLogger.d(TAG, "initUdsListener")
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    /**
     * The default of false means every call except sendExtendedRequest(true) clears replacement;
     * that flag later decides whether onSentSeedToServer starts DOD writes at all.
     */
    fun sendExtendedRequest(replace: Boolean = false) {
        replacement = replace
        initUdsListener()

        val requestCommand =
            UdsParserEngine.getExtendedRequestString(
                selectedEcuCanId
            )
        AppLogger.d(TAG, "sendExtended Request Started")
        // The pending request is stored in the engine before anything is sent, tagged
        // SESSION_EXTENDED for the current ECU, so the reply can be matched to it.
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                UdsSessionControl.SERVICE_ID.value,
                UdsRequestType.SESSION_EXTENDED, requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )

        progress.postValue(true)
        // Nothing happens on success because the reply is handled by onEnteredExtendedSession;
        // only a send failure clears progress here.
        vehicleActionUseCase(viewModelScope, requestCommand, {

        }, {
            progress.postValue(false)
        })
    }

    private val _securityAccess = MutableLiveData(false)
    val securityAccess: LiveData<Boolean> get() = _securityAccess
    /**
     * Runs from onEnteredExtendedSession and relies on progress already being true from
     * sendExtendedRequest. The seed comes back through onReceivedSeed, or through
     * onCompleteReadMultiFrame when it spans several frames.
     */
    fun startSecurityAccess() {
        val requestCommand = UdsParserEngine.getSeedRequestString()
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                UdsSeedRequest.SERVICE_ID.value,
                UdsRequestType.SEED, requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        // Unlike the extended request, the seed request string carries no ECU address, so it is
        // wrapped with one here before sending.
        val ecuAddedRequest = UdsParserEngine.getCommandRequestString(
            selectedEcuCanId,
            requestCommand
        )
        vehicleActionUseCase(viewModelScope, ecuAddedRequest, {
            AppLogger.i(TAG, it.response)
        }, {
            AppLogger.i(TAG, it.errorMessage)
            progress.postValue(false)
        })
    }

    /**
     * Calling stopTesterPresent first means that calling this twice does not leave two loops
     * running.
     */
    fun startTesterPresent() {
        stopTesterPresent()
        AppLogger.i(TAG, "Tester present job started..")
        // The new Job is a child of the view model's job, so cancelling scope stops only this
        // loop, while clearing the view model still cancels it.
        scope = viewModelScope + Job(viewModelScope.coroutineContext[Job])
        // testerJob is launched in viewModelScope, not in scope, which is why stopTesterPresent
        // cancels both. What startTesterPresentTask does with the value passed in is decided by
        // foreverFlowUseCase.
        foreverFlowUseCase(scope, 1000, onStartJob = {
            testerJob = viewModelScope.launch(block = startTesterPresentTask(it,this))
        })
    }


    /**
     * Null until setWriteType is called. While it is null, onSentSeedToServer starts no DOD
     * writes, and writeVcuConfigParams goes straight to the BMS session.
     */
    private var writeType: WriteType? = null
    /**
     * The reply to this write reaches onSentVcuDodValue, which moves on to the BMS session and its
     * own DOD chain.
     */
    private fun initVcuDodValues() {
        AppLogger.d(TAG, "Called vcu dod")
        val reqId = "0B9300"
        sendVcuDodValues(reqId, "01")
    }

    /**
     * The request is tagged VCU_DOD_REQUEST so that its reply reaches onSentVcuDodValue rather
     * than a BMS or MCU handler.
     */
    private fun sendVcuDodValues(requestVcuDid: String, subValue: String) {
        val requestCommand =
            UdsParserEngine.getVcuDodValueString(selectedEcuCanId, requestVcuDid, subValue)
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "2E",
                UdsRequestType.VCU_DOD_REQUEST, requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        vehicleActionUseCase(viewModelScope, requestCommand, {
        }, {
            AppLogger.i(
                TAG,
                "Failure in communicating with vehicle"
            )
            progress.postValue(false)
        })
    }

    /**
     * Picks the first DID of the BMS chain from writeType. The reply's byte 3 then steps
     * writeS1BmsConfigs or writeS1ProBmsConfigs forward.
     */
    internal fun initBmsDodValues() {
        // This value is used for a null writeType and for any type not listed below, including
        // VERSION_OLA_S1_AIR.
        var reqDid = "BA0C00"
        when (writeType) {
            WriteType.VERSION_OLA_S1 -> {
                reqDid = "BA0C00"
            }
            WriteType.VERSION_OLA_S1_PRO -> {
                reqDid = "BA1000"
            }
            WriteType.VERSION_OLA_S1_PRO_UPGRADE -> {
                reqDid = "BA1000"
            }
            WriteType.VERSION_OLA_S1_2KW->{
                reqDid="BA0800"
            }
            // Both phase-2 types join the S1 chain near its end. D0A500 is answered with D0, which
            // sends D1DC00; D1 then triggers the hard reset. The 4kWh type starts at D1DC00, so
            // one reply ends its chain.
            WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2 -> {
                reqDid="D0A500"
            }
            WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2_4kWH -> {
                reqDid="D1DC00"
            }
            else -> {}
        }

        sendDodValuesToVehicle(reqDid)
    }

    /**
     * Used only after security access in the SOC reset flow. Because writeOnBms is still true, its
     * reply is caught by the first branch of onSentBmsDodValue instead of entering a DOD chain.
     */
    fun startWriteOnBms() {
        val reqDid = "BD01"
        sendDodValuesToVehicle(reqDid)
    }

    /**
     * Every write sent through here is tagged BMS_DOD_REQUEST whatever the selected ECU is, so
     * every reply lands in onSentBmsDodValue.
     */
    private fun sendDodValuesToVehicle(requestBmsDid: String) {
        val requestCommand =
            UdsParserEngine.getReqDodValueString(selectedEcuCanId, requestBmsDid)
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "2E",
                UdsRequestType.BMS_DOD_REQUEST, requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        vehicleActionUseCase(viewModelScope, requestCommand, {
        }, {
            progress.postValue(false)
        })
    }

    var bmsVersion: String? = null
    @JvmName("assignBmsVersion")
    fun setBmsVersion(value: String?) { bmsVersion = value }
    /**
     * Posted true when the MCU write completes, whether it came back as a single-frame reply or as
     * a multi-frame completion.
     */
    val onWriteVariantBatteryOnMcu: LiveData<Boolean> get() = _onWriteVariantBatteryOnMcu
    private val _onWriteVariantBatteryOnMcu = MutableLiveData(false)
    /**
     * True only after sendExtendedRequest(true). In that case onSentSeedToServer grants access but
     * skips the writeType-based DOD writes.
     */
    private var replacement = false
    private var mcuSecondDodCheck = false
    /**
     * The payload here differs from 381400, so sendMcuDodValues always takes its multi-frame
     * branch for it.
     */
    private fun initMcuDodValues() {
        AppLogger.i(TAG, "initMcuDodValues")
        var reqId = "344704C2019600E803"


        when (writeType) {
            WriteType.VERSION_OLA_S1_2KW -> {
                AppLogger.i(TAG, "initMcuDodValues:VERSION_OLA_S1_2KW")
                reqId = "344704C2019600E803"
            }
            else -> {}
        }
        sendMcuDodValues(reqId)
    }
    private fun sendMcuDodValues(requestMcuDid: String) {
        AppLogger.i(TAG, "sendMcuDodValues value: " + requestMcuDid)
        // The short payload fits in one frame, so it goes out as a single MCU_DOD_REQUEST.
        if (requestMcuDid == "381400") {
            mcuSecondDodCheck = false
            val requestCommand =
                UdsParserEngine.getReqMcuDodValueString(selectedEcuCanId, requestMcuDid)
            AppLogger.i(TAG, "sendMcuDodValues requestCommand value: " + requestCommand)
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    "2E",
                    UdsRequestType.MCU_DOD_REQUEST, requestCommand, selectedEcuCanId = selectedEcuCanId
                )
            )
            vehicleActionUseCase(viewModelScope, requestCommand, {
            }, {
                AppLogger.i(
                    TAG,
                    "Failure in communicating with vehicle"
                )
            })
        } else {
            mcuSecondDodCheck = true
            // Worked example with 344704C2019600E803: that is 9 bytes of payload, and 2EB1 adds 2
            // more, so writeDataLength is 11.
            val multiFrameByteArray = ByteHelper.decodeHexString(requestMcuDid)
            val writeReqCmd = "2EB1"
            val writeDataLength = (writeReqCmd.length / 2) + multiFrameByteArray.size
            AppLogger.i(TAG, "writeDataLength  $writeDataLength")
            // The leading 1 plus a three-character length forms the first-frame header. With 2EB1
            // appended, writeData is 4 bytes, so frameDataLength becomes 8 - 4 = 4.
            var writeData =
                "1" + ByteHelper.getThreeCharHex(writeDataLength)
            writeData += writeReqCmd

            val commandLength = ByteHelper.decodeHexString(writeData).size
            val frameDataLength = 8 - commandLength
            // The whole payload and frameDataLength are stored with the request, so
            // onReceiveFlowControl can send the rest from that offset onward.
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    "2E",
                    UdsRequestType.MULTI_WRITE_REQUEST, writeReqCmd, frameDataLength, multiFrameByteArray,
                    selectedEcuCanId = selectedEcuCanId,
                )
            )
            AppLogger.i(TAG, "frameDataLength  $frameDataLength")
            // Only the first frameDataLength payload bytes go in the first frame: 4 of the 9 in
            // the example above.
            writeData += ByteHelper.toHexString(
                multiFrameByteArray.copyOfRange(
                    0,
                    frameDataLength
                )
            )
            AppLogger.i(TAG, "FF Write data  $writeData")

            val ecuAddedRequest =
                UdsParserEngine.getRequestResponseFirstEightBytes(selectedEcuCanId,true) +
                        writeData
            AppLogger.i(TAG, "ecuAddedRequest  $ecuAddedRequest")
            vehicleActionUseCase(viewModelScope, ecuAddedRequest, {
            }, {
                progress.postValue(false)
            })
        }
    }

    fun writeS1BmsConfigs(byteArray: ByteArray) {
        // The reply's byte 3 names the DID just written; send the next one in the chain,
        // and after the last one finish with a hard reset.
        val requestByte = ByteHelper.toHex(byteArray[3])
        // byteArray[3] is compared with the first two characters of each DID. For example, a reply
        // whose byte 3 is BA, from either BA0C00 or BA0800, sends C09801. If nothing matches,
        // nothing is sent and progress stays as it is.
        if (requestByte.contains("BA0C00".substring(0, 2))) {
            sendDodValuesToVehicle("C09801")
        } else if (requestByte.contains("C09801".substring(0, 2))) {
            sendDodValuesToVehicle("5C3A02")
        } else if (requestByte.contains("5C3A02".substring(0, 2))) {
            sendDodValuesToVehicle("5F5802")
        } else if (requestByte.contains("5F5802".substring(0, 2))) {
            sendDodValuesToVehicle("603002")
        } else if (requestByte.contains("603002".substring(0, 2))) {
            sendDodValuesToVehicle("C50410")
        } else if (requestByte.contains("C50410".substring(0, 2))) {
            sendDodValuesToVehicle("573E03")
        } else if (requestByte.contains("573E03".substring(0, 2))) {
            sendDodValuesToVehicle("C40410")
        } else if (requestByte.contains("C40410".substring(0, 2))) {
            sendDodValuesToVehicle("563403")
        } else if (requestByte.contains("563403".substring(0, 2))) {
            sendDodValuesToVehicle("C301")
        } else if (requestByte.contains("C301".substring(0, 2))) {
            sendDodValuesToVehicle("693E")
        } else if (requestByte.contains("693E".substring(0, 2))) {
            sendDodValuesToVehicle("622E")
        } else if (requestByte.contains("622E".substring(0, 2))) {
            sendDodValuesToVehicle("6537")
        } else if (requestByte.contains("6537".substring(0, 2))) {
            sendDodValuesToVehicle("4955")
        } else if (requestByte.contains("4955".substring(0, 2))) {
            sendDodValuesToVehicle("D0A500")
        } else if (requestByte.contains("D0A500".substring(0, 2))) {
            sendDodValuesToVehicle("D1DC00")
        } else if (requestByte.contains("D1DC00".substring(0, 2))) {
            // The end of the S1 chain: the screens are told, through udsHardResetData, to start
            // the hard reset.
            progress.postValue(false)
            _udsHardResetData.postValue(true)
        }
    }


    /**
     * Set by resetSocValue and cleared either by the BD01 reply or by a command error.
     */
    private var writeOnBms = false
    /**
     * Set by initBmsHardReset; after the key it makes onSentSeedToServer start the hard reset
     * instead of writes.
     */
    private var securityForReset = false
    private var wroteVariant: Boolean = false
    /**
     * True only for sendBmsExtendedRequest(true). onEnteredExtendedSession then reports the
     * session and stops before security access.
     */
    private var isExtendedSessionWithoutSendingDodValue = false

    // Picks the next DID to write from the first two hex chars of the previous request byte
    fun writeS1ProBmsConfigs(byteArray: ByteArray) {
        val requestByte = ByteHelper.toHex(byteArray[3])
        when {
            // The upgrade's C0A201 reply also starts with C0, so both Pro types continue through
            // the C05001 branch.
            requestByte.contains("BA1000".substring(0,2)) -> {
                var reqId = "C05001"
                when(writeType){
                    WriteType.VERSION_OLA_S1_PRO -> {
                          reqId = "C05001"
                    }
                    WriteType.VERSION_OLA_S1_PRO_UPGRADE -> {
                        reqId = "C0A201"
                    }
                    else -> {
                        AppLogger.d(TAG,"Invalid write type for writing BMS configs on Pro vehicle")
                    }
                }
                sendDodValuesToVehicle(
                      reqId
                )
            }
            requestByte.contains("C05001".substring(0,2)) -> {
                sendDodValuesToVehicle( "5C3A02")
            }
            requestByte.contains("5C3A02".substring(0,2)) -> {
                sendDodValuesToVehicle("5F5802")
            }
            requestByte.contains("5F5802".substring(0,2)) -> {
                sendDodValuesToVehicle("603002")
            }
            requestByte.contains("603002".substring(0,2)) -> {
                sendDodValuesToVehicle("C50410")
            }
            requestByte.contains("C50410".substring(0,2)) -> {
                sendDodValuesToVehicle( "573E03")
            }
            requestByte.contains("573E03".substring(0,2)) -> {
                sendDodValuesToVehicle( "C40410")
            }
            requestByte.contains("C40410".substring(0,2)) -> {
                sendDodValuesToVehicle( "563403")
            }
            requestByte.contains("563403".substring(0,2)) -> {
                sendDodValuesToVehicle( "693E")
            }
            requestByte.contains("693E".substring(0,2)) -> {
                sendDodValuesToVehicle("622E")
            }
            requestByte.contains("622E".substring(0,2)) -> {
                sendDodValuesToVehicle("6537")
            }
            requestByte.contains("6537".substring(0,2)) -> {
                sendDodValuesToVehicle("4955")
            }
            requestByte.contains("4955".substring(0,2)) -> {
                // From here the Pro chain leaves the S1 order. It also has no C301 step, and after
                // D1 it goes on to B84B instead of resetting.
                sendDodValuesToVehicle("6737")
            }
            requestByte.contains("6737".substring(0,2)) -> {
                sendDodValuesToVehicle("6864")
            }
            requestByte.contains("6864".substring(0,2)) -> {
                sendDodValuesToVehicle("6464")
            }
            requestByte.contains("6464".substring(0,2)) -> {
                sendDodValuesToVehicle("4014")
            }
            requestByte.contains("4014".substring(0,2)) -> {
                sendDodValuesToVehicle("4A64")
            }
            requestByte.contains("4A64".substring(0,2)) -> {
                sendDodValuesToVehicle("4D69")
            }
            requestByte.contains("4D69".substring(0,2)) -> {
                sendDodValuesToVehicle("A41E")
            }
            requestByte.contains("A41E".substring(0,2)) -> {
                sendDodValuesToVehicle("A83C")
            }
            requestByte.contains("A83C".substring(0,2)) -> {
                sendDodValuesToVehicle("A964")
            }
            requestByte.contains("A964".substring(0,2)) -> {
                sendDodValuesToVehicle("A3E803")
            }
            requestByte.contains("A3E803".substring(0,2)) -> {
                sendDodValuesToVehicle("AAD007")
            }
            requestByte.contains("AAD007".substring(0,2)) -> {
                sendDodValuesToVehicle("D0A500")
            }
            requestByte.contains("D0A500".substring(0,2)) -> {
                sendDodValuesToVehicle("D1DC00")
            }
            requestByte.contains("D1DC00".substring(0,2)) -> {
                sendDodValuesToVehicle("B84B")
            }
            requestByte.contains("B84B".substring(0,2)) -> {
                sendDodValuesToVehicle("1D2D")
            }
            requestByte.contains("1D2D".substring(0,2)) -> {
                sendDodValuesToVehicle("1F32")
            }
            requestByte.contains("1F32".substring(0,2)) -> {
                sendDodValuesToVehicle("7305")
            }
            requestByte.contains("7305".substring(0,2)) -> {
                sendDodValuesToVehicle("2205")
            }
            requestByte.contains("2205".substring(0,2)) -> {
                sendDodValuesToVehicle("360A")
            }
            requestByte.contains("360A".substring(0,2)) -> {
                sendDodValuesToVehicle("350A")
            }
            requestByte.contains("350A".substring(0,2)) -> {
                sendDodValuesToVehicle("1264")
            }
            requestByte.contains("1264".substring(0,2)) -> {
                sendDodValuesToVehicle("1343")
            }
            requestByte.contains("1343".substring(0,2)) -> { // Final one
                progress.postValue(false)
                _udsHardResetData.postValue(true)
            }
        }
    }

    /**
     * The frame is built on each call from the current selectedEcuCanId, so it follows any ECU
     * switch. Results are only logged, and progress is never touched.
     */
    internal fun executeTesterPresent(){
        val testerPresetFrame = UdsParserEngine.getCommandRequestString(
            selectedEcuCanId,
            "3E80"
        )
        AppLogger.i(TAG, "Ecu tester present req frame $testerPresetFrame")
        vehicleActionUseCase.invoke(viewModelScope,testerPresetFrame,
            {
                AppLogger.i(TAG, "Ecu testerPresetFrame " + it.response)
            },{
                AppLogger.i(TAG, "Ecu testerPresetFrame " + it.errorMessage)
            })
    }

    /**
     * The lateinit scope is checked before use, because touching it uninitialised throws. If the
     * scope is no longer active, testerJob is left untouched.
     */
    fun stopTesterPresent(){
        if (::scope.isInitialized) {
            // Once cancelled, scope is no longer active, so a second call does nothing until
            // startTesterPresent creates a new scope.
            if(scope.isActive && testerJob != null){
                scope.cancel()
                testerJob?.cancel()
                AppLogger.i(TAG,"Tester present job stopped..")
            }
        }
    }

    /**
     * The flag must be stored before sendExtendedRequest, because onEnteredExtendedSession reads
     * it when the reply arrives. The call without arguments also clears replacement.
     */
    fun sendBmsExtendedRequest(onlyExtendedSession: Boolean = false) {
        initUdsListener()
        selectedEcuCanId = EcuCanId.BMS
        this.isExtendedSessionWithoutSendingDodValue = onlyExtendedSession
        sendExtendedRequest()
    }

    /**
     * The S1 family opens the session on the current ECU. Any other type, and a null writeType,
     * goes straight to the BMS.
     */
    fun writeVcuConfigParams(){
        initUdsListener()
        when(writeType){
            WriteType.VERSION_OLA_S1, WriteType.VERSION_OLA_S1_PRO,
            WriteType.VERSION_OLA_S1_PRO_UPGRADE,
            WriteType.VERSION_OLA_S1_2KW, WriteType.VERSION_OLA_S1_AIR ->{
                wroteVariant = true
                AppLogger.d(TAG,"Send extended request")
                sendExtendedRequest()
            }
            else -> sendBmsExtendedRequest()
        }
    }

    /**
     * Without the MCU flag, the write after the key comes from the writeType branch of
     * onSentSeedToServer, and only if writeType is set.
     */
    fun writeMcuConfigParams() {
        initUdsListener()
        selectedEcuCanId =EcuCanId.MCU
        sendExtendedRequest()
    }

    fun setWriteType(writeType: WriteType){
        this.writeType = writeType
    }

    /**
     * After the key, onSentSeedToServer calls startEcuHardReset. onDoneHardReset or onCommandError
     * then clears the flag and posts the setup result.
     */
    fun initBmsHardReset() {
        initUdsListener()
        securityForReset = true
        progress.postValue(true)
        sendBmsExtendedRequest()
    }

    /**
     * The full path is session, then seed and key, then startWriteOnBms, then onSentBmsDodValue,
     * which posts socResetDone true.
     */
    fun resetSocValue() {
        initUdsListener()
        writeOnBms = true
        sendBmsExtendedRequest()
    }

    /**
     * The flag makes initMcuDodValues run after the key, whatever writeType is and whether or not
     * replacement is set.
     */
    fun sendMcuExtendedSession(){
        initUdsListener()
        selectedEcuCanId =EcuCanId.MCU
        isMcuSecurityAccessEnabled = true
        sendExtendedRequest()
    }

    /**
     * Lets a screen clear the reset request after acting on it, so it is not triggered a second
     * time.
     */
    fun updateUdsHardResetData(value : Boolean){
        _udsHardResetData.postValue(value)
    }
    /**
     * Answers the replies to this view model's requests. The extended session leads to the seed
     * request (unless only the session was asked for) and the seed to the key; once the key is
     * accepted, access is posted and the step asked for follows: the BMS hard reset, the SOC reset
     * write, or, after a write type was set, the DOD writes of the selected ECU. Each DOD reply
     * moves its chain on; the hard reset ends the vehicle type setup.
     */
    private class VehicleSecurityViewModelUdsParserListener(private val model: VehicleSecurityViewModel) :
        UdsParserListener {

        override fun onEnteredExtendedSession() = with(model) {
            // Only the session asked for on its own (sendBmsExtendedRequest(true)) is reported to the screens.
            if (isExtendedSessionWithoutSendingDodValue) {
                isExtendedSessionWithoutSendingDodValue = false
                _onCompleteExtendedRequest.postValue(true)
                progress.postValue(false)
            } else startSecurityAccess()
        }

        /**
         * The flow-control reply that follows reaches onReceiveFlowControl.
         */
        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) =
            model.sendFlowControlRequest(udsRequestType)

        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType, responseBytes: Int, rawFrames: List<String>, byteArray: ByteArray
        ) {
            // An 8-byte seed comes in several frames.
            if (udsRequestType == UdsRequestType.SEED) onReceivedSeed(byteArray.copyOfRange(0, 8), model.selectedEcuCanId)
        }

        override fun onReceivedSeed(byteArray: ByteArray, ecuCanId: EcuCanId) = with(model) {
            // The seed is copied before asUByteArray, which wraps an array without copying, so the
            // key algorithm never shares the listener's input array.
            val key = SeedKeyAlgoHelper.generateKey(byteArray.copyOf().asUByteArray(), "01", ecuCanId)
            // A key of 8 bytes or more goes out as a multi-frame write.
            if (key.size >= 8) {
                writeToVehicle(ByteHelper.getTypeSafeString(key), WriteType.NEW_SEED_DATA)
            } else {
                vehicleActionUseCase(viewModelScope, UdsParserEngine.getKeyRequestString(ecuCanId, key), {}, {
                    progress.postValue(false)
                })
            }
        }

        override fun onReceiveFlowControl(request: CommandRequest?, writeFrameDelay: Long) {
            request?.let {
                // Sending starts right after the bytes the first frame carried. With
                // frameDataLength 4 from sendMcuDodValues, it starts at index 4 and runs for one
                // consecutive frame's worth of data.
                model.sendConsecutiveFrames(
                    it.reqByteArray, writeFrameDelay, it.startFrameDataSize,
                    it.startFrameDataSize + CONSECUTIVE_FRAME_DATA_SIZE, 1
                )
            }
        }

        override fun onCompleteWriteMultiFrame(responseArray: ByteArray) = with(model) {
            // The key check has to come first. During sendMcuExtendedSession the MCU flag is
            // already set, so a multi-frame key reply would otherwise be taken as the MCU write.
            when {
                // 67: the key written in several frames was accepted.
                ByteHelper.toHex(responseArray[1]) == "67" -> onSentSeedToServer(selectedEcuCanId)
                isMcuSecurityAccessEnabled -> {
                    isMcuSecurityAccessEnabled = false
                    progress.postValue(false)
                    _onWriteVariantBatteryOnMcu.postValue(true)
                }
                else -> {
                    // This result is shared with the parent class, for multi-frame writes that no
                    // flow here claims.
                    onCompleteMultiWriteData.postValue(responseArray)
                    progress.postValue(false)
                }
            }
        }

        override fun onSentSeedToServer(ecuCanId: EcuCanId) {
            with(model) {
                _securityAccess.postValue(true)
                // The flags are checked in a fixed order, so a pending hard reset wins over the
                // SOC write, which wins over the MCU write, which wins over the writeType chains.
                // With no flag set and no write due, access is granted and progress is cleared.
                when {
                    securityForReset -> startEcuHardReset()
                    writeOnBms -> startWriteOnBms()
                    isMcuSecurityAccessEnabled -> initMcuDodValues()
                    !replacement && writeType != null -> when (selectedEcuCanId) {
                        // BMS writes wait on delayThenInitBmsDodValues in a coroutine, while VCU
                        // and MCU writes start at once.
                        EcuCanId.BMS -> viewModelScope.launch { delayThenInitBmsDodValues(model) }
                        EcuCanId.VCU -> initVcuDodValues()
                        EcuCanId.MCU -> initMcuDodValues()
                    }
                    else -> progress.postValue(false)
                }
            }
        }

        // The VCU's DOD value is followed by the BMS configs.
        override fun onSentVcuDodValue(byteArray: ByteArray) = model.sendBmsExtendedRequest()

        override fun onSentBmsDodValue(byteArray: ByteArray) = with(model) {
            // writeOnBms is checked first because the BD01 write shares the BMS_DOD_REQUEST tag;
            // its reply must not be passed into a DOD chain.
            when {
                writeOnBms -> {
                    writeOnBms = false
                    progress.postValue(false)
                    _socResetDone.postValue(true)
                }
                writeType == WriteType.VERSION_OLA_S1_PRO || writeType == WriteType.VERSION_OLA_S1_PRO_UPGRADE ->
                    writeS1ProBmsConfigs(byteArray)
                else -> writeS1BmsConfigs(byteArray)
            }
        }

        /**
         * A single-frame MCU reply ends the MCU flow just like a multi-frame completion does.
         */
        override fun onSentMcuDodValue(byteArray: ByteArray) = with(model) {
            isMcuSecurityAccessEnabled = false
            progress.postValue(false)
            _onWriteVariantBatteryOnMcu.postValue(true)
        }

        /**
         * Clearing securityForReset means a later security flow is not turned into another reset.
         */
        override fun onDoneHardReset(byteArray: ByteArray) = with(model) {
            securityForReset = false
            progress.postValue(false)
            _vehicleTypeSetUpDoneData.postValue(true)
        }

        /**
         * Every flag of a flow that is waiting is cleared, and false is posted where a result was
         * expected. socResetDone starts with no value, so screens can tell a failure apart from a
         * reply still pending.
         */
        override fun onCommandError(byteArray: ByteArray) = with(model) {
            AppLogger.i(TAG, "onCommandError ${ByteHelper.getCanInfo(byteArray)}")
            progress.postValue(false)
            isMcuSecurityAccessEnabled = false
            if (isExtendedSessionWithoutSendingDodValue) _onCompleteExtendedRequest.postValue(false)
            if (writeOnBms) {
                writeOnBms = false
                _socResetDone.postValue(false)
            }
            if (securityForReset) {
                securityForReset = false
                _vehicleTypeSetUpDoneData.postValue(false)
            }
            _securityError.postValue(true)
        }
    }
}
