/*
 * Reads a fixed set of battery management system configuration parameters over UDS, one after
 * another, and publishes each one as a pair of display label and formatted value.
 * readBmsConfigValues sends the first identifier in bmsConfigList through readBmsConfigValue. That
 * method registers a CommandRequest with UdsParserEngine, sends the request through
 * vehicleActionUseCase and, on success, records it with udsRequestDbUseCase. Each reply arrives in
 * udsParserListener, whose branch for that identifier decodes the bytes, posts the pair to
 * bmsConfigParamsData and sends the read for the next identifier, so replies drive the whole
 * sequence. initUdsListener has to run before the first read, and clear detaches the listener so
 * no further reads are chained.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.bms

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger

/**
 * Keeps no counter for the read sequence: the current position is encoded only in the list index
 * that each listener branch requests next.
 */
class BmsConfigParamsViewModel(
    private val vehicleActionUseCase: VehicleActionUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase
) : BaseViewModel() {

    /**
     * Maps each data identifier to the label shown beside its value. Every branch looks its label
     * up with getValue, which throws if the key is absent, so any identifier added to
     * bmsConfigList and to the listener needs an entry here too.
     */
    private val bmsConfigParams = mapOf(
        "E4BA" to "Number Of Parallel Cells In a Pack",
        "E4C0" to "Usable Capacity For Each Cell",
        "E45C" to "Under Voltage Warning",
        "E45F" to "Under Voltage Resume Limit",
        "E460" to "Under Voltage Error Limit",
        "E4C5" to "Charge End Limit",
        "E457" to "Over Voltage Charge Error Limit",
        "E4C4" to "CC End Limit",
        "E456" to "Over Voltage Error Heal Limit",
        "E4C3" to "Cell Make",
        "E467" to "Discharge Battery Temperature Warning",
        "E468" to "Discharge Battery Temperature Warning Rise",
        "E464" to "Charger Battery Temperature Warning Rise",
        "E440" to "PDU Temperature Warning Delta",
        "E44A" to "PDU Temperature Error",
        "E44D" to "PDU Temperature Cut Off",
        "E4A4" to "CV charging cutoff timer",
        "E4A8" to "Sleep Battery Temperature Warning",
        "E4A9" to "Sleep Battery Temperature Warning Rise",
        "E4A3" to "Cell min deviation warning",
        "E4AA" to "Voltage Diff for Complimentary Spike",
        "E4D1" to "Discharge mode current limit",
        "E4B8" to "Regen Fault SOC limit",
        "E41D" to "Regen Fault Temperature limit",
        "E41F" to "Over Current Charge Fault Current Threshold",
        "E473" to "Short Circuit Error Count to set Permanent fault",
        "E422" to "Over Voltage Error Count to set Permanent fault",
        "E436" to "Cell Dip Fault Count to Set Error",
        "E435" to "Cell Complementary Spike Detection to Set Error",
        "E412" to "PDU Temperature Rise CutOff",
        "E413" to "Battery Over Temperature CutOff",
        "E469" to "Discharger Battery Temperature Error",
        "E462" to "Over temperature charge warning",
        "E465" to "Charge Battery Temperature Error",
        "E449" to "PDU temperature - warning threshold"
    )

    /**
     * Read order of the identifiers. Only index 0 is requested directly. Every later position is
     * reached because the branch for the previous identifier requests the next index by a
     * hard-coded number, so reordering this list means updating those indices. A new identifier
     * appended at the end is never read unless the E449 branch is made to request it.
     */
    val bmsConfigList = arrayListOf(
        "E4BA",
        "E4C0",
        "E45C",
        "E45F",
        "E460",
        "E4C5",
        "E457",
        "E4C4",
        "E456",
        "E4C3",
        "E467",
        "E468",
        "E464",
        "E440",
        "E44A",
        "E44D",
        "E4A4",
        "E4A8",
        "E4A9",
        "E4A3",
        "E4AA",
        "E4D1",
        "E4B8",
        "E41D",
        "E41F",
        "E473", "E422", "E436", "E435", "E412", "E413", "E469", "E462", "E465", "E449"
    )

    /**
     * postValue can be called from any thread, so the reply callback does not need to switch to
     * the main thread before publishing a pair.
     */
    private val _bmsConfigParamsData: SingleLiveData<Pair<String, String>> = SingleLiveData()
    /**
     * Read-only view for the UI; observers receive one label and value pair per decoded parameter,
     * in the order the chain reads them.
     */
    val bmsConfigParamsData: LiveData<Pair<String, String>> = _bmsConfigParamsData

    /**
     * Only receives replies after initUdsListener has registered it with UdsParserEngine.
     */
    private val udsParserListener = object : UdsParserListener {

        // A null commandRequest skips every branch, including the next read, so the chain stops
        // there; only the final log call still runs. An empty byteArray yields NOT_AVAILABLE but
        // still advances to the next identifier.
        override fun onReadBmsConfigValue(commandRequest: CommandRequest?, byteArray: ByteArray) {
            commandRequest?.apply {
                // Logs only the identifier before decoding; the call after the block logs it again
                // together with the payload.
                AppLogger.i(TAG, reqCommand)
                // Branches are keyed by the same identifiers as bmsConfigList. Every branch except
                // E449 ends by requesting the identifier at the next list index, which keeps the
                // sequence going. An identifier with no branch falls into the empty else and ends
                // the chain.
                when (reqCommand) {
                    "E4BA" -> {
                        // The literal must match a key in bmsConfigParams exactly, or getValue
                        // throws before anything is posted.
                        val paramName = bmsConfigParams.getValue("E4BA")
                        // An empty payload still produces a post, with NOT_AVAILABLE as the value,
                        // so the UI gets a row for every parameter that replied.
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // Only the first byte is converted here, and any further payload bytes
                            // are ignored; the other branches convert the whole payload with
                            // toHexString.
                            var hexValue = ByteHelper.hexToDecimal(ByteHelper.toHex(byteArray[0]))
                            "$hexValue $PARALLEL_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        // The pair is posted before the next read is sent, so each value is
                        // published before the following request goes out.
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 1 is E4C0.
                        readBmsConfigValue(bmsConfigList[1])
                    }
                    "E4C0" -> {
                        val paramName = bmsConfigParams.getValue("E4C0")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // The whole payload is converted as a single number rather than byte
                            // by byte.
                            val hexString = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            // Scaling by RESOLUTION_AH (0.01) produces a Double, so a converted
                            // 350 becomes 3.5 and shows as 3.5 Ah. Whole results keep a trailing
                            // .0, so a converted 100 shows as 1.0 Ah.
                            val decimalToString = hexString.toDouble() * RESOLUTION_AH
                            "$decimalToString $AMP_HOUR_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[2])
                    }
                    "E45C" -> {
                        // This local step of 5 has the same value as RESOLUTION_FIVE. Each raw
                        // unit is 5 mV, so a converted 640 shows as 3200 mV.
                        val resolutionVoltage = 5
                        val paramName = bmsConfigParams.getValue("E45C")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            // Integer multiplication, so the displayed millivolt value has no
                            // fractional part.
                            val voltage = hexValue * resolutionVoltage
                            "$voltage $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[3])
                    }
                    "E45F" -> {
                        val paramName = bmsConfigParams.getValue("E45F")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            // Uses the same 5 mV step through the shared constant; a converted 700
                            // gives 3500 mV.
                            val voltage = hexValue * RESOLUTION_FIVE
                            "$voltage $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 4 is E460.
                        readBmsConfigValue(bmsConfigList[4])
                    }
                    "E460" -> {
                        val paramName = bmsConfigParams.getValue("E460")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            // Uses the same conversion as E45F; a converted 500 gives 2500 mV.
                            val voltage = hexValue * RESOLUTION_FIVE
                            "$voltage $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 5 is E4C5.
                        readBmsConfigValue(bmsConfigList[5])
                    }
                    "E4C5" -> {
                        // A scale of 1 leaves the converted number unchanged, so it is shown as is
                        // with the mV suffix; a converted 4150 shows as 4150 mV.
                        val resolutionCurrent = 1
                        val paramName = bmsConfigParams.getValue("E4C5")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            val volt = hexValue * resolutionCurrent
                            "$volt $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 6 is E457, not E4C4. The branches below appear in a different
                        // order from the list, but each one requests the identifier that follows
                        // it in bmsConfigList.
                        readBmsConfigValue(bmsConfigList[6])
                    }
                    "E4C4" -> {
                        val resolutionCurrent = 1
                        val paramName = bmsConfigParams.getValue("E4C4")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            // Uses the same unscaled conversion as E4C5.
                            val volt = hexValue * resolutionCurrent
                            "$volt $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // E4C4 sits at index 7, so it hands over to index 8, E456.
                        readBmsConfigValue(bmsConfigList[8])
                    }
                    "E457" -> {
                        val paramName = bmsConfigParams.getValue("E457")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            val volt = hexValue * RESOLUTION_FIVE
                            "$volt $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // E457 sits at index 6 and hands over to index 7, E4C4, which is the
                        // branch written above it.
                        readBmsConfigValue(bmsConfigList[7])
                    }
                    "E456" -> {
                        val paramName = bmsConfigParams.getValue("E456")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            // With the shared 5 mV step, a converted 820 gives 4100 mV.
                            val volt = hexValue * RESOLUTION_FIVE
                            "$volt $MILLIVOLT_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 9 is E4C3.
                        readBmsConfigValue(bmsConfigList[9])
                    }
                    "E4C3" -> {
                        val paramName = bmsConfigParams.getValue("E4C3")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // The cell make is a code, not a measurement. A value of 0 maps to
                            // SAMSUNG, 1 maps to LG, and any other value gives NOT_AVAILABLE, the
                            // same text used for an empty payload.
                            when (ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))) {
                                0 -> {
                                    SAMSUNG
                                }
                                1 -> {
                                    LG_MAKE
                                }
                                else -> {
                                    NOT_AVAILABLE
                                }
                            }
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // The chain advances even when the make code is unrecognised, because NA
                        // is only a display value here.
                        readBmsConfigValue(bmsConfigList[10])
                    }
                    "E467" -> {
                        val paramName = bmsConfigParams.getValue("E467")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // Temperatures are shown unscaled with DEGREE_UNIT; a converted 45
                            // shows as 45 deg.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 11 is E468.
                        readBmsConfigValue(bmsConfigList[11])
                    }
                    "E468" -> {
                        val paramName = bmsConfigParams.getValue("E468")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 12 is E464.
                        readBmsConfigValue(bmsConfigList[12])
                    }
                    "E464" -> {
                        val paramName = bmsConfigParams.getValue("E464")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 13 is E440.
                        readBmsConfigValue(bmsConfigList[13])
                    }
                    "E440" -> {
                        val paramName = bmsConfigParams.getValue("E440")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 14 is E44A.
                        readBmsConfigValue(bmsConfigList[14])
                    }
                    "E44A" -> {
                        val paramName = bmsConfigParams.getValue("E44A")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[15])
                    }
                    "E44D" -> {
                        val paramName = bmsConfigParams.getValue("E44D")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // Shown unscaled with DEGREE_UNIT, like the other temperature
                            // parameters.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 16 is E4A4, the only parameter shown in minutes.
                        readBmsConfigValue(bmsConfigList[16])
                    }
                    "E4A4" -> {
                        val paramName = bmsConfigParams.getValue("E4A4")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // The timer is shown unscaled with the mins suffix; a converted 30
                            // shows as 30 mins.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $MIN"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 17 is E4A8.
                        readBmsConfigValue(bmsConfigList[17])
                    }
                    "E4A8" -> {
                        val paramName = bmsConfigParams.getValue("E4A8")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[18])
                    }
                    "E4A9" -> {
                        val paramName = bmsConfigParams.getValue("E4A9")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 19 is E4A3, the first of several parameters displayed without a
                        // unit.
                        readBmsConfigValue(bmsConfigList[19])
                    }

                    "E4A3" -> {
                        val paramName = bmsConfigParams.getValue("E4A3")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // No unit is appended and no scaling is applied; the string is just
                            // the converted number, so 20 shows as 20.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[20])
                    }
                    "E4AA" -> {
                        val paramName = bmsConfigParams.getValue("E4AA")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // Unitless, unscaled value, shown exactly as converted.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[21])
                    }
                    "E4D1" -> {
                        val paramName = bmsConfigParams.getValue("E4D1")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // No unit is appended; a converted 150 shows as 150.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[22])
                    }
                    "E4B8" -> {
                        val paramName = bmsConfigParams.getValue("E4B8")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 23 is E41D, which switches back to a degree value.
                        readBmsConfigValue(bmsConfigList[23])
                    }
                    "E41D" -> {
                        val paramName = bmsConfigParams.getValue("E41D")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 24 is E41F.
                        readBmsConfigValue(bmsConfigList[24])
                    }

                    "E41F" -> {
                        val paramName = bmsConfigParams.getValue("E41F")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // Shown as a bare number with no unit or scaling.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[25])
                    }
                    "E473" -> {
                        val paramName = bmsConfigParams.getValue("E473")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // This count is shown as the plain converted number.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 26 is E422.
                        readBmsConfigValue(bmsConfigList[26])
                    }
                    "E422" -> {
                        val paramName = bmsConfigParams.getValue("E422")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[27])
                    }
                    "E436" -> {
                        val paramName = bmsConfigParams.getValue("E436")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 28 is E435.
                        readBmsConfigValue(bmsConfigList[28])
                    }
                    "E435" -> {
                        val paramName = bmsConfigParams.getValue("E435")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[29])
                    }
                    "E412" -> {
                        val paramName = bmsConfigParams.getValue("E412")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            // Temperature cut-off, shown unscaled with DEGREE_UNIT.
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[30])
                    }
                    "E413" -> {
                        val paramName = bmsConfigParams.getValue("E413")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 31 is E469.
                        readBmsConfigValue(bmsConfigList[31])
                    }
                    "E469" -> {
                        val paramName = bmsConfigParams.getValue("E469")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        readBmsConfigValue(bmsConfigList[32])
                    }
                    "E462" -> {
                        val paramName = bmsConfigParams.getValue("E462")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 33 is E465.
                        readBmsConfigValue(bmsConfigList[33])
                    }
                    "E465" -> {
                        val paramName = bmsConfigParams.getValue("E465")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                        // Index 34 is E449, the last list entry.
                        readBmsConfigValue(bmsConfigList[34])
                    }
                    "E449" -> {
                        val paramName = bmsConfigParams.getValue("E449")
                        val paramValue = if (byteArray.isNotEmpty()) {
                            val hexValue = ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))
                            "$hexValue $DEGREE_UNIT"
                        } else {
                            NOT_AVAILABLE
                        }
                        // E449 is the last entry and requests nothing further, so the read
                        // sequence ends after this value is posted.
                        _bmsConfigParamsData.postValue(Pair(paramName, paramValue))
                    }
                    else -> {
                    }
                }
            }
            // Runs for every callback, including a null request or an identifier with no branch,
            // and logs the identifier with the payload as hex.
            AppLogger.i(TAG, "onReadBmsConfigValue: ${commandRequest?.reqCommand} ----> ${ByteHelper.toHexString(byteArray)}")
        }
    }

    /**
     * Entry point for the UI. Nothing tracks whether a sequence is already running, so each call
     * sends the read for index 0 again.
     */
    fun readBmsConfigValues() {
        readBmsConfigValue(bmsConfigList[0])
    }

    /**
     * Sends a single read for one identifier; the reply is handled asynchronously by
     * udsParserListener, not by this method.
     */
    private fun readBmsConfigValue(bmsConfigDid: String) {
        // Builds the raw request string for the BMS ECU and this identifier; vehicleActionUseCase
        // is what sends it.
        val requestCommand: String = UdsParserEngine.getReqBmsConfigParamString(
            EcuCanId.BMS, bmsConfigDid
        )
        // Registered before sending, so the CommandRequest handed back to the listener carries
        // this identifier in reqCommand, which selects the decoding branch. Service id 22 is the
        // UDS ReadDataByIdentifier service.
        UdsParserEngine.setCommandRequest(
            commandRequest = CommandRequest(
                reqServiceId = "22",
                udsRequestType = UdsRequestType.BMS_READ_CONFIG_PARAM_REQUEST,
                reqCommand = bmsConfigDid, ecuId = EcuCanId.BMS
            )
        )
        // Only a success callback is supplied. On success the request is stored under a fixed
        // label together with the string from getBmsConfigParamsString for this identifier. The
        // next read is not issued here but from the listener once the reply has been parsed.
        invoke(vehicleActionUseCase, requestCommand, onSuccess = {
            val udsRequest = Models.UdsRequestData(
                "Read Bms Config Params", UdsParserEngine.getBmsConfigParamsString(bmsConfigDid)
            )
            udsRequestDbUseCase.invoke(viewModelScope, udsRequest)
        })
    }

    /**
     * Must be called before readBmsConfigValues. Without it, replies are not delivered to
     * udsParserListener, so nothing is posted and the chain does not get past the first read.
     */
    fun initUdsListener() {
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    fun clear() {
        // Passing null detaches the listener. A reply that arrives afterwards no longer triggers
        // the next read, so the sequence stops.
        UdsParserEngine.setUdsParserListener(null)
    }

    companion object {
        /**
         * The class's simple name, used as the tag for both log calls in the listener.
         */
        private val TAG = BmsConfigParamsViewModel::class.java.simpleName

        //Units
        private const val NOT_AVAILABLE = "NA"
        /**
         * Unit suffixes are appended after a space to the decoded number; this one is used only by
         * E4C0.
         */
        private const val AMP_HOUR_UNIT = "Ah"
        /**
         * Suffix used only for the parallel-cell count read from E4BA.
         */
        private const val PARALLEL_UNIT = "P"
        private const val MILLIVOLT_UNIT = "mV"
        /**
         * Suffix used only by the E4A4 timer.
         */
        private const val MIN = "mins"
        /**
         * Suffix shared by every temperature parameter, which are all shown unscaled.
         */
        private const val DEGREE_UNIT = "deg"

        /**
         * Display text for cell make code 0 in the E4C3 branch.
         */
        private const val SAMSUNG = "SAMSUNG"
        /**
         * Display text for cell make code 1 in the E4C3 branch.
         */
        private const val LG_MAKE = "LG"

        //Resolution
        private const val RESOLUTION_AH = 0.01
        /**
         * Step of 5 mV per raw unit, used for E45F, E460, E457 and E456; E45C uses an equal local
         * value.
         */
        private const val RESOLUTION_FIVE = 5

    }
}
