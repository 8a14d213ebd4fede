/*
 * Exchanges UDS diagnostic requests with the VCU over CAN and publishes the results through
 * LiveData. Each operation first registers a CommandRequest with UdsParserEngine, then sends a hex
 * string through vehicleActionUseCase with the ECU CAN id in front. Replies come back through
 * udsParserListener, which only gets them after initUdsListener has run. A multi-frame write sends
 * its first frame from writeToVehicle; when flow control arrives, the listener calls
 * sendConsecutiveFrames, which sends 7-byte chunks in turn until the payload is used up. A
 * multi-frame read such as the VIN is answered with flow control on its first frame, and on
 * completion posts either the VIN or the raw data.
 */
package com.brasanix.mfg.grpc.viewmodels

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.DiagnosticsControl
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsHardReset
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.data.UdsSeedRequest
import com.brasanix.dataparserengine.uds.data.VinControl
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses can override the open members. Both use cases are given viewModelScope, and they are
 * the only way this class reaches the vehicle.
 */
open class VehicleViewModel(
    open val vehicleActionUseCase: VehicleActionUseCase,
    open val getVinNoUseCase: GetVinNoUseCase,

    ) : ViewModel() {
    /**
     * Every request in this class targets this ECU, and it also sets the CAN id prefix put in
     * front of each outgoing frame.
     */
    open val selectedEcuCanId = EcuCanId.VCU
    /**
     * Gets the VIN, either read from the vehicle or the saved one. Whether it has active observers
     * also decides how onCompleteReadMultiFrame treats a finished read.
     */
    open var vinNumberData: MutableLiveData<String> = MutableLiveData()
    /**
     * Gets the response bytes once a multi-frame write is reported complete.
     */
    var onCompleteMultiWriteData: MutableLiveData<ByteArray> = MutableLiveData()
    /**
     * Set true when a write starts, and set false on completion, on a command error or when a send
     * fails.
     */
    open val progress: MutableLiveData<Boolean> = MutableLiveData()
    open val showError: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds getCanInfo of the joined raw frames when a multi-frame read completes while no VIN
     * observer is active.
     */
    val multiFrameReadData: MutableLiveData<String> = MutableLiveData()

    /**
     * Sends one consecutive frame holding reqByteArray from startLength up to endLength, then
     * calls itself for the next window while bytes remain, so a single call streams the rest of
     * the payload. Each call launches its own coroutine and waits 200 ms before sending. Example
     * with 17 bytes and startLength 3: frame 1 carries bytes 3 to 9, frame 2 carries bytes 10 to
     * 16, then newStartLength equals 17 and the chain stops. A null array sends nothing.
     */
    fun sendConsecutiveFrames(
        reqByteArray: ByteArray?,
        writeFrameDelay: Long,
        startLength: Int,
        endLength: Int,
        frameNo: Int
    ) {
        try {
            reqByteArray?.let {
                viewModelScope.launch {
                    AppLogger.d(TAG, "Delay to write frame")
                    delay(200)
                    val csFrameIdWithFrameNumber =
                        CONSECUTIVE_FRAME_IDENTIFIER + (frameNo % 16).toString(16).uppercase()
                    var newEndLength = endLength
                    // Keeps the window inside the array. With 20 bytes, startLength 17 and
                    // endLength 24, the end becomes 20, so this last frame carries only 3 bytes.
                    if (endLength > it.size) {
                        val diff = endLength - it.size
                        newEndLength -= diff
                    }
                    AppLogger.i(
                        TAG,
                        "ConsecutiveFrame startLength ${startLength} endLength ${newEndLength} frameNo ${frameNo}"
                    )
                    // A consecutive frame is "2" plus the frame number as one hex digit, then up to 7
                    // data bytes as hex. Frame 1 with 7 bytes gives 2 + 14 = 16 characters, which
                    // is a full 8-byte frame.
                    var csFrame = csFrameIdWithFrameNumber +
                            ByteHelper.toHexString(reqByteArray.copyOfRange(startLength, newEndLength));
                    AppLogger.i(TAG, "ConsecutiveFrame $csFrame")
                    val newStartLength = newEndLength
                    val nextEndLength = newStartLength + CONSECUTIVE_FRAME_DATA_SIZE
                    val newFrameNo = frameNo + FRAME_INCREMENT
                    // Pad the frame with zero bytes up to the full 8 data bytes
                    if (csFrame.length / DATA_DIVIDER != DATA_BYTES) {
                        val emptyBytes = EMPTY_BYTES.substring(
                            csFrame.length,
                            EMPTY_BYTES.length
                        )
                        csFrame += emptyBytes
                    }
                    val ecuCanId = UdsParserEngine.getRequestResponseFirstEightBytes(
                        selectedEcuCanId,
                        true
                    )
                    val ecuAddedRequest = ecuCanId + csFrame
                    AppLogger.i(TAG, "ecuAddedRequest csFrame " + ecuAddedRequest)
                    // The result matters only on failure, which clears progress.
                    vehicleActionUseCase.invoke(
                        viewModelScope, ecuAddedRequest,
                        onSuccess = {
                        }, onError = {
                            progress.postValue(false)
                        })
                    // The chain stops once the window reaches the array end. Between frames it
                    // waits DELAY_SECONDS plus writeFrameDelay in milliseconds, on top of the 200
                    // ms at the start of the next call.
                    if (newStartLength != reqByteArray.size) {
                        delay(DELAY_SECONDS.toLong() + writeFrameDelay)
                        sendConsecutiveFrames(
                            reqByteArray,
                            writeFrameDelay,
                            newStartLength,
                            nextEndLength,
                            newFrameNo
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sizes are in bytes except EMPTY_BYTES, which is 16 hex characters of zero padding.
     * DATA_DIVIDER turns a count of hex characters into a count of bytes.
     */
    companion object {
        internal val TAG = VehicleViewModel::class.simpleName.toString()
        private const val CONSECUTIVE_FRAME_IDENTIFIER = "2"
        private const val FIRST_FRAME_IDENTIFIER = "1"
        private const val EMPTY_BYTES = "0000000000000000"
        private const val DATA_BYTES = 8
        private const val DATA_DIVIDER = 2
        /**
         * Used as milliseconds, since it is added to writeFrameDelay and passed to delay.
         */
        private const val DELAY_SECONDS = 10
        private const val FRAME_INCREMENT = 1
        const val CONSECUTIVE_FRAME_DATA_SIZE = 7
    }

    /**
     * Must run before a read so engine callbacks reach udsParserListener. writeToVehicle calls it
     * itself; fetchVinFromVehicle does not.
     */
    open fun initUdsListener() {
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    /**
     * With forceVinUpdate false, it asks for the saved VIN and reads from the vehicle only if that
     * is empty. With it true, it reads from the vehicle at once, and with fetchSavedVin it also
     * arms a 3-second fallback.
     */
    fun fetchVinFromVehicle(forceVinUpdate: Boolean = true, fetchSavedVin: Boolean = false) {
        if (forceVinUpdate.not()) {
            val onSuccess: (String) -> Unit = {
                if (it.isEmpty()) {
                    fetchVehicleVin()
                } else {
                    vinNumberData.postValue(it)
                }

            }
            getVinNoUseCase.invoke(
                viewModelScope,
                Unit,
                onSuccess = onSuccess
            )
        } else {
            fetchVehicleVin()

            if (fetchSavedVin) {
                object : CountDownTimer((3 * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        // The fallback runs only if no VIN has been posted within 3 seconds. If
                        // the saved value is also empty, that call reads the vehicle again.
                        if (vinNumberData.value.isNullOrEmpty()) {
                            //Get saved Vin number
                            AppLogger.d(TAG, "Fetching saved VIN")
                            fetchVinFromVehicle(false, false)
                        }
                    }
                }.start()
            }
        }
    }

    /**
     * Registers a multi-frame read request with the engine before sending, so the engine can match
     * the reply. The answer comes back through onReceiveFirstFrame and onCompleteReadMultiFrame.
     */
    private fun fetchVehicleVin() {

        val requestCommand = UdsParserEngine.getVinReadRequestString()
        UdsParserEngine.setCommandRequest(

            CommandRequest(
                serviceId = VinControl.READ_SID.value,
                requestType = UdsRequestType.MULTI_FRAME_REQUEST,
                requestCommand = requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        val ecuCanId = UdsParserEngine.getCommandRequestString(
            selectedEcuCanId,
            requestCommand
        )

        vehicleActionUseCase.invoke(viewModelScope, ecuCanId)

    }

    /**
     * Answers the ECU's first frame with a flow control frame so that it sends its consecutive
     * frames. The request is also registered with the engine, and the send result is ignored.
     */
    fun sendFlowControlRequest(udsRequestType: UdsRequestType) {
        val requestCommand = UdsParserEngine.getFlowControlRequestString()
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                serviceId = DiagnosticsControl.FLOW_CONTROL_IDENTIFIER.value,
                requestType = udsRequestType,
                requestCommand = requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        val ecuCanId = UdsParserEngine.getRequestString(
            selectedEcuCanId,
            requestCommand,
            0,
            false
        )

        vehicleActionUseCase.invoke(viewModelScope, ecuCanId, onSuccess = {

        }, onError = {

        })
    }


    /**
     * Gets the engine's parsed events for whatever request was last registered, and moves results
     * into the LiveData fields.
     */
    private val udsParserListener = object : UdsParserListener {
        override fun onReceiveFirstFrame(
            udsRequestType: UdsRequestType,
            byteArray: ByteArray
        ) {
            AppLogger.i(TAG, "onReceiveFirstFrame ${ByteHelper.toHexString(byteArray)}")
            sendFlowControlRequest(UdsRequestType.MULTI_FRAME_REQUEST)
        }

        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType,
            responseBytes: Int,
            rawFrames: List<String>,
            byteArray: ByteArray
        ) {
            // An active VIN observer marks this as a VIN read; otherwise the payload is handled as
            // generic raw data.
            if (vinNumberData.hasActiveObservers()) {
                // A payload of one repeated byte value is posted as an empty VIN instead of being
                // converted. An empty array has a set size of 0 and still goes to hexToAscii.
                var vinId = if (byteArray.toSet().size == 1) {
                    AppLogger.i(TAG, "onComplete read vin data byteArray.toSet().size = 1")
                    ""
                } else {

                    ByteHelper.hexToAscii(byteArray)
                }
                AppLogger.i(TAG, "Vin Id ${vinId}")
                vinNumberData.postValue(vinId)
                AppLogger.i(TAG, "onComplete read vin data ${ByteHelper.getCanInfo(byteArray)}")
            } else {
                // This branch joins and decodes rawFrames; byteArray is only logged.
                val rawHexString = StringBuilder()
                rawFrames.forEach { each ->
                    rawHexString.append(each)
                }
                val hexByteString = ByteHelper.decodeHexString(rawHexString.toString())
                AppLogger.i(TAG, "onComplete read raw data ${ByteHelper.getCanInfo(byteArray)}")
                multiFrameReadData.postValue(ByteHelper.getCanInfo(hexByteString))
            }
            // Cleared in both branches once the read completes.
            progress.postValue(false)
        }

        override fun onReceiveFlowControl(request: CommandRequest?, writeFrameDelay: Long) {
            AppLogger.i(TAG, "onReceiveFlowControl writeFrameDelay ${writeFrameDelay}")
            // startFrameDataSize is how many payload bytes the first frame already carried, so
            // consecutive frames pick up at that index, starting from frame number 1.
            val frameDataLength = request?.startFrameDataSize as Int
            AppLogger.i(
                TAG,
                "onReceiveFlowControl frameDataLength  ${request?.startFrameDataSize}"
            )
            sendConsecutiveFrames(
                request?.reqByteArray,
                writeFrameDelay,
                frameDataLength,
                frameDataLength + CONSECUTIVE_FRAME_DATA_SIZE,
                1
            )
        }

        override fun onCompleteWriteMultiFrame(responseArray: ByteArray) {
            AppLogger.i(TAG, "onCompleteWriteMultiFrame")
            onCompleteMultiWriteData.postValue(responseArray)
            progress.postValue(false)
        }

        override fun onCommandError(byteArray: ByteArray) {
            AppLogger.i(TAG, "onCommandError ${ByteHelper.getCanInfo(byteArray)}")
            progress.postValue(false)
            showError.postValue(true)
        }

    }

    /**
     * Turns the VIN text into hex and sends it as a VIN multi-frame write.
     */
    fun writeVinToVehicle(vinId: String) {
        progress.postValue(true)
        val data = ByteHelper.asciiToHex(vinId)
        AppLogger.i(TAG, "writeVinToVehicle data ${data}")
        writeToVehicle(data, WriteType.VIN)

    }

    /**
     * Each listed type maps to a fixed hex payload. Any other type leaves data null, so nothing is
     * sent.
     */
    fun writeVersionToVehicle(writeType: WriteType) {
        var data: String? = null
        when (writeType) {
            WriteType.VERSION_OLA_S1 -> {
                data = "01030301010100000701010100000000003F0F010101010000000000010100010000000000"
            }

            WriteType.VERSION_OLA_S1_PRO -> {
                data = "02030301010100000701010100000000003F0F010101010000000000010100010000000000"
            }

            WriteType.VERSION_OLA_S1_PRO_UPGRADE -> {
                data = "03070301010100000701010100000100003F0F010101010000000000010100010000000000"
            }

            WriteType.VERSION_OLA_S1_2KW -> {
                data = "04030301010100000701010100000000003F0F010101010000000000010100010000000000"
            }

            WriteType.VERSION_OLA_S1_AIR -> {
                data = "05070301010100000701010100000100003F0F010101010000000000010100010000000000"
            }
            WriteType.VERSION_OLA_S1_PRO_GEN2 -> {
                data = "06070301010100000701010101000100003F0F010101010000000000010100010000000000"
            }
            WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2 -> {
                data = "0A070301010100000701010100000100003F0F010101010000000000010100010000000000"
            }
            WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2_4kWH -> {
                data = "0D070301010100000701010100000100003F0F010101010000000000010100010000000000"
            }

            else -> {

            }
        }
        data?.let {
            writeToVehicle(data, writeType)
        }
    }

    /**
     * Returns the engine's command prefix for the write type, which writeToVehicle puts in the
     * first frame before the payload. Types not listed get an empty prefix.
     */
    private fun getWriteRequestString(writeType: WriteType): String {
        return when (writeType) {
            WriteType.VERSION_OLA_S1,
            WriteType.VERSION_OLA_S1_PRO,
            WriteType.VERSION_OLA_S1_PRO_UPGRADE,
            WriteType.VERSION_OLA_S1_2KW,
            WriteType.VERSION_OLA_S1_AIR,
            WriteType.VERSION_OLA_S1_PRO_GEN2,
            WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2,
            WriteType.VERSION_OLA_S1_X_PLUS_PHASE_2_4kWH,
            -> {
                UdsParserEngine.getVersionWriteReqString()
            }

            WriteType.VIN -> {
                UdsParserEngine.getVinWriteReqString()
            }

            WriteType.NEW_SEED_DATA -> {
                UdsParserEngine.getWriteSeedReqString()
            }

            else -> {
                ""
            }
        }
    }


    /**
     * Builds and sends only the first frame of a multi-frame write and registers the request the
     * engine needs for what follows. The first frame is "1", the total length as three hex digits,
     * then the command and as many payload bytes as fit in 8 bytes.
     */
    fun writeToVehicle(hexData: String, writeType: WriteType) {
        AppLogger.i(TAG, "WriteType  ${writeType}")
        initUdsListener()
        progress.postValue(true)

        var writeReqCmd: String
        var writeData: String = FIRST_FRAME_IDENTIFIER
        var frameDataLength: Int
        val writeDataLength: Int
        val multiFrameByteArray: ByteArray = ByteHelper.decodeHexString(hexData)
        // Raw data is both command and payload, and the header is just the 2 bytes of "1" plus the
        // length. This leaves 6 payload bytes for the first frame; for example, 20 raw bytes send
        // bytes 0 to 5 first.
        if (writeType == WriteType.RAW_HEX_DATA) {
            writeReqCmd = hexData
            writeDataLength = multiFrameByteArray.size
            writeData += ByteHelper.getThreeCharHex(writeDataLength)
            val reqCmdLength = writeData.length / 2
            frameDataLength = DATA_BYTES - reqCmdLength
        } else {
            // The length counts the command bytes plus the payload. Example with a 3-byte command
            // and a 17-byte VIN: the length is 20 and the header is 2 + 3 = 5 bytes, so the first
            // frame carries VIN bytes 0 to 2.
            writeReqCmd = getWriteRequestString(writeType)
            val reqCmdLength = writeReqCmd.length / 2
            writeDataLength = reqCmdLength + multiFrameByteArray.size
            AppLogger.i(TAG, "writeDataLength  ${writeDataLength}")
            writeData += ByteHelper.getThreeCharHex(writeDataLength)
            writeData += writeReqCmd
            val finalReqCmdLength = ByteHelper.decodeHexString(writeData).size
            frameDataLength = DATA_BYTES - finalReqCmdLength
        }
        // RAW_HEX_DATA and any type not listed keep the empty service id.
        var serviceId = ""
        when (writeType) {
            WriteType.VIN -> {
                serviceId = VinControl.VIN_WRITE_SID.value
            }

            WriteType.RAW_HEX_DATA -> {
                serviceId = ""
            }

            WriteType.VERSION_OLA_S1,
            WriteType.VERSION_OLA_S1_PRO,
            WriteType.VERSION_OLA_S1_PRO_UPGRADE,
            WriteType.VERSION_OLA_S1_2KW,
            WriteType.VERSION_OLA_S1_AIR,
            WriteType.VERSION_OLA_S1_PRO_GEN2,
            -> {
                serviceId = "2E"
            }

            WriteType.NEW_SEED_DATA -> {
                serviceId = UdsSeedRequest.SERVICE_ID.value
            }

            else -> {}
        }
        // Registered before sending so that onReceiveFlowControl later gets this request, with the
        // same reqByteArray and startFrameDataSize, and continues from there.
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                serviceId = serviceId,
                requestType = UdsRequestType.MULTI_WRITE_REQUEST,
                reqByteArray = multiFrameByteArray,
                startFrameDataSize = frameDataLength,
                selectedEcuCanId = selectedEcuCanId,
                requestCommand = writeReqCmd
            )
        )
        AppLogger.i(TAG, "frameDataLength  ${frameDataLength}")
        // copyOfRange throws if the payload is shorter than frameDataLength.
        writeData += ByteHelper.toHexString(
            multiFrameByteArray.copyOfRange(
                0,
                frameDataLength
            )
        )
        AppLogger.i(TAG, "FF Write data  ${writeData}")
        val ecuCanId =
            UdsParserEngine.getRequestResponseFirstEightBytes(selectedEcuCanId, true)
        val ecuAddedRequest = ecuCanId + writeData
        AppLogger.i(TAG, "ecuAddedRequest  ${ecuAddedRequest}")
        // Only the first frame is sent here. The rest waits for the ECU's flow control, which the
        // listener handles.
        vehicleActionUseCase.invoke(viewModelScope, ecuAddedRequest,
            onSuccess = {

            }, onError = {
                progress.postValue(false)
            })


    }

    /**
     * Registers and sends a hard reset request. Results are only logged, and an error also clears
     * progress.
     */
    fun startEcuHardReset() {
        val requestCommand = UdsParserEngine.getHardRequestString()
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                serviceId = UdsHardReset.SERVICE_ID.value,
                requestType = UdsRequestType.HARD_RESET,
                requestCommand = requestCommand, selectedEcuCanId = selectedEcuCanId
            )
        )
        val ecuCanId = UdsParserEngine.getCommandRequestString(
            selectedEcuCanId,
            requestCommand
        )

        vehicleActionUseCase.invoke(viewModelScope, ecuCanId, onSuccess = {
            AppLogger.i(TAG, it.response)
        }, onError = {
            AppLogger.i(TAG, it.errorMessage)
            progress.postValue(false)
        })

    }


    /**
     * Detaches the listener and drops the stored request, so later engine events no longer reach
     * this ViewModel until initUdsListener runs again.
     */
    fun clearAll() {
        UdsParserEngine.setUdsParserListener(null)
        UdsParserEngine.clearRequest()
    }

}
