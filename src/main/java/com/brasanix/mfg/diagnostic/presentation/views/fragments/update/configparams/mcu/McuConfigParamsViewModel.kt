/*
 * Reads the motor controller's configuration parameters over UDS, one identifier at a time, and
 * publishes each decoded value as a label and text pair for the screen to show. The public start
 * call registers the listener with the parser engine and requests the first identifier. Each
 * response callback decodes its bytes, posts the results and then requests the next identifier, so
 * the reads form a chain B138, B137, B136, B132, B133, B131, B134 that ends after B134 or when a
 * send fails. The first three identifiers arrive as single frames and are matched by the request's
 * command, while the last four arrive as multi-frame responses and are matched through the
 * identifier stored in currentMcuConfigsDid. Raw values are two-byte counts with the later byte as
 * the high byte, scaled by 0.01 or 0.1 and suffixed with a unit.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.mcu

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Extends VehicleViewModel with the MCU as its target ECU. The vehicle action use case sends each
 * built request, and the request database use case records each request that was sent
 * successfully.
 */
class McuConfigParamsViewModel(
    override val vehicleActionUseCase: VehicleActionUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase,
    override val getVinNoUseCase: GetVinNoUseCase
) : VehicleViewModel(vehicleActionUseCase, getVinNoUseCase) {

    /**
     * Identifier of the most recent request, set just before sending. The multi-frame callback
     * receives no command request, so it relies on this field to tell which identifier's bytes it
     * holds. It must therefore be written before the send and stay unchanged until that response
     * has been handled. It is null until the first read.
     */
    private var currentMcuConfigsDid: String? = null
    /**
     * Display labels by identifier. Only B138 and B137 post these labels as they are; the other
     * identifiers split their payload into several values and post their own per-value labels. A
     * lookup of an absent key yields null, which is why the first element of the posted pair is
     * nullable.
     */
    private val mcuConfigParams = mapOf(
        "B138" to "Hyper Mode Torque Accel/Decel Time",
        "B137" to "Normal Mode Torque Accel/Decel Time",
        "B136" to "Reverse Torque Limit and Speed",
        "B132" to "Sports Torque Limit and Speed",
        "B133" to "Hyper Torque Limit and Speed",
        "B131" to "Normal Torque Limit and Speed",
        "B134" to "Limp Home Torque Limit and Speed"
    )
    /**
     * Fixed read order. Callbacks advance the chain by hard-coded index (1 after B138, 2 after
     * B137, 3 after B136, 4 after B132, 5 after B133, 6 after B131), so reordering or inserting
     * entries changes which identifier follows which, and each index must stay within the list's
     * seven entries.
     */
    val mcuConfigList = arrayListOf("B138", "B137", "B136", "B132", "B133", "B131", "B134")

    /**
     * Backing stream of label and formatted value pairs; each decoded parameter is posted as one
     * pair.
     */
    private val _mcuConfigParamsData = SingleLiveData<Pair<String?, String>>()
    /**
     * Read-only view of the same pairs, exposed to observers so only this view model can post.
     */
    val mcuConfigParamsData: LiveData<Pair<String?, String>> = _mcuConfigParamsData

    /**
     * Callbacks the parser engine invokes as frames arrive. Each callback that finishes decoding
     * also issues the next read, which is how the chain advances without any loop.
     */
    private val udsParserListener = object : UdsParserListener {
        // Called when the first frame of a multi-frame response arrives. Under ISO-TP the sender
        // waits for a flow-control frame before sending the consecutive frames, so the
        // flow-control request below is what lets the rest of the payload arrive and the
        // completion callback run.
        override fun onReceiveFirstFrame(
            udsRequestType: UdsRequestType,
            byteArray: ByteArray
        ) {
            AppLogger.i(TAG, "onReceiveFirstFrame ${ByteHelper.toHexString(byteArray)}")
            sendFlowControlRequest(UdsRequestType.MULTI_FRAME_REQUEST)
        }

        // Receives the reassembled multi-frame payload in byteArray. The request type passed in
        // comes from the request that produced this payload.
        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType,
            responseBytes: Int,
            rawFrames: List<String>,
            byteArray: ByteArray
        ) {
            Log.d(TAG, "onCompleteReadMultiFrame Mcu2nd Value ${ByteHelper.toHexString(byteArray)}")
            // Only MULTI_FRAME_REQUEST is decoded; any other type falls into the empty branch,
            // posts nothing and does not advance the chain.
            when (udsRequestType) {
                UdsRequestType.MULTI_FRAME_REQUEST -> {
                    // Dispatch uses the stored identifier rather than a request, because this
                    // callback gets no command request. Any identifier not listed here, including
                    // null, posts nothing and ends the chain.
                    when (currentMcuConfigsDid) {
                        "B132" -> {
                            // The posts run in a coroutine so they can be spaced with delay
                            // without blocking the callback. Each value is two bytes read with the
                            // higher index first, so the later byte is the high byte. With two hex
                            // digits per byte, 0x2C at index 1 and 0x01 at index 2 give 012C,
                            // which is 300, and 0.1 × 300 shows as 30.0 Hz. Bytes 1 through 16 are
                            // read and only an empty array is checked, so a non-empty payload
                            // needs at least 17 bytes.
                            viewModelScope.launch {
                                _mcuConfigParamsData.postValue(
                                    "Sports Turning speed 4" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[2]) + ByteHelper.toHex(byteArray[1]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                // LiveData's postValue keeps only the latest value when several
                                // are posted before the main thread dispatches them, so the 500 ms
                                // pause gives each pair time to reach the observer. Eight posts
                                // with seven pauses mean this identifier takes about 3.5 s before
                                // the next read starts.
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports torque Limit 4" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[4]) + ByteHelper.toHex(byteArray[3]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports Turning speed 3" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[6]) + ByteHelper.toHex(byteArray[5]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports torque Limit 3" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[8]) + ByteHelper.toHex(byteArray[7]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports Turning speed 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[10]) + ByteHelper.toHex(byteArray[9]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports torque Limit 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[12]) + ByteHelper.toHex(byteArray[11]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports Mode Speed Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[14]) + ByteHelper.toHex(byteArray[13]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Sports Mode Torque Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[16]) + ByteHelper.toHex(byteArray[15]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )

                                // Requests B133 only after all eight values have been posted. The
                                // read call also rewrites currentMcuConfigsDid, so the next
                                // completed payload is decoded with the Hyper labels.
                                readMcuConfigValue(mcuConfigList[4], UdsRequestType.MULTI_FRAME_REQUEST)
                            }
                        }

                        "B133" -> {
                            // B133 uses the same byte layout and scaling as B132: eight values
                            // from byte pairs (1,2) through (15,16), alternating a 0.1 Hz speed
                            // and a 0.1 % torque limit.
                            AppLogger.d(TAG, "byteArray ${ByteHelper.toHexString(byteArray)}")
                            viewModelScope.launch {
                                _mcuConfigParamsData.postValue(
                                    "Hyper Turning speed 4" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[2]) + ByteHelper.toHex(byteArray[1]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper torque Limit 4" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[4]) + ByteHelper.toHex(byteArray[3]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper Turning speed 3" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[6]) + ByteHelper.toHex(byteArray[5]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper torque Limit 3" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[8]) + ByteHelper.toHex(byteArray[7]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper Turning speed 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[10]) + ByteHelper.toHex(byteArray[9]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper torque Limit 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[12]) + ByteHelper.toHex(byteArray[11]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper Mode Speed Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[14]) + ByteHelper.toHex(byteArray[13]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Hyper Torque Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[16]) + ByteHelper.toHex(byteArray[15]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                // Advances to B131, again as a multi-frame read.
                                readMcuConfigValue(mcuConfigList[5], UdsRequestType.MULTI_FRAME_REQUEST)
                            }


                        }

                        "B131" -> {
                            // B131 repeats the eight-value layout. Its unit suffixes come from the
                            // Hertz and PERCENTAGE constants, which hold the same text as the
                            // literals used for B132 and B133.
                            AppLogger.d(TAG, "byteArray ${ByteHelper.toHexString(byteArray)}")
                            viewModelScope.launch {
                                _mcuConfigParamsData.postValue(
                                    "Normal Turning speed 4" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[2]) + ByteHelper.toHex(byteArray[1]))
                                        )} ${Hertz}"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal torque Limit 4" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[4]) + ByteHelper.toHex(byteArray[3]))
                                        )} ${PERCENTAGE}"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal Turning speed 3" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[6]) + ByteHelper.toHex(byteArray[5]))
                                        )} ${Hertz}"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal torque Limit 3" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[8]) + ByteHelper.toHex(byteArray[7]))
                                        )} $PERCENTAGE"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal Turning speed 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[10]) + ByteHelper.toHex(byteArray[9]))
                                        )} ${Hertz}"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal torque Limit 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[12]) + ByteHelper.toHex(byteArray[11]))
                                        )} ${PERCENTAGE}"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal Mode Speed Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[14]) + ByteHelper.toHex(byteArray[13]))
                                        )} ${Hertz}"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                _mcuConfigParamsData.postValue(
                                    "Normal Torque Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[16]) + ByteHelper.toHex(byteArray[15]))
                                        )} ${PERCENTAGE}"
                                    } else {
                                        NA
                                    })
                                )

                                // Requests B134, the last identifier in the list.
                                readMcuConfigValue(mcuConfigList[6], UdsRequestType.MULTI_FRAME_REQUEST)
                            }


                        }

                        "B134" -> {
                            // B134 carries four values in byte pairs (1,2) to (7,8), so a
                            // non-empty payload needs at least 9 bytes. No read follows, so the
                            // chain ends after the fourth post.
                            viewModelScope.launch {
                                /**
                                 * LimpHome Mode Speed 2
                                 */
                                _mcuConfigParamsData.postValue(
                                    "Limp Home Speed Limit 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[2]) + ByteHelper.toHex(byteArray[1]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                /**
                                 * LimpHome Mode Torque Limit 2
                                 */
                                _mcuConfigParamsData.postValue(
                                    "Limp Home Mode Torque Limit 2" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[4]) + ByteHelper.toHex(byteArray[3]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                /**
                                 * LimpHome Mode Speed Limit 1
                                 */
                                _mcuConfigParamsData.postValue(
                                    "Limp Home Speed Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[6]) + ByteHelper.toHex(byteArray[5]))
                                        )} Hz"
                                    } else {
                                        NA
                                    })
                                )
                                delay(500)
                                /**
                                 * LimpHome Mode Torque Limit 1
                                 */
                                _mcuConfigParamsData.postValue(
                                    "Limp Home Mode Torque Limit 1" to (if (byteArray.isNotEmpty()) {
                                        "${0.1 * ByteHelper.hexToDecimal(
                                            (ByteHelper.toHex(byteArray[8]) + ByteHelper.toHex(byteArray[7]))
                                        )} %"
                                    } else {
                                        NA
                                    })
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // Receives single-frame responses. Dispatch uses the command request's reqCommand, which
        // readMcuConfigValue set to the identifier. A null request, or an identifier not listed
        // here, posts nothing and stops the chain.
        override fun onReadMcuConfigValue(request: CommandRequest?, byteArray: ByteArray) {
            request?.let {
                AppLogger.i(TAG, it.reqCommand)
                when (it.reqCommand) {
                    "B138" -> {
                        // Single-frame values start at byte 0, with byte 1 as the high byte and
                        // byte 0 as the low one, scaled by 0.01 s. With two hex digits per byte,
                        // 0x96 at index 0 and 0x00 at index 1 form 0096, which is 150, and 0.01 ×
                        // 150 shows as 1.5 s. A non-empty payload needs at least two bytes.
                        _mcuConfigParamsData.postValue(
                            mcuConfigParams["B138"] to (if (byteArray.isNotEmpty()) {
                                AppLogger.d(TAG, "byteArray ${ByteHelper.toHexString(byteArray)}")
                                "${0.01 * ByteHelper.hexToDecimal(ByteHelper.toHex(byteArray[1]) + ByteHelper.toHex(byteArray[0]))} $UNIT_SECONDS"
                            } else {
                                NA
                            })
                        )
                        // The post comes before the next request, so B137 is read only after
                        // B138's value has been handed to the stream.
                        readMcuConfigValue(mcuConfigList[1], UdsRequestType.MCU_READ_SINGLE_FRAME_CONFIG_PARAM_REQUEST)
                    }

                    "B137" -> {
                        _mcuConfigParamsData.postValue(
                            mcuConfigParams["B137"] to (if (byteArray.isNotEmpty()) {
                                AppLogger.d(TAG, "byteArray ${ByteHelper.toHexString(byteArray)}")
                                "${0.01 * ByteHelper.hexToDecimal(ByteHelper.toHex(byteArray[1]) + ByteHelper.toHex(byteArray[0]))} $UNIT_SECONDS"
                            } else {
                                NA
                            })
                        )
                        // B136 is still read as a single frame and comes back through this same
                        // callback.
                        readMcuConfigValue(mcuConfigList[2], UdsRequestType.MCU_READ_SINGLE_FRAME_CONFIG_PARAM_REQUEST)
                    }

                    "B136" -> {
                        // B136 holds two values: a 0.1 Hz reverse speed in bytes 0 and 1, and a
                        // 0.1 % torque limit in bytes 2 and 3. A non-empty payload therefore needs
                        // at least four bytes. The coroutine lets the second post wait 500 ms
                        // after the first.
                        viewModelScope.launch {
                            _mcuConfigParamsData.postValue(
                                "Reverse Mode Speed Limit" to (if (byteArray.isNotEmpty()) {
                                    AppLogger.d(TAG, "byteArray ${ByteHelper.toHexString(byteArray)}")
                                    "${0.1 * ByteHelper.hexToDecimal((ByteHelper.toHex(byteArray[1]) + ByteHelper.toHex(byteArray[0])))} $Hertz"
                                } else {
                                    NA
                                })
                            )
                            delay(500)
                            _mcuConfigParamsData.postValue(
                                "Reverse Mode Torque Limit" to (if (byteArray.isNotEmpty()) {
                                    AppLogger.d(TAG, "byteArray ${ByteHelper.toHexString(byteArray)}")
                                    "${0.1 * ByteHelper.hexToDecimal((ByteHelper.toHex(byteArray[3]) + ByteHelper.toHex(byteArray[2])))} ${PERCENTAGE}"
                                } else {
                                    NA
                                })
                            )
                            // Switches to multi-frame reads from B132 onward. From here on,
                            // responses come through onReceiveFirstFrame and
                            // onCompleteReadMultiFrame instead of this callback.
                            readMcuConfigValue(mcuConfigList[3], UdsRequestType.MULTI_FRAME_REQUEST)
                        }


                    }
                }
            }
        }
    }

    /**
     * Target ECU reported to the base view model; the requests below also pass EcuCanId.MCU
     * directly.
     */
    override val selectedEcuCanId: EcuCanId get() = EcuCanId.MCU

    /**
     * Initializes the UDS listener.
     */
    override fun initUdsListener() {
        // Responses reach the callbacks above only after this registration; clear removes it
        // again.
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    /**
     * Entry point for a full read. It registers the listener first so the response to the first
     * request is not missed, then starts the chain with B138 as a single-frame read. Calling it
     * again restarts the chain from B138.
     */
    fun readMcuConfigValue() {
        initUdsListener()
        readMcuConfigValue(mcuConfigList[0], UdsRequestType.MCU_READ_SINGLE_FRAME_CONFIG_PARAM_REQUEST)
    }

    /**
     * Sends one read request and returns without waiting; the result arrives later through the
     * listener.
     */
    private fun readMcuConfigValue(
        mcuConfigDid: String, udsRequestType: UdsRequestType
    ) {
        // Stored before the send so that a multi-frame response still finds the right identifier
        // when it completes.
        currentMcuConfigsDid = mcuConfigDid
        // Builds the request text for this identifier, addressed to the MCU; this is what the use
        // case transmits.
        val command = UdsParserEngine.getReqMcuConfigParamString(EcuCanId.MCU, mcuConfigDid)
        // Service 22 is the UDS ReadDataByIdentifier service. The request type is paired with the
        // single-frame or multi-frame path in the callbacks, and reqCommand carries the identifier
        // back into onReadMcuConfigValue.
        val commandRequest = CommandRequest("22", udsRequestType, reqCommand = mcuConfigDid, ecuCanId = EcuCanId.MCU)
        // Handed to the engine before the command is sent, so it is already in place when the
        // response is parsed.
        UdsParserEngine.setCommandRequest(commandRequest)
        vehicleActionUseCase.invoke(
            viewModelScope,
            command,
            {
                // On a successful send, records the request under a fixed label together with the
                // engine's text for this identifier.
                udsRequestDbUseCase.invoke(
                    viewModelScope,
                    Models.UdsRequestData(
                        "Read Mcu Config Params",
                        UdsParserEngine.getMcuConfigParamsString(mcuConfigDid)
                    )
                )

            },
            {
                // A failed send is only logged. Because each next read is issued from a response
                // callback, the chain stops here, and neither a value nor NA is posted for the
                // remaining identifiers.
                AppLogger.i(TAG, "Failure in sending the command")
            }
        )
    }

    fun clear() {
        // Detaches the listener so later responses are no longer delivered here. Coroutines
        // already launched in viewModelScope keep posting their values. A read they start still
        // sends its request, but that response is no longer handled here.
        UdsParserEngine.setUdsParserListener(null)
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        internal val TAG: String = McuConfigParamsViewModel::class.simpleName.toString()

        /**
         * Posted in place of a value whenever a response's byte array is empty.
         */
        private const val NA = "NA"
        private const val MIN = "mins"
        private const val UNIT_AH = "Ah"
        private const val UNIT_LG = "LG"
        private const val SAMSUNG = "SAMSUNG"
        /**
         * Hertz, PERCENTAGE and UNIT_SECONDS are the unit suffixes appended to decoded values.
         */
        private const val Hertz = "Hz"
        private const val PERCENTAGE = "%"
        private const val UNIT_SECONDS = "s"
        private const val UNIT_DEGREE = "deg"
        private const val MODE_P_LABEL = "P"
        private const val UNIT_MILLIVOLT = "mV"
        private const val RESOLUTION_S = 0.01
        private const val RESOLUTION_AH = 0.1
        private const val RESOLUTION_FIVE = 5
    }
}
