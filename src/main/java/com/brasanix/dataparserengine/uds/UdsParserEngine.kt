/*
 * Builds UDS diagnostic request strings for CAN ECUs and turns their replies into callbacks on a
 * single UdsParserListener. Replies can be ISO-TP single, first, consecutive or flow-control
 * frames. A request builder returns a hex string made of a header from
 * getRequestResponseFirstEightBytes, a PCI length byte, the service bytes and zero padding. A
 * CommandRequest must be stored before replies arrive, because parseResponseString drops frames
 * for any other ECU and chooses a handler from the request's udsRequestType and serviceId.
 * Multi-frame replies collect in shared accumulators, which clearData, clearRequest and clear
 * reset; all of this state lives in the singleton object, so it tracks one request at a time.
 */
package com.brasanix.dataparserengine.uds

import android.util.Log

import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.DiagnosticsControl
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.FrameType
import com.brasanix.dataparserengine.uds.data.TcpRequestType
import com.brasanix.dataparserengine.uds.data.UdsHardReset
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.data.UdsSeedRequest
import com.brasanix.dataparserengine.uds.data.UdsSessionControl
import com.brasanix.dataparserengine.uds.data.VinControl
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.logging.AppLogger

import java.math.BigInteger

object UdsParserEngine {
    val TAG = UdsParserEngine::class.java.simpleName

    /**
     * In ISO 14229, 22 is ReadDataByIdentifier and 2F is InputOutputControlByIdentifier;
     * getCommandRequestString(read, ...) prepends one of them to the command.
     */
    const val WRITE_SID = "2F"
    const val READ_SID = "22"
    /**
     * Control parameters for 2F requests: 03 is a short-term adjustment and 00 returns control to
     * the ECU.
     */
    const val ECU_EXE_REQ = "03"
    const val ECU_RETURN_CONTROL_REQ = "00"

    /**
     * A 7F at byte 1 of a single frame marks a negative response; checkErrorResponse and the three
     * config readers test for it.
     */
    private const val NEGATIVE_RESPONSE = "7F"
    private const val SUCCESS_SID_PLUS = "40"
    /**
     * TesterPresent service 3E with sub-function 80, which has the suppress-positive-response bit
     * set.
     */
    const val TESTER_PRESENT_CHECK_CMD = "3E80"

    /**
     * Hex payload gathered from a first frame and its consecutive frames; the ConsecutiveFrame
     * branch measures it against dtcResponseBytes.
     */
    private var dtcResponseString: String = ""
    /**
     * Total length taken from the latest first-frame header by analyseResponseDataFirstByte;
     * clearData does not reset it.
     */
    private var dtcResponseBytes: Int = 0
    /**
     * Hex of each frame in the current reply: the whole first frame, then each consecutive frame
     * without its PCI byte. The list itself is handed to the listener, not a copy.
     */
    private val multiResponseFrames: MutableList<String> = mutableListOf()

    /**
     * Stays null until setTcpRequestType runs, so sendResByteArrayOverTCP forwards nothing before
     * that call.
     */
    private var tcpRequestType: TcpRequestType? = null

    /**
     * The setter clears the field and then stores the new value, so the field ends up holding
     * value; clear() sets it back to null.
     */
    var udsParserListener: UdsParserListener? = null
        set(value) {
            field = null
            field = value
        }

    /**
     * Given another JVM name because its default name would clash with the setter the compiler
     * generates for udsParserListener.
     */
    @JvmName("setListener")
    fun setUdsParserListener(listener: UdsParserListener?) {
        udsParserListener = listener
    }

    /**
     * The property setter gets a different JVM name so it does not clash with the
     * setCommandRequest function below, which has the same JVM signature.
     */
    @set:JvmName("assignCommandRequest")
    var commandRequest: CommandRequest? = null

    /**
     * Each ECU's response id, the second element of its pair, parsed from hex into an Int, in enum
     * order.
     */
    val udsIdIntList = EcuCanId.values().map {
        (it.pair.second as String).toInt(16)
    }

    fun setCommandRequest(commandRequest: CommandRequest) {
        UdsParserEngine.commandRequest = commandRequest
    }

    /**
     * A request header uses the pair's first id and a response header uses the second id with a
     * leading $; both put the id between the fixed 0000 and 08000000 parts.
     */
    fun getRequestResponseFirstEightBytes(
        ecuCanId: EcuCanId,
        isRequest: Boolean = false
    ) =
        if (isRequest)
            "0000" + ecuCanId.pair.first + "08000000"
        else
            "\$0000" + ecuCanId.pair.second + "08000000"

    fun getCustomerModeSetupReqString() = "2E017E01"

    fun getSeedRequestString() = UdsSeedRequest.SERVICE_ID.value + UdsSeedRequest.SUB_FUN_SEED.value

    fun getHardRequestString() = UdsHardReset.SERVICE_ID.value + UdsHardReset.SUB_FUN.value


