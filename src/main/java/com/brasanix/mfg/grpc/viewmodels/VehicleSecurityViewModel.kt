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
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

// View model for vehicle security: the DOD value writes for the VCU, BMS and MCU,
// the extended session, the security seed request and the tester-present job.
class VehicleSecurityViewModel(
    override val vehicleActionUseCase: VehicleActionUseCase,
    override val getVinNoUseCase: GetVinNoUseCase,
    private val foreverFlowUseCase: ForeverFlowUseCase
) : VehicleViewModel() {
    companion object {
        val TAG = VehicleSecurityViewModel::class.simpleName.toString()
    }

    /**
     * Every request is built for the current value, so set it before calling a sender.
     */
    override var selectedEcuCanId: EcuCanId = EcuCanId.BMS
    override val progress = MutableLiveData(false)
    var epromtunlock = false
    var isMcuSecurityAccessEnabled = false
    private lateinit var scope: CoroutineScope
    private var testerJob: Job? = null
    private val udsParserListener: UdsParserListener = VehicleSecurityViewModelUdsParserListener(this)
    private val _udsHardResetData = MutableLiveData(false)
    val vehicleTypeSetUpDoneData: LiveData<Boolean> get() = _vehicleTypeSetUpDoneData
    private val _vehicleTypeSetUpDoneData = MutableLiveData(false)
    val udsHardResetData: LiveData<Boolean> get() = _udsHardResetData
    val socResetDone: LiveData<Boolean> get() = _socResetDone
    private val _socResetDone = MutableLiveData(false)
    val securityError: LiveData<Boolean> get() = _securityError
    private val _securityError = MutableLiveData(false)
    val onCompleteExtendedRequest: LiveData<Boolean> get() = _onCompleteExtendedRequest
    private val _onCompleteExtendedRequest = MutableLiveData(false)

    override fun initUdsListener() {
        AppLogger.d(TAG, "initUdsListener")
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    fun sendExtendedRequest(replace: Boolean = false) {
        replacement = replace
        // This view model's listener is installed before sending, so replies to this request reach
        // it.
        initUdsListener()

        val requestCommand =
            UdsParserEngine.getExtendedRequestString(
                selectedEcuCanId
            )
        AppLogger.d(TAG, "sendExtended Request Started")
        // The request is registered with the parser before it is sent, here and in every other
        // sender. Keeping that order means the expected request is already set when a reply comes
        // in.
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                UdsSessionControl.SERVICE_ID.value,
                UdsRequestType.SESSION_EXTENDED, requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )

        progress.postValue(true)
        vehicleActionUseCase(viewModelScope, requestCommand, {

        }, {
            // Progress is cleared here only on failure.
            progress.postValue(false)
        })
    }

    private val _securityAccess = MutableLiveData(false)
    val securityAccess: LiveData<Boolean> get() = _securityAccess
    fun startSecurityAccess() {
        val requestCommand = UdsParserEngine.getSeedRequestString()
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                UdsSeedRequest.SERVICE_ID.value,
                UdsRequestType.SEED, requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        // The seed request string carries no ECU address, so it is wrapped with the selected ECU's
        // address before sending. The extended request above gets its address from
        // getExtendedRequestString instead.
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

    fun startTesterPresent() {
        // Any running loop is stopped first, so only one tester-present loop is active.
        stopTesterPresent()
        AppLogger.i(TAG, "Tester present job started..")
        // A fresh child Job under viewModelScope lets the loop be cancelled on its own while still
        // ending with the view model.
        scope = viewModelScope + Job()
        foreverFlowUseCase(scope, 1000) {
            // A new task is launched on every tick (period argument 1000), and testerJob holds
            // only the latest one.
            testerJob = viewModelScope.launch(block = startTesterPresentTask(it,this))
        }
    }


    private var writeType: WriteType? = null
    private fun initVcuDodValues() {
        AppLogger.d(TAG, "Called vcu dod")
        val reqId = "0B9300"
        sendVcuDodValues(reqId, "01")
    }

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
        })
    }

    internal fun initBmsDodValues() {
        var reqDid = "BA0C00"
        // A null or unlisted writeType keeps the default "BA0C00", and PRO and PRO_UPGRADE share
        // one DID.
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

    fun startWriteOnBms() {
        val reqDid = "BD01"
        sendDodValuesToVehicle(reqDid)
    }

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
    val onWriteVariantBatteryOnMcu: LiveData<Boolean> get() = _onWriteVariantBatteryOnMcu
    private val _onWriteVariantBatteryOnMcu = MutableLiveData(false)
    private var replacement = false
    private var mcuSecondDodCheck = false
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
        // "381400" is sent as one request built by the engine.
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
            // Any value other than "381400" goes out as a multi-frame write, and this flag records
            // which path was taken.
            mcuSecondDodCheck = true
            val multiFrameByteArray = ByteHelper.decodeHexString(requestMcuDid)
            val writeReqCmd = "2EB1"
            // With the default payload "344704C2019600E803", the 9 payload bytes plus the 2 bytes
            // of "2EB1" give a writeDataLength of 11.
            val writeDataLength = (writeReqCmd.length / 2) + multiFrameByteArray.size
            AppLogger.i(TAG, "writeDataLength  $writeDataLength")
            // A leading "1" is followed by the length. If the helper yields three hex digits, this
            // header is 2 bytes, and it becomes 4 bytes once "2EB1" is appended.
            var writeData =
                "1" + ByteHelper.getThreeCharHex(writeDataLength)
            writeData += writeReqCmd

            val commandLength = ByteHelper.decodeHexString(writeData).size
            // With that 4-byte header, frameDataLength is 8 - 4 = 4. The first frame then carries
            // 4 payload bytes, and the other 5 go to the parser with the request. A payload
            // shorter than frameDataLength makes copyOfRange throw.
            val frameDataLength = 8 - commandLength
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    "2E",
                    UdsRequestType.MULTI_WRITE_REQUEST, writeReqCmd, frameDataLength, multiFrameByteArray,
                    selectedEcuCanId = selectedEcuCanId,
                )
            )
            AppLogger.i(TAG, "frameDataLength  $frameDataLength")
            writeData += ByteHelper.toHexString(
                multiFrameByteArray.copyOfRange(
                    0,
                    frameDataLength
                )
            )
            AppLogger.i(TAG, "FF Write data  $writeData")

            // The ECU prefix is added after commandLength was measured, so it never counts against
            // the 8 bytes of the frame.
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
        // Only the first two hex digits of each DID are compared with byte 3, so every DID in this
        // chain must start with a different byte, and the first branch that matches wins. A byte
        // that matches none ends the chain without clearing progress.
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
            // The last DID in the chain was acknowledged, so progress is cleared and a hard reset
            // is signalled.
            progress.postValue(false)
            _udsHardResetData.postValue(true)
        }
    }
}
