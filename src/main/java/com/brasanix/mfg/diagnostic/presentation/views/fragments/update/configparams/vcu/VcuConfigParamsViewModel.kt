/*
 * Runs a diagnostic screen that reads and writes VCU configuration over UDS and turns each reply
 * into a (label, value) pair for the UI. A read starts with readVcuConfigConfigData. The listener
 * decodes its multi-frame reply and then runs a timed sequence on viewModelScope: it posts each
 * feature flag, reads hyper charger status and the odometer, and walks the ten MCU and motor
 * temperature DIDs one reply at a time. Each request first registers a CommandRequest with
 * UdsParserEngine and then sends through vehicleActionUseCase. The listener's callbacks branch on
 * the type or command of the CommandRequest they receive, while progress and showError carry the
 * busy and failure state shared by all of these paths.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Service IDs in the CommandRequests follow UDS: "22" is ReadDataByIdentifier, used for every read
 * here, and "2E" is WriteDataByIdentifier, used for the hyper charger, odometer and customer mode
 * writes.
 */
class VcuConfigParamsViewModel (
    context: Context,
    override val vehicleActionUseCase: VehicleActionUseCase,
    override val getVinNoUseCase: GetVinNoUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase
) : VehicleViewModel(vehicleActionUseCase, getVinNoUseCase) {

    companion object {

        private val TAG = VcuConfigParamsViewModel::class.simpleName.toString()

        //config-params
        private const val VALUE_PRESENT = 1
        private const val VALUE_NOT_PRESENT = 0
        /**
         * The vehicle variant code sits at byte 0 of the multi-frame config payload. The highest
         * index read from that payload is POS_FIND_MY_SCOOTER (16), so the payload needs at least
         * 17 bytes.
         */
        private const val POS_VEHICLE_VARIANT = 0

        /**
         * Byte indices into the multi-frame config payload, except POS_HILL_HOLD, which is the
         * index in the single hill hold read response.
         */
        private const val POS_LIMP_HOME_MODE = 10
        private const val POS_REVERSE_MODE = 11
        private const val POS_CONFIG_HILL_HOLD = 12
        private const val POS_HILL_HOLD = 4
        private const val POS_GET_HOME_MODE = 13
        private const val POS_CRUISE_CONTROL = 14
        private const val POS_TAKE_ME_HOME_LIGHTS = 15
        private const val POS_FIND_MY_SCOOTER = 16


        // vcu param
        private const val VEHICLE_VARIANT = "Vehicle Variant"
        private const val LIMP_HOME_MODE = "Limp Home Mode"
        private const val REVERSE_MODE = "Reverse Mode"

        /**
         * HILL_HOLD labels both the flag at POS_CONFIG_HILL_HOLD in the config payload and the
         * separate hill hold read, so both paths update the same row.
         */
        private const val HILL_HOLD = "Hill Hold"
        private const val GET_HOME_MODE = "Get Home Mode"
        private const val CRUISE_CONTROL = "Cruise Control"
        private const val TAKE_ME_HOME_LIGHTS = "Take me Home lights"
        private const val FIND_MY_SCOOTER = "Find my scooter"
        private const val HYPER_CHARGE_STATUS = "Hyper Charger Status"
        private const val ODOMETER_READING = "Odometer Reading"

        private const val NA = "NA"
        private const val DEG = "deg"


        //Timer
        private const val ITERATE_DELAY_NEW = 1500L



        /**
         * ITERATE_DELAY spaces the feature flag posts in the config walk. ITERATE_DELAY_NEW spaces
         * the hyper charger, odometer and first MCU parameter requests that follow it.
         */
        private const val ITERATE_DELAY = 500L


    }


    /**
     * Guards onCompleteReadMultiFrame. Once the walk has set this to true, later multi-frame
     * completions are ignored, and the walk runs again only after something sets this back to
     * false.
     */
    var readMultiFrameRequest: Boolean = false

    /**
     * Read order for the MCU and motor thresholds. Each branch of onReadVcuMcuConfigValue names
     * the next index by hand, so adding, removing or reordering an entry also needs a matching
     * branch and a key in vcuConfigParams.
     */
    val vcuConfigList = arrayListOf(
        "0106", "0107", "0108", "0109", "010A",
        "010B", "010C", "010D", "010E", "010F"
    )

    /**
     * Maps each DID in vcuConfigList to its display label. getValue is used on it, so a DID
     * without a key here would throw.
     */
    private val vcuConfigParams = mapOf(
        "0106" to "MCU temperature threshold for transition to NORMAL mode",
        "0107" to "MCU temperature threshold for revival of MCU_WARN_NORMAL",
        "0108" to "MCU temperature threshold for transition to ECO mode",
        "0109" to "MCU temperature threshold for revival of MCU_WARN_ECO",
        "010A" to "MCU temperature threshold for transition to PARK mode",
        "010B" to "Motor temperature threshold for transition to NORMAL mode",
        "010C" to "Motor temperature threshold for revival of MOTOR_WARN_NORMAL",
        "010D" to "Motor temperature threshold for transition to ECO mode",
        "010E" to "Motor temperature threshold for revival of MCU_WARN_ECO",
        "010F" to "Motor temperature threshold for transition to PARK mode"
    )

    /**
     * Set to true when a request starts. It is cleared by the final "010F" reply, by
     * onCommandError, or by the onFailure callback of the methods that have one.
     */
    override val progress = SingleLiveData<Boolean>()

    override val selectedEcuCanId: EcuCanId
        get() = EcuCanId.VCU

    /**
     * These lazy delegates keep the constructor context and resolve the string on first read,
     * which is usually inside a listener callback.
     */
    internal val strNotPresent by lazy {
        context.getString(R.string.str_not_present)
    }

    internal val strPresent by lazy {
        context.getString(R.string.str_present)
    }

    private val strEnabled by lazy {
        context.getString(R.string.str_enabled)
    }

    private val strDisabled by lazy {
        context.getString(R.string.str_disabled)
    }


    /**
     * Carries one row update per post as (label, value). It is internal rather than private, so
     * other code in the module can post to it too.
     */
    internal val _vcuConfigParamsData = SingleLiveData<Pair<String, String>>()
    val vcuConfigParamsData: LiveData<Pair<String, String>> = _vcuConfigParamsData

    /**
     * This flag and the two below only ever receive true. Each marks that the engine reported the
     * matching write as executed.
     */
    private val _hyperChargerSetupData = SingleLiveData<Boolean>()
    val hyperChargerSetupData: LiveData<Boolean> = _hyperChargerSetupData

    private val _odometerSetupData = SingleLiveData<Boolean>()
    val odometerSetupData: LiveData<Boolean> = _odometerSetupData

    private val _customerModeSetupData = SingleLiveData<Boolean>()
    val customerModeSetupData: LiveData<Boolean> = _customerModeSetupData

    /**
     * Raised by onCommandError alongside clearing progress. Nothing in this class sets it back to
     * false.
     */
    override val showError = MutableLiveData<Boolean>()

    /**
     * Installs this view model's listener on the engine. The write methods call this themselves,
     * but readHyperChargeStatus and readOdometerValue rely on it already being in place.
     */
    override fun initUdsListener() {
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }

    private val udsParserListener = object : UdsParserListener {
        // Dispatches on the request type of the executed command. A null request is ignored, and
        // so is any type not named below.
        override fun onUdsCommandExecuted(request: CommandRequest?, byteArray: ByteArray) {

            AppLogger.i(TAG, "onUdsCommandExecute ${ByteHelper.toHexString(byteArray)}")

            request?.let {

                when {

                    it.udsRequestType == UdsRequestType.HYPER_CHARGER_STATUS -> {

                        // Only 0x00 and 0x01 map to a status. Any other first byte posts nothing,
                        // so the row keeps its old value.
                        when (byteArray[0]) {
                            0x00.toByte() -> {
                                _vcuConfigParamsData.postValue((Pair(HYPER_CHARGE_STATUS, strDisabled)))
                            }
                            0x01.toByte() -> {
                                _vcuConfigParamsData.postValue((Pair(HYPER_CHARGE_STATUS, strEnabled)))
                            }
                        }

                    }
                    // Enable and disable both use HYPER_CHARGER_REQUEST, so this signal does not
                    // say which of the two completed.
                    it.udsRequestType == UdsRequestType.HYPER_CHARGER_REQUEST -> {
                        _hyperChargerSetupData.postValue(true)
                    }
                    it.udsRequestType == UdsRequestType.ODOMETER_SETUP_REQUEST -> {
                        _odometerSetupData.postValue(true)
                    }

                    it.udsRequestType == UdsRequestType.CUSTOMER_MODE_SETUP_REQUEST -> {
                        _customerModeSetupData.postValue(true)
                    }

                    it.udsRequestType == UdsRequestType.ODOMETER_READ_REQUEST -> {
                        // The trailing zero (high) bytes are dropped and the rest reversed before
                        // decoding, e.g. E8 03 00 00 becomes 03 E8, which is read as 1000, and 00 10
                        // 00 00 becomes 10 00, read as 4096.
                        val responseByteArr = byteArray.dropLastWhile { it.toInt() == 0 }.reversed().toByteArray()
                        // An empty result covers both an empty reply and one made only of zero
                        // bytes, since dropLastWhile strips all of them. Both cases show "0".
                        if (responseByteArr.isNotEmpty())
                            _vcuConfigParamsData.postValue((Pair(ODOMETER_READING, ByteHelper.hexToDecimal(ByteHelper.toHexString(responseByteArr)).toString())))
                        else{
                            _vcuConfigParamsData.postValue((Pair(ODOMETER_READING, "0")))
                        }
                    }

                    it.udsRequestType == UdsRequestType.HILL_HOLD_ENABLE_READ_REQUEST -> {

                        AppLogger.i(TAG, "value for hill hold request ${ByteHelper.toHexString(byteArray)}")
                        // Hill hold is read from index 4, so this response needs at least 5
                        // bytes.
                        AppLogger.i(TAG, "present / not = ${byteArray[POS_HILL_HOLD].toInt()}")

                        // As with the hyper charger status, a byte other than 0x00 or 0x01 posts
                        // nothing.
                        when (byteArray[POS_HILL_HOLD]) {
                            0x00.toByte() -> {
                                _vcuConfigParamsData.postValue((Pair(HILL_HOLD, strNotPresent)))
                            }
                            0x01.toByte() -> {
                                _vcuConfigParamsData.postValue((Pair(HILL_HOLD, strPresent)))
                            }
                        }

                    }
                }
            }

        }

        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) {
            AppLogger.i(TAG, "onReceiveFirstFrame ${ByteHelper.toHexString(byteArray)}")

            // In ISO-TP, a first frame waits for a flow control frame before the ECU sends the
            // remaining consecutive frames. This reply lets onCompleteReadMultiFrame eventually
            // receive the whole payload.
            sendFlowControlRequest(UdsRequestType.MULTI_FRAME_REQUEST)
        }


        // each response posts its parameter and requests the next one in vcuConfigList
        override fun onReadVcuMcuConfigValue(request: CommandRequest?, byteArray: ByteArray) {

            AppLogger.i(TAG, "Got the data back here!!")

            request?.let {

                AppLogger.i(TAG, it.reqCommand)

                // Matches on the bare DID, because readMcuParameters stores vcuConfigDid as
                // reqCommand. readVcuConfigConfigDataAux instead stores "22" plus the DID, which
                // none of these branches match.
                when (it.reqCommand) {

                    "0106" -> {
                        val value = vcuConfigParams.getValue("0106")
                        // The reply bytes are read as one big-endian number. For example, a single
                        // byte 5A gives "90 deg" and 00 5A gives the same, while an empty reply
                        // shows NA.
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        // Each reply triggers the next read, so the chain advances only on
                        // replies. If a reply never arrives or onCommandError fires, the remaining
                        // DIDs are not read.
                        readMcuParameters(vcuConfigList[1])
                    }
                    "0107" -> {

                        val value = vcuConfigParams.getValue("0107")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[2])

                    }
                    "0108" -> {

                        val value = vcuConfigParams.getValue("0108")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[3])

                    }
                    "0109" -> {

                        val value = vcuConfigParams.getValue("0109")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[4])

                    }
                    "010A" -> {

                        val value = vcuConfigParams.getValue("010A")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[5])

                    }
                    "010B" -> {

                        val value = vcuConfigParams.getValue("010B")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[6])

                    }
                    "010C" -> {

                        val value = vcuConfigParams.getValue("010C")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[7])

                    }
                    "010D" -> {

                        val value = vcuConfigParams.getValue("010D")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[8])

                    }
                    "010E" -> {
                        val value = vcuConfigParams.getValue("010E")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA
                        _vcuConfigParamsData.postValue(Pair(value, param))
                        readMcuParameters(vcuConfigList[9])

                    }
                    "010F" -> {

                        val value = vcuConfigParams.getValue("010F")
                        val param =
                            if (byteArray.isNotEmpty()) "${ByteHelper.hexToDecimal(ByteHelper.toHexString(byteArray))} $DEG" else NA

                        // Last DID in the chain: progress is cleared here and no further read is
                        // requested.
                        progress.postValue(false)
                        _vcuConfigParamsData.postValue(Pair(value, param))

                    }

                    else -> {

                    }


                }

            }
        }

        // Decodes the config payload from readVcuConfigConfigData, then drives the rest of the
        // screen's reads in sequence. Because the coroutine runs on viewModelScope, the sequence
        // stops if the view model is cleared partway through.
        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType,
            responseBytes: Int,
            rawFrames: List<String>,
            byteArray: ByteArray
        ) {
            AppLogger.i(TAG, "onComplete read raw data ${ByteHelper.getCanInfo(byteArray)}")

            // An empty payload is skipped entirely, and so is any completion after the first.
            // Indices up to 16 are read below without a length check.
            if (!readMultiFrameRequest && byteArray.isNotEmpty()) {
                viewModelScope.launch {
                    readMultiFrameRequest = true

                    val value = byteArray[POS_VEHICLE_VARIANT]
                    // toInt() sign-extends the byte, so codes 0x80 and above reach getVehicleType
                    // as negative numbers (0x80 becomes -128).
                    val vehicleType = BindingUtils.getVehicleType(context, value.toInt())
                    _vcuConfigParamsData.postValue(Pair(VEHICLE_VARIANT, vehicleType))

                    // With LiveData's postValue, only the last of several values posted before the
                    // main thread runs is dispatched. Spacing the posts lets each label reach the
                    // observer.
                    delay(ITERATE_DELAY)

                    // limpHomeMode is reused for every flag below. Each flag follows the same
                    // rule: 0x00 is not present, 0x01 is present, and any other value posts
                    // nothing.
                    var limpHomeMode = byteArray[POS_LIMP_HOME_MODE]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(LIMP_HOME_MODE, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(LIMP_HOME_MODE, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)

                    limpHomeMode = byteArray[POS_REVERSE_MODE]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(REVERSE_MODE, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(REVERSE_MODE, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)

                    // Posts under HILL_HOLD, the same label the separate hill hold read uses.
                    limpHomeMode = byteArray[POS_CONFIG_HILL_HOLD]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(HILL_HOLD, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(HILL_HOLD, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)


                    limpHomeMode = byteArray[POS_GET_HOME_MODE]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(GET_HOME_MODE, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(GET_HOME_MODE, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)

                    limpHomeMode = byteArray[POS_CRUISE_CONTROL]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(CRUISE_CONTROL, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(CRUISE_CONTROL, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)

                    limpHomeMode = byteArray[POS_TAKE_ME_HOME_LIGHTS]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(TAKE_ME_HOME_LIGHTS, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(TAKE_ME_HOME_LIGHTS, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)

                    limpHomeMode = byteArray[POS_FIND_MY_SCOOTER]
                    when (limpHomeMode) {
                        0x00.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(FIND_MY_SCOOTER, strNotPresent))
                        }
                        0x01.toByte() -> {
                            _vcuConfigParamsData.postValue(Pair(FIND_MY_SCOOTER, strPresent))
                        }
                    }

                    delay(ITERATE_DELAY)

                    // The gaps separate consecutive requests, each of which first registers its
                    // own CommandRequest with the engine.
                    readHyperChargeStatus()

                    delay(ITERATE_DELAY_NEW)

                    readOdometerValue()


                    delay(ITERATE_DELAY_NEW)

                    // Starts the MCU/motor threshold chain. onReadVcuMcuConfigValue continues it
                    // from vcuConfigList[1] through "010F".
                    readMcuParameters(vcuConfigList[0])

                }


            }
        }

        // The error bytes are not inspected. Any command error ends the busy state and stops the
        // MCU chain, because no further read is requested.
        override fun onCommandError(byteArray: ByteArray) {
            progress.postValue(false)
            showError.postValue(true)
        }


    }


    /**
     * Sends a ReadDataByIdentifier for requestDid to the selected ECU under the given request
     * type. Neither send callback touches progress, so on a failed send it stays true until the
     * listener clears it.
     */
    fun readVcuConfigConfigDataAux(udsRequestType: UdsRequestType, requestDid: String) {
        progress.postValue(true)
        // The sent bytes come from getReqVcuConfigParamString, while reqCommand is "22" plus the
        // DID. The two are built separately.
        val requestCommand = UdsParserEngine.getReqVcuConfigParamString(
            selectedEcuCanId,
            requestDid
        )
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "22",
                udsRequestType,
                "22" + requestDid,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )

        vehicleActionUseCase.invoke(viewModelScope,
            params = requestCommand,
            onSuccess = {

            },
            onFailure = {

            }
        )
    }


    /**
     * Entry point for the whole read sequence. DID "0100" returns the multi-frame config payload
     * that onCompleteReadMultiFrame decodes.
     */
    fun readVcuConfigConfigData() {
        readVcuConfigConfigDataAux(UdsRequestType.VCU_READ_CONFIG_DATA_REQUEST, "0100")
    }

    /**
     * Reads one threshold DID. The bare DID becomes reqCommand, which is the key
     * onReadVcuMcuConfigValue switches on.
     */
    fun readMcuParameters(vcuConfigDid: String) {

        progress.postValue(true)

        val requestCommand = UdsParserEngine.getReqVcuConfigParamString(
            selectedEcuCanId, vcuConfigDid
        )
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "22",
                UdsRequestType.VCU_READ_MCU_CONFIG_DATA_REQUEST,
                vcuConfigDid,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )

        vehicleActionUseCase.invoke(viewModelScope,
            params = requestCommand,
            onSuccess = {
                AppLogger.i(TAG, "Success in sending the command")
            },
            onFailure = {
                AppLogger.i(TAG, "Failure in sending the command")
            }
        )
    }

    /**
     * Reads hyper charger status without setting progress, though a failed send clears it. A
     * successful send is logged through udsRequestDbUseCase under the label "Hyper Charger
     * Status".
     */
    fun readHyperChargeStatus() {

        val requestCommand = UdsParserEngine.getHyperChargeStatusReqString()

        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "22",
                UdsRequestType.HYPER_CHARGER_STATUS,
                requestCommand,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )


        vehicleActionUseCase.invoke(viewModelScope,
            params = UdsParserEngine.getCommandRequestString(
                selectedEcuCanId,
                requestCommand
            ),
            onSuccess = {
                val data = Models.UdsRequestData("Hyper Charger Status", requestCommand)

                udsRequestDbUseCase.invoke(
                    viewModelScope,
                    params = data
                )
            },
            onFailure = {
                progress.postValue(false)

            }
        )
    }

    /**
     * Writes the enable command and shows progress. Completion arrives as hyperChargerSetupData,
     * and each successful send is also recorded through udsRequestDbUseCase.
     */
    fun enableHyperCharger() {
        initUdsListener()

        progress.postValue(true)

        val requestCommand = UdsParserEngine.getHyperChargeEnableReqString()

        // Shares HYPER_CHARGER_REQUEST with disableHyperCharger, which is the type the listener
        // maps to hyperChargerSetupData.
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "2E",
                UdsRequestType.HYPER_CHARGER_REQUEST,
                requestCommand,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )


        vehicleActionUseCase.invoke(viewModelScope,
            params = UdsParserEngine.getCommandRequestString(
                selectedEcuCanId,
                requestCommand
            ),
            onSuccess = {
                val data = Models.UdsRequestData("Hyper Charger Enable", requestCommand)

                udsRequestDbUseCase.invoke(
                    viewModelScope,
                    params = data
                )
            },
            onFailure = {
                progress.postValue(false)

            }

        )
    }

    /**
     * Mirror of enableHyperCharger, using the disable command and a "Hyper Charger Disable"
     * record.
     */
    fun disableHyperCharger() {
        initUdsListener()

        progress.postValue(true)

        val requestCommand = UdsParserEngine.getHyperChargeDisableReqString()

        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "2E",
                UdsRequestType.HYPER_CHARGER_REQUEST,
                requestCommand,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )


        vehicleActionUseCase.invoke(viewModelScope,
            params = UdsParserEngine.getCommandRequestString(
                selectedEcuCanId,
                requestCommand
            ),
            onSuccess = {
                val data = Models.UdsRequestData("Hyper Charger Disable", requestCommand)

                udsRequestDbUseCase.invoke(
                    viewModelScope,
                    params = data
                )
            },
            onFailure = {
                progress.postValue(false)

            }

        )
    }

    /**
     * Writes a new odometer value as four little-endian bytes appended to the odometer setup
     * request. Completion is reported through odometerSetupData.
     */
    fun setUpOdometerReading(reading: Int) {

        initUdsListener()

        // reverse the byte order of the reading
        val valOne = reading.shr(24) and 0xFF
        val valTwo = reading.shr(16) and 0xFF
        val valThree = reading.shr(8) and 0xFF
        val valFour = reading and 0xFF

        // For 1000 (00 00 03 E8), valOne to valFour are 00, 00, 03 and E8, and the swapped value
        // is E8 03 00 00. The ODOMETER_READ_REQUEST branch undoes this by reversing the bytes.
        val result = (valFour shl 24) or (valThree shl 16) or (valTwo shl 8) or valOne

        // The four bytes always go out whole (8 hex digits), e.g. 1000 (reversed "E8030000") and
        // 4096 (reversed "00100000").
        val hexVal = ByteHelper.decimalToHex(result).padStart(8, '0')

        progress.postValue(true)

        // The eight hex digits of the value follow the setup request string directly, so the data
        // length is fixed at four bytes.
        val requestCommand = UdsParserEngine.getOdometerSetupReqString() + hexVal

        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "2E",
                UdsRequestType.ODOMETER_SETUP_REQUEST,
                requestCommand,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )

        // Unlike the other writes, this one builds its frame with getRequestString rather than
        // getCommandRequestString.
        vehicleActionUseCase.invoke(viewModelScope,
            params = UdsParserEngine.getRequestString(
                selectedEcuCanId,
                requestCommand,
                7,
                true
            ),
            onSuccess = {
                val data = Models.UdsRequestData("Odometer Setup Req", requestCommand)

                udsRequestDbUseCase.invoke(
                    viewModelScope,
                    params = data
                )
            },
            onFailure = {
                progress.postValue(false)

            }
        )
    }

    fun setUpCustomerMode() {
        initUdsListener()

        val requestCommand = UdsParserEngine.getCustomerModeSetupReqString()

        // EcuCanId.VCU is the same ECU as selectedEcuCanId. No progress is shown and send
        // results are ignored; completion is reported only through customerModeSetupData.
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "2E",
                UdsRequestType.CUSTOMER_MODE_SETUP_REQUEST,
                requestCommand,
                0,
                null,
                EcuCanId.VCU,
                24,
                null
            )
        )

        vehicleActionUseCase.invoke(viewModelScope,
            params = UdsParserEngine.getCommandRequestString(
                selectedEcuCanId,
                requestCommand
            ),
            onSuccess = {
            },
            onFailure = {
            }

        )
    }

    /**
     * Requests the odometer value, which the ODOMETER_READ_REQUEST branch decodes into the
     * "Odometer Reading" row. It does not install the listener or set progress, but a failed send
     * clears progress.
     */
    fun readOdometerValue() {
        val requestCommand = UdsParserEngine.getOdometerReadReqString()

        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "22",
                UdsRequestType.ODOMETER_READ_REQUEST,
                requestCommand,
                0,
                null,
                selectedEcuCanId,
                24,
                null
            )
        )


        vehicleActionUseCase.invoke(viewModelScope,
            params = UdsParserEngine.getCommandRequestString(
                selectedEcuCanId,
                requestCommand
            ),
            onSuccess = {
                val data = Models.UdsRequestData("Odometer Reading Req", requestCommand)

                udsRequestDbUseCase.invoke(
                    viewModelScope,
                    params = data
                )
            },
            onFailure = {
                progress.postValue(false)

            }
        )
    }


    /**
     * Detaches the listener from the engine. Nothing reaches this view model after this until
     * initUdsListener or one of the write methods installs it again.
     */
    fun clear() {
        UdsParserEngine.setUdsParserListener(null)
    }


}