    /**
     * Builds a SecurityAccess 27 02 send-key request. The size adds 2 for the service and
     * sub-function bytes, so a 4-byte key gives size 6 and a 14-character command before padding.
     */
    fun getKeyRequestString(ecuCanId: EcuCanId, key: UByteArray): String {
        val cmd = "2702" + ByteHelper.toHexString(key.asByteArray())
        AppLogger.i(TAG, "Key seed got cmd : $cmd")
        val cmdSize = key.size + 2
        return getRequestString(ecuCanId, cmd, cmdSize, true)
    }

    /**
     * Prepends READ_SID for a read and WRITE_SID otherwise, then counts bytes from the combined
     * hex; for example, command F120 read becomes 22F120 with size 3.
     */
    fun getCommandRequestString(read: Boolean, ecuCanId: EcuCanId, command: String) =
        if (read) getCommandRequestString(
            ecuCanId,
            READ_SID + command
        ) else getCommandRequestString(
            ecuCanId,
            WRITE_SID + command
        )

    fun getCommandRequestString(
        ecuCanId: EcuCanId,
        cmd: String,
        isPciAdditionRequired: Boolean = true
    ): String {
        // The size is the decoded byte count, which is half the hex length; for example, 1003
        // gives 2.
        val cmdSize = ByteHelper.decodeHexString(cmd).size
        return getRequestString(ecuCanId, cmd, cmdSize, isPciAdditionRequired)
    }

    fun getRequestString(
        ecuCanId: EcuCanId,
        command: String,
        cmdSize: Int,
        isPciAdditionRequired: Boolean = true
    ): String {
        // The length prefix is cmdSize formatted with at least two decimal digits, so 3 becomes 03
        // and 12 stays 12.
        val cmd: String = if (isPciAdditionRequired) {
            val sizeHex = String.format("%02d", cmdSize)
            sizeHex + command
        } else {
            command
        }
        // Sixteen hex characters make eight bytes. The part of this template from cmd.length
        // onward is appended, so 0322F120 (8 characters) gets 8 zeros. A cmd longer than 16
        // characters makes subSequence throw.
        val dataBytes = "0000000000000000"
        // Pad the command with zeros up to 8 data bytes
        val bytesLeft =
            dataBytes.subSequence(startIndex = cmd.length, endIndex = dataBytes.length)

        // Whenever cmd fits, the result is the request header followed by exactly 16 hex
        // characters of data.
        return getRequestResponseFirstEightBytes(ecuCanId, true) + cmd + bytesLeft
    }

    /**
     * Session control request for the default session, with the PCI length added and padding
     * applied.
     */
    fun getDefaultRequestString(ecuCanId: EcuCanId): String {
        return getCommandRequestString(
            ecuCanId,
            UdsSessionControl.SERVICE_ID.value + UdsSessionControl.SUB_FUN_DEFAULT.value
        )

    }

    fun getProgrammingRequestString(ecuCanId: EcuCanId): String {
        return getCommandRequestString(
            ecuCanId,
            UdsSessionControl.SERVICE_ID.value + UdsSessionControl.SUB_FUN_PROGRAMMING.value
        )
    }

    /**
     * When isMcuTuning is true, this sends the default-session sub-function, the same command as
     * getDefaultRequestString; otherwise it sends the extended-session one.
     */
    fun getExtendedRequestString(ecuCanId: EcuCanId, isMcuTuning: Boolean = false): String {
        return if (isMcuTuning)
            getCommandRequestString(
                ecuCanId,
                UdsSessionControl.SERVICE_ID.value + UdsSessionControl.SUB_FUN_DEFAULT.value
            )
        else
            getCommandRequestString(
                ecuCanId,
                UdsSessionControl.SERVICE_ID.value + UdsSessionControl.SUB_FUN_EXTENDED.value
            )
    }

    /**
     * Unlike the ECU-specific builders, these return bare service strings with no header, PCI byte
     * or padding.
     */
    fun getDiagnosticsRequestString() =
        DiagnosticsControl.SERVICE_ID.value + DiagnosticsControl.SUB_FUN_DEFAULT.value + DiagnosticsControl.DATA_MASK.value

    fun getDiagnosticsClearRequestString() =
        DiagnosticsControl.DTC_CLEAR_SID.value + DiagnosticsControl.DTC_CLEAR_REQ_DATA.value

    fun getFlowControlRequestString() =
        DiagnosticsControl.FLOW_CONTROL_IDENTIFIER.value + DiagnosticsControl.REQ_FRAMES.value + DiagnosticsControl.TIME_DELAY.value


    fun getVinReadRequestString() =
        VinControl.READ_SID.value + VinControl.VIN_DID.value

    fun getVinWriteReqString() =
        VinControl.VIN_WRITE_SID.value + VinControl.VIN_DID.value

    fun getBatteryReadRequestString() = "22F120"

    fun getBatteryInfoWriteReqString() = "2EF120"

    /**
     * The JvmName annotations give these getters names that do not clash with the get functions
     * they call, whose JVM names would otherwise be identical.
     */
    @get:JvmName("flowControlRequestStringValue")
    val flowControlRequestString get() = getFlowControlRequestString()
    @get:JvmName("batteryReadRequestStringValue")
    val batteryReadRequestString get() = getBatteryReadRequestString()
    @get:JvmName("batteryInfoWriteReqStringValue")
    val batteryInfoWriteReqString get() = getBatteryInfoWriteReqString()

    fun getVersionWriteReqString() = "2E0100"


    fun getWriteSeedReqString() =
        UdsSeedRequest.SERVICE_ID.value + UdsSeedRequest.SUB_FUN_WRITE.value

    /**
     * Write request 2E followed by the fixed byte E4 and requestDid, wrapped with a header and PCI
     * length.
     */
    fun getReqDodValueString(ecuCanId: EcuCanId, requestDid: String): String {
        return getCommandRequestString(ecuCanId, "2EE4$requestDid")
    }

    fun getReqMcuDodValueString(ecuCanId: EcuCanId, requestDid: String): String {
        Log.d(TAG, "initMcuDodValueString")
        return getCommandRequestString(ecuCanId, "2EB1$requestDid")
    }

    /**
     * subValue supplies the byte between 2E and requestDid, which the BMS and MCU variants fix.
     */
    fun getVcuDodValueString(ecuCanId: EcuCanId, requestDid: String, subValue: String): String {
        return getCommandRequestString(ecuCanId, "2E$subValue$requestDid")
    }

    /**
     * All three return the same read command; they differ only in name.
     */
    fun getBmsConfigParamsString(requestDid: String) = "22$requestDid"

    fun getMcuConfigParamsString(requestDid: String) = "22$requestDid"

    fun getVcuConfigParamsString(requestDid: String) = "22$requestDid"

    fun getReqBmsConfigParamString(ecuCanId: EcuCanId, requestDid: String): String {
        return getCommandRequestString(ecuCanId, getBmsConfigParamsString(requestDid))
    }

    fun getReqMcuConfigParamString(ecuCanId: EcuCanId, requestDid: String): String {
        return getCommandRequestString(ecuCanId, getMcuConfigParamsString(requestDid))
    }

    /**
     * Builds the same string as getVcuConfigParamsString, written inline.
     */
    fun getReqVcuConfigParamString(ecuCanId: EcuCanId, requestDid: String): String {
        return getCommandRequestString(ecuCanId, "22$requestDid")
    }

    /**
     * Bare commands with no header. Replies to the status and odometer reads are unpacked in
     * onUdsCommandExecuted, which strips the SID and the two DID bytes.
     */
    fun getHyperChargeStatusReqString(): String = "220102"

    fun getHyperChargeEnableReqString(): String = "2E010201"

    fun getHyperChargeDisableReqString(): String = "2E010200"

    fun getOdometerSetupReqString(): String = "2E0103"

    fun getOdometerReadReqString(): String = "220103"


    /**
     * Entry point for every received frame. A frame is dropped when no request is stored or the
     * request targets another ECU; otherwise it is routed by its ISO-TP frame type, and single
     * frames are then routed by the stored udsRequestType.
     */
    fun parseResponseString(ecuCanId: EcuCanId, byteArray: ByteArray) {
        if (commandRequest?.reqEcuCanId != ecuCanId) {
            return
        }
        // Only the frame type is used here. For a first frame, the call also stores
        // dtcResponseBytes as a side effect.
        val analysedData = analyseResponseDataFirstByte(byteArray)

        when (analysedData.first) {
            FrameType.SingleFrame -> {
                when (commandRequest?.udsRequestType) {
                    // These three types share one path inside a try block, so an out-of-range copy
                    // or other exception is reported through onCommandError instead of escaping.
                    UdsRequestType.REFRESH, UdsRequestType.EXECUTE, UdsRequestType.RETURN_CONTROL -> {
                        try {
                            if (!checkErrorResponse(byteArray)) {
                                return
                            }
                            AppLogger.i(TAG, "Uds Frame: " + ByteHelper.getCanInfo(byteArray))
                            val resDataFrame = ByteHelper.toHexString(byteArray)
                            // A frame whose hex does not contain the stored reqCommand text is
                            // ignored, with no callback.
                            if (resDataFrame.contains(commandRequest?.reqCommand.toString())) {
                                val resSid: String = ByteHelper.toHex(byteArray[1])
                                // Byte 1 must equal the request SID plus 40. The comparison
                                // ignores case because getSuccessSid returns lowercase hex.
                                if (resSid.equals(commandRequest?.serviceId?.let { getSuccessSid(it) }, true)) {
                                    AppLogger.i(
                                        TAG,
                                        "Uds command success: " + ByteHelper.getCanInfo(byteArray)
                                    )
                                    // The offset is 2 plus the command's byte count. With
                                    // reqCommand 22F120 it is 5: REFRESH and RETURN_CONTROL copy
                                    // from index 5, while EXECUTE copies from index 4, one byte
                                    // earlier.
                                    var fixedLength = 2
                                    when (commandRequest?.udsRequestType) {
                                        UdsRequestType.EXECUTE -> {
                                            fixedLength += ((commandRequest?.reqCommand?.length
                                                ?: 2)) / 2
                                            udsParserListener?.onCommandRefresh(
                                                byteArray.copyOfRange(
                                                    fixedLength - 1,
                                                    byteArray.size
                                                )
                                            )
                                        }
                                        UdsRequestType.RETURN_CONTROL -> {
                                            fixedLength += ((commandRequest?.reqCommand?.length
                                                ?: 2)) / 2
                                            udsParserListener?.onCommandReturnControl(
                                                byteArray.copyOfRange(
                                                    fixedLength,
                                                    byteArray.size
                                                )
                                            )
                                        }
                                        else -> {
                                            fixedLength += ((commandRequest?.reqCommand?.length
                                                ?: 2)) / 2
                                            udsParserListener?.onCommandRefresh(
                                                byteArray.copyOfRange(
                                                    fixedLength,
                                                    byteArray.size
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            onCommandError(byteArray)
                        }
                    }
                    // Session-control and security-access replies are matched on bytes 1 and 2
                    // together.
                    UdsRequestType.SEED -> {
                        AppLogger.d(
                            TAG,
                            "UdsRequestType.SEED ${ByteHelper.toHex(byteArray[1])}${
                                ByteHelper.toHex(byteArray[2])
                            } size ${byteArray.size}")
                        // A negative reply goes to onCommandError and processing stops here.
                        if (!checkErrorResponse(byteArray)) {
                            return
                        }
                        // Frames of 3 bytes or fewer are ignored. The 6701 case also needs at
                        // least 7 bytes, because copyOfRange(3, 7) takes a four-byte seed.
                        if (byteArray.size > 3) {
                            when (ByteHelper.toHex(byteArray[1]) + ByteHelper.toHex(byteArray[2])) {
                                "5001" -> {
                                    // no action for the default session response
                                }
                                "5003" -> {
                                    udsParserListener?.onEnteredExtendedSession()
                                }
                                "6701" -> {
                                    udsParserListener?.onReceivedSeed(
                                        byteArray.copyOfRange(3, 7),
                                        ecuCanId
                                    )
                                }
                                "6702" -> {
                                    // 6702 is the positive reply to a key sent with
                                    // getKeyRequestString.
                                    udsParserListener?.onSentSeedToServer(ecuCanId)
                                }
                            }
                        }
                    }
                    // Routine replies pass on the bytes after the PCI, the SID and the echoed
                    // command.
                    UdsRequestType.ROUTINE_START, UdsRequestType.ROUTINE_STOP, UdsRequestType.ROUTINE_RESULT -> {
                        onRoutineSuccess(byteArray)
                    }
                    UdsRequestType.SESSION_DEFAULT, UdsRequestType.SESSION_PROGRAMMING, UdsRequestType.SESSION_EXTENDED -> onSessionSuccess(
                        byteArray
                    )
                    // A multi-frame-capable read whose answer fits in one frame is finished at
                    // once by onMultiSingleFrame.
                    UdsRequestType.MULTI_FRAME_REQUEST -> {
                        onMultiSingleFrame(byteArray)
                    }
                    UdsRequestType.DTC_CLEAR_REQUEST -> onDtcCleared(byteArray)

                    UdsRequestType.MULTI_WRITE_REQUEST -> onCompleteMultiWrite(byteArray)

                    UdsRequestType.BMS_DOD_REQUEST -> onSentBmsDodValue(byteArray)
                    UdsRequestType.VCU_DOD_REQUEST -> onSentVcuDodValue(byteArray)
                    UdsRequestType.MCU_DOD_REQUEST -> onSentMcuDodValue(byteArray)
                    UdsRequestType.HARD_RESET -> onDoneHardReset(byteArray)

                    UdsRequestType.BMS_READ_CONFIG_PARAM_REQUEST -> onReadBmsConfigValue(
                        byteArray
                    )
                    UdsRequestType.MCU_READ_SINGLE_FRAME_CONFIG_PARAM_REQUEST -> onReadMcuConfigValue(
                        byteArray
                    )
                    // Multi-frame MCU config reads that arrive in one frame get the same handling.
                    UdsRequestType.MCU_READ_MULTI_FRAME_CONFIG_PARAM_REQUEST -> onMultiSingleFrame(
                        byteArray
                    )
                    UdsRequestType.VCU_READ_MCU_CONFIG_DATA_REQUEST -> onReadVcuMcuConfigParams(
                        byteArray
                    )
                    else -> onUdsCommandExecuted(byteArray)
                }
                AppLogger.i(TAG, "Single Frame")
            }
            FrameType.FirstFrame -> {
                // A first frame starts a new reply, so the accumulators are reset before the type
                // check; this happens even for types that then ignore the frame.
                clearData()
                commandRequest?.let {
                    AppLogger.i(TAG, "FirstFrame UdsRequestType " + it.udsRequestType)
                    // Only these five types accept multi-frame replies. The same list guards the
                    // consecutive-frame branch.
                    if (it.udsRequestType == UdsRequestType.MULTI_FRAME_REQUEST
                        ||
                        it.udsRequestType == UdsRequestType.MULTI_WRITE_REQUEST
                        ||
                        it.udsRequestType == UdsRequestType.SEED
                        ||
                        it.udsRequestType == UdsRequestType.VCU_READ_CONFIG_DATA_REQUEST
                        ||
                        it.udsRequestType == UdsRequestType.MCU_READ_MULTI_FRAME_CONFIG_PARAM_REQUEST
                    ) {
                        if (!checkErrorResponse(byteArray)) {
                            return
                        }
                        // A first frame's PCI takes two bytes (a type nibble plus a 12-bit
                        // length), so the response SID sits at byte 2 here rather than byte 1.
                        val resSid: String = ByteHelper.toHex(byteArray[2])
                        AppLogger.i(TAG, "FirstFrame serviceId " + it.serviceId)
                        AppLogger.i(TAG, "FirstFrame response serviceId " + resSid)
                        if (resSid.equals(getSuccessSid(it.serviceId), true)) {
                            AppLogger.i(TAG, "FirstFrame valid success response")
                            multiResponseFrames.add(ByteHelper.toHexString(byteArray))
                            var fixedLength = 2
                            // Data starts after the 2 PCI bytes and an echo as long as reqCommand.
                            // With 22F120 the offset is 5, so an 8-byte first frame contributes 3
                            // payload bytes.
                            fixedLength += it.reqCommand.length / 2
                            AppLogger.i(TAG, "FirstFrame fixedLength is $fixedLength")
                            dtcResponseString += ByteHelper.toHexString(
                                byteArray.copyOfRange(
                                    fixedLength,
                                    byteArray.size
                                )
                            )
                            udsParserListener?.onReceiveFirstFrame(it.udsRequestType, byteArray)
                            AppLogger.i(TAG, "FirstFrame dtcResponseString is $dtcResponseString")
                        }
                    }
                }
                AppLogger.i(TAG, "FirstFrame ${ByteHelper.toHexString(byteArray)}")
            }
            FrameType.ConsecutiveFrame -> {
                commandRequest?.let {
                    if (it.udsRequestType == UdsRequestType.MULTI_FRAME_REQUEST
                        ||
                        it.udsRequestType == UdsRequestType.MULTI_WRITE_REQUEST
                        ||
                        it.udsRequestType == UdsRequestType.SEED
                        ||
                        it.udsRequestType == UdsRequestType.VCU_READ_CONFIG_DATA_REQUEST
                        ||
                        it.udsRequestType == UdsRequestType.MCU_READ_MULTI_FRAME_CONFIG_PARAM_REQUEST
                    ) {
                        // Byte 0 of a consecutive frame is its PCI with the sequence number; bytes
                        // 1 to 7 are payload.
                        val validByteHexString =
                            ByteHelper.toHexString(byteArray.copyOfRange(1, byteArray.size))

                        dtcResponseString += validByteHexString

                        AppLogger.i(
                            TAG,
                            "ConsecutiveFrame dtcResponseString is $dtcResponseString"
                        )

                        multiResponseFrames.add(validByteHexString)

                        // The whole buffer is decoded on every consecutive frame just to measure
                        // its byte count.
                        val finalByteArray = ByteHelper.decodeHexString(dtcResponseString)

                        AppLogger.i(TAG, "finalByteArray ${finalByteArray.size}")

                        // The expected payload is the first frame's total length minus the echoed
                        // header. Example: a total of 20 with reqCommand 22F120 gives 17; the
                        // buffer holds 3 bytes after the first frame, then 10, then 17, which
                        // matches.
                        val serverBytesSize = dtcResponseBytes - (it.reqCommand.length / 2)

                        AppLogger.i(TAG, "serverBytesSize $serverBytesSize")

                        if (serverBytesSize == finalByteArray.size) {
                            udsParserListener?.onCompleteReadMultiFrame(
                                it.udsRequestType,
                                dtcResponseBytes,
                                multiResponseFrames,
                                finalByteArray
                            )
                        } else if (finalByteArray.size >= serverBytesSize) {
                            // The last consecutive frame can carry padding that pushes the count
                            // past the target. With a target of 15, the buffer grows 3, 10, 17,
                            // and the listener gets all 17 bytes, padding included. Nothing here
                            // clears the accumulators; the next first frame or clearData call
                            // does.
                            AppLogger.i(TAG, "onCompleteMultiFrame before")
                            udsParserListener?.onCompleteReadMultiFrame(
                                it.udsRequestType,
                                dtcResponseBytes,
                                multiResponseFrames,
                                finalByteArray
                            )
                            AppLogger.i(TAG, "udsParserListener ${udsParserListener}")
                            AppLogger.i(TAG, "onCompleteMultiFrame after")
                        }
                    }
                }
                AppLogger.i(TAG, "ConsecutiveFrame ${ByteHelper.toHexString(byteArray)}")
            }
            FrameType.FlowControlFrame -> {
                // Flow control from the ECU is acted on only during a multi-frame write; otherwise
                // it is just logged.
                if (commandRequest?.udsRequestType == UdsRequestType.MULTI_WRITE_REQUEST) {
                    onReceiveFlowControl(byteArray)
                }
                AppLogger.i(TAG, "Flow Control Frame")
            }
            FrameType.UnknownFrame -> AppLogger.i(TAG, "Unknown Frame")
        }
    }


    /**
     * This handler and the three DOD handlers below drop empty or negative replies through
     * checkErrorResponse, then forward the whole frame unchanged.
     */
    private fun onDoneHardReset(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        udsParserListener?.onDoneHardReset(byteArray)
    }


    /**
     * Single route for error reports. It is used by checkErrorResponse, by the try block in
     * parseResponseString and for unknown session replies.
     */
    private fun onCommandError(byteArray: ByteArray) {
        udsParserListener?.onCommandError(byteArray)
    }

    private fun onSentBmsDodValue(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        udsParserListener?.onSentBmsDodValue(byteArray)
    }

    private fun onSentVcuDodValue(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        udsParserListener?.onSentVcuDodValue(byteArray)
    }

    private fun onSentMcuDodValue(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        udsParserListener?.onSentMcuDodValue(byteArray)
    }

    /**
     * Fallback for single-frame replies to types not routed elsewhere. Only positive replies whose
     * SID matches the stored request are reported.
     */
    private fun onUdsCommandExecuted(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        commandRequest?.let { cmdRequest ->
            val resSid: String = ByteHelper.toHex(byteArray[1])
            if (resSid.equals(getSuccessSid(cmdRequest.serviceId), true)) {
                if (cmdRequest.udsRequestType == UdsRequestType.HYPER_CHARGER_STATUS ||
                    cmdRequest.udsRequestType == UdsRequestType.ODOMETER_READ_REQUEST
                ) {
                    // Offset 4 skips the PCI, the SID and the DID, so a reply 04 62 01 02 01
                    // yields data 01.
                    var fixedLength = 2
                    // Skip the two DID bytes as well
                    fixedLength += 2

                    val dataBytes = byteArray.copyOfRange(fixedLength, byteArray.size)
                    udsParserListener?.onUdsCommandExecuted(commandRequest, dataBytes)
                } else {
                    udsParserListener?.onUdsCommandExecuted(commandRequest, byteArray)
                }
            }
        }
    }

    /**
     * Does not use checkErrorResponse, so a negative reply reaches this same callback as an empty
     * array instead of going to onCommandError; an empty frame does the same.
     */
    private fun onReadBmsConfigValue(byteArray: ByteArray) {
        if (byteArray.isEmpty()) {
            udsParserListener?.onReadBmsConfigValue(commandRequest, byteArray)
        } else if (commandRequest != null && ByteHelper.toHex(byteArray[1]).equals(
                NEGATIVE_RESPONSE,
                true
            )
        ) {
            udsParserListener?.onReadBmsConfigValue(commandRequest, byteArrayOf())
        } else {
            // Offset 4 skips the PCI, the response SID and a two-byte DID. Trailing zero bytes are
            // removed and the rest reversed, so data 10 27 00 00 becomes 27 10.
            val fixedLength = 4
            val dataArray = byteArray.copyOfRange(fixedLength, byteArray.size)
            val valueBytes = dataArray.dropLastWhile {
                it == 0x00.toByte()
            }.reversed()

            udsParserListener?.onReadBmsConfigValue(commandRequest, valueBytes.toByteArray())
        }
    }

    /**
     * Same guards as the BMS reader, but the data after offset 4 is passed on as is, with no
     * trimming or reversing.
     */
    private fun onReadMcuConfigValue(byteArray: ByteArray) {
        if (byteArray.isEmpty()) {
            udsParserListener?.onReadMcuConfigValue(commandRequest, byteArray)
        } else if (commandRequest != null && ByteHelper.toHex(byteArray[1]).equals(
                NEGATIVE_RESPONSE,
                true
            )
        ) {
            udsParserListener?.onReadMcuConfigValue(commandRequest, byteArrayOf())
        } else {
            val fixedLength = 4
            val dataArray = byteArray.copyOfRange(fixedLength, byteArray.size)
            udsParserListener?.onReadMcuConfigValue(commandRequest, dataArray)
        }
    }

    /**
     * VCU-side reader for MCU config values, with the same guards and value reduction as the BMS
     * reader.
     */
    private fun onReadVcuMcuConfigParams(byteArray: ByteArray) {
        if (byteArray.isEmpty()) {
            udsParserListener?.onReadVcuMcuConfigValue(commandRequest, byteArray)
        } else if (commandRequest != null && ByteHelper.toHex(byteArray[1]).equals(
                NEGATIVE_RESPONSE,
                true
            )
        ) {
            udsParserListener?.onReadVcuMcuConfigValue(commandRequest, byteArrayOf())
        } else {
            val fixedLength = 4
            val dataArray = byteArray.copyOfRange(fixedLength, byteArray.size)

            // Same reduction as the BMS reader: trailing zero bytes removed, then reversed.
            val valueBytes = dataArray.dropLastWhile {
                it == 0x00.toByte()
            }.reversed()

            udsParserListener?.onReadVcuMcuConfigValue(commandRequest, valueBytes.toByteArray())
        }
    }

    /**
     * Handles the reply to a multi-frame write. After the negative check, the whole frame is
     * passed on; the SID is only logged.
     */
    private fun onCompleteMultiWrite(responseArray: ByteArray) {
        if (!checkErrorResponse(responseArray)) {
            return
        }
        val resSid: String = ByteHelper.toHex(responseArray[1])
        AppLogger.i(TAG, "onCompleteMultiWrite $resSid")
        udsParserListener?.onCompleteWriteMultiFrame(responseArray)
    }

    private fun onReceiveFlowControl(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        // In an ISO-TP flow control frame, byte 2 is the separation time. Its hex value is handed
        // to the listener as a long, so 0A becomes 10.
        val writeFrameDelay: String = ByteHelper.toHex(byteArray[2])
        udsParserListener?.onReceiveFlowControl(commandRequest, ByteHelper.hexToLong(writeFrameDelay))
    }

    private fun onDtcCleared(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        val resSid: String = ByteHelper.toHex(byteArray[1])
        AppLogger.i(TAG, "onDtcCleared")
        // Matched against the DTC clear service plus 40, not the stored request's serviceId.
        if (resSid.equals(getSuccessSid(DiagnosticsControl.DTC_CLEAR_SID.value), true)) {
            udsParserListener?.onDtcCleared()
        }
    }

    /**
     * Completes a read that could have been multi-frame but fit in one frame, reporting through
     * the same onCompleteReadMultiFrame callback as the consecutive-frame path.
     */
    private fun onMultiSingleFrame(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        commandRequest?.let { cmdRequest ->
            val resSid: String = ByteHelper.toHex(byteArray[1])
            if (resSid.equals(getSuccessSid(cmdRequest.serviceId), true)) {
                // Earlier partial data is discarded, so multiResponseFrames holds only this frame.
                clearData()
                // A single frame's PCI is one byte, so the offset is 1 plus the echo; with 22F190
                // it is 4.
                var fixedLength = 1
                fixedLength += cmdRequest.reqCommand.length / 2 //Request service and Did Length
                AppLogger.i(TAG, "onMultiSingleFrame fixedLength is $fixedLength")
                val resByteArray = byteArray.copyOfRange(fixedLength, byteArray.size)
                multiResponseFrames.add(ByteHelper.toHexString(byteArray))

                // The total passed is the sliced payload size, not a first-frame length.
                udsParserListener?.onCompleteReadMultiFrame(
                    cmdRequest.udsRequestType,
                    resByteArray.size,
                    multiResponseFrames,
                    resByteArray
                )
            }
        }
    }

    /**
     * Byte 2 carries the echoed session sub-function, and any value other than the three known
     * ones is reported as an error. A SID mismatch produces no callback at all.
     */
    private fun onSessionSuccess(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        val resSid: String = ByteHelper.toHex(byteArray[1])
        if (resSid.equals(commandRequest?.serviceId?.let { getSuccessSid(it) }, true)) {
            if (UdsSessionControl.SUB_FUN_DEFAULT.value.equals(
                    ByteHelper.toHex(byteArray[2]),
                    true
                )
            ) {
                udsParserListener?.onEnteredDefaultSession()
            } else if (UdsSessionControl.SUB_FUN_PROGRAMMING.value.equals(
                    ByteHelper.toHex(byteArray[2]),
                    true
                )
            ) {
                udsParserListener?.onEnteredProgrammingSession()
            } else if (UdsSessionControl.SUB_FUN_EXTENDED.value.equals(
                    ByteHelper.toHex(byteArray[2]),
                    true
                )
            ) {
                udsParserListener?.onEnteredExtendedSession()
            } else {
                onCommandError(byteArray)
            }
        }
    }

    /**
     * Returns true when the frame may be processed. It returns false for an empty array, and
     * returns false after reporting an error when byte 1 is 7F and a request is stored. A one-byte
     * array throws on the byte 1 read.
     */
    private fun checkErrorResponse(byteArray: ByteArray): Boolean {
        AppLogger.d(TAG, "check error $byteArray")
        if (byteArray.isEmpty()) {
            return false
        }
        if (commandRequest != null && ByteHelper.toHex(byteArray[1]).equals(
                NEGATIVE_RESPONSE,
                true
            )
        ) {
            onCommandError(byteArray)
            return false
        }
        return true
    }

    /**
     * Routine replies skip the one-byte PCI and the echoed request; with a 4-byte reqCommand, the
     * data starts at index 5.
     */
    private fun onRoutineSuccess(byteArray: ByteArray) {
        if (!checkErrorResponse(byteArray)) {
            return
        }
        commandRequest?.let {
            val resSid: String = ByteHelper.toHex(byteArray[1])
            if (resSid.equals(getSuccessSid(it.serviceId), true)) {
                var fixedLength = 1
                fixedLength += it.reqCommand.length / 2
                udsParserListener?.onRoutineSuccess(
                    it.udsRequestType,
                    byteArray.copyOfRange(fixedLength, byteArray.size)
                )
            }
        }
    }

    // A positive response SID is the request SID plus 0x40
    private fun getSuccessSid(hex: String?): String {
        // The hex strings are added as numbers: 22 gives 62 and 2E gives 6e, in lowercase, which
        // is why callers compare ignoring case. A null hex makes the BigInteger constructor throw.
        var bi1 = BigInteger(hex, 16)
        var bi2 = BigInteger(SUCCESS_SID_PLUS, 16)
        val bi3: BigInteger = bi1.add(bi2)
        return bi3.toString(16)

    }

    /**
     * Classifies a frame by the high nibble of byte 0 and derives a length from the PCI. Byte 1 is
     * read for every frame, so a frame needs at least two bytes.
     */
    private fun analyseResponseDataFirstByte(byteArray: ByteArray): Pair<FrameType, Int> {
        AppLogger.i(TAG, "Analyse response " + ByteHelper.getCanInfo(byteArray))

        val hexStringFirst = ByteHelper.toHex(byteArray[0])

        val hexStringSecond = ByteHelper.toHex(byteArray[1])

        var length = 0

        // The first hex digit indexes FrameType by declaration order, so that order must follow
        // the nibble values. A digit from A to F throws in the decimal parse, and a digit past the
        // enum's size throws on the index.
        val frameType = FrameType.values()[hexStringFirst.first().toString().toInt()]

        when (frameType) {
            FrameType.SingleFrame -> {
                length = hexStringFirst.last().toString().toInt(16)
            }
            FrameType.FirstFrame -> {
                // A first-frame length is 12 bits: the low nibble of byte 0 plus all of byte 1, so
                // 10 14 gives hex 014, which is 20 bytes. The value is kept in dtcResponseBytes
                // for the consecutive-frame check.
                length = (hexStringFirst.last().toString() + hexStringSecond).toInt(16)
                dtcResponseBytes = length
            }
            FrameType.ConsecutiveFrame -> {
                // A consecutive frame carries up to 7 payload bytes after its PCI.
                length = 7
            }
            else -> {}
        }
        return Pair(frameType, length)

    }

    /**
     * Maps a received CAN id to an ECU by its response id; an id that matches none of the three
     * yields BMS.
     */
    fun getEcuCanId(canId: Int) = when {
        canId == EcuCanId.BMS.pair.second.toInt(16) -> EcuCanId.BMS
        canId == EcuCanId.MCU.pair.second.toInt(16) -> EcuCanId.MCU
        canId == EcuCanId.VCU.pair.second.toInt(16) -> EcuCanId.VCU
        else -> EcuCanId.BMS
    }

    /**
     * Resets the multi-frame accumulators but keeps dtcResponseBytes and the stored request.
     */
    private fun clearData() {
        dtcResponseString = ""
        multiResponseFrames.clear()
    }

    /**
     * After this call, parseResponseString ignores all frames until a new request is stored.
     */
    fun clearRequest() {
        clearData()
        commandRequest = null
    }

    /**
     * Full reset of the stored request, the listener and CanSignalSnapshot.
     */
    fun clear() {
        clearRequest()
        udsParserListener  = null
        CanSignalSnapshot.clear()
    }

    /**
     * Forwards the bytes only when the last TCP request type set was SEND_WIFI_DETAILS; otherwise
     * they are dropped without any callback.
     */
    fun sendResByteArrayOverTCP(byteArray: ByteArray) {
        if (tcpRequestType == TcpRequestType.SEND_WIFI_DETAILS) {
            udsParserListener?.onSendWifiDetails(byteArray)
        }
    }

    fun setTcpRequestType(requestType: TcpRequestType) {
        tcpRequestType = requestType
    }

}
