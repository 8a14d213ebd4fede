/*
 * Runs a UDS diagnostic session with one vehicle ECU and exposes its test commands and routines to
 * a subclass screen. sendExtendedRequest opens the session and registers udsParserListener with
 * UdsParserEngine. From then on, the engine's callbacks drive the rest: for the MCU a one-time
 * hard reset, then seed request, key generation, key delivery, and finally loading the command
 * list from the ODX data. Each command method registers a CommandRequest with the engine before
 * sending its frame. Replies come back through the listener, which clears progress and forwards
 * the bytes to the abstract onDone hooks. selectedEcuCanId, ecuEntity and mcuReset are shared
 * state that those callbacks read, so they must be set before the matching request goes out.
 */
package com.brasanix.mfg.grpc.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.RoutineResultStatus
import com.brasanix.dataparserengine.uds.data.RoutineStartStatus
import com.brasanix.dataparserengine.uds.data.RoutineStopStatus
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.data.UdsRoutineControl
import com.brasanix.dataparserengine.uds.data.UdsSeedRequest
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.dataparserengine.uds.domain.EcuEntitiesList
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.dataparserengine.uds.domain.RoutineParam
import com.brasanix.dataparserengine.uds.helpers.SeedKeyAlgoHelper
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.R
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Subclasses supply the display hooks, and the ODX command list comes from ecuDataJsonUseCase.
 * Call loadOdxJson before any seed exchange finishes, because loadEcuCommandsByEcuId reads the
 * list it stores and shows nothing while it is null.
 */
abstract class VehicleEcuTestViewModel(
    override val vehicleActionUseCase : VehicleActionUseCase,
    override val getVinNoUseCase: GetVinNoUseCase,
    private val ecuDataJsonUseCase: FetchJsonClassUseCase<EcuEntitiesList>,
    private val foreverFlowUseCase : ForeverFlowUseCase,
) : VehicleViewModel(vehicleActionUseCase,getVinNoUseCase) {

    companion object{
        private val TAG = VehicleEcuTestViewModel::class.simpleName.toString()
        /**
         * Cycle time in milliseconds handed to foreverFlowUseCase when the tester-present loop
         * starts.
         */
        private const val TESTER_PRESENT_CYCLE_TIME = 4000L
        /**
         * Milliseconds to wait after a hard reset before reopening the extended session.
         */
        private const val AFTER_RESET_DELAY = 1000L
        /**
         * Routine parameters whose dataType equals this text are mapped through getRoutineStatus;
         * all others keep their plain numeric text.
         */
        private const val ROUTINE_STATUS_DATA_TYPE = "TextTable"
    }

    /**
     * Read by every request builder and listener callback, so changing it mid-exchange makes later
     * replies be handled for the new ECU.
     */
    override var selectedEcuCanId: EcuCanId = EcuCanId.BMS
    /**
     * commandStatus is not written anywhere in this class. progress is set true when a request is
     * sent and false on each reply or failure path, and showError mirrors whether the last command
     * reply was an error.
     */
    val commandStatus  = MutableLiveData<Boolean>()
    override val progress  = MutableLiveData<Boolean>()
    override val showError  = MutableLiveData<Boolean>()
    /**
     * Filled only by loadOdxJson; null until the ODX file is parsed.
     */
    private var ecuEntitiesList: EcuEntitiesList? = null
    /**
     * The command the user has selected. On the MCU its routines list, built in
     * loadEcuCommandsByEcuId, is where getRoutineStart, getRoutineStop and getRoutineResult look.
     */
    var ecuEntity: EcuEntity? = null
    /**
     * Rebuilt on every routine reply and passed to onDoneRoutineSuccess.
     */
    private var routineParamList = mutableListOf<RoutineParam>()

    /**
     * Scope of the tester-present loop, recreated by startTesterPresent and cancelled by
     * stopTesterPresent and onCleared.
     */
    private var scope : CoroutineScope? = null
    /**
     * True once the MCU has been hard reset in the current session setup. onEnteredExtendedSession
     * reads it to choose between resetting and asking for the seed.
     */
    private var mcuReset = false

    /**
     * Called from loadEcuCommandsByEcuId with the filtered, and for the MCU grouped, command list.
     * It may be null if the ODX data was not loaded.
     */
    abstract fun showCommands(commandsList: List<EcuEntity>?)
    abstract fun onDoneRefresh(byteArray: ByteArray)
    abstract fun onDoneExecute(byteArray: ByteArray)
    abstract fun onDoneReturnControl(byteArray: ByteArray)
    /**
     * Receives the raw reply and the decoded parameter list for the routine request type that
     * produced it.
     */
    abstract fun onDoneRoutineSuccess(
        udsRequestType: UdsRequestType,
        byteArray: ByteArray,
        routineParamList: MutableList<RoutineParam>
    )

    /**
     * Installed into UdsParserEngine by initUdsListener. Its callbacks are the only way replies
     * reach this view model, and several of them trigger the next request in the session sequence.
     */
    private val udsParserListener = object : UdsParserListener{

        override fun onSentSeedToServer(ecuCanId: EcuCanId) {
            AppLogger.d(TAG, "seed sent to server")
            // Seed handling is finished at this point, so the ECU's command list is shown next.
            loadEcuCommandsByEcuId(ecuCanId)
        }

        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) {
            AppLogger.i(TAG, "onReceiveFirstFrame " + ByteHelper.toHexString(byteArray))
            // A multi-frame seed reply needs a flow-control frame before the ECU sends the rest.
            // Other request types get no flow control from here.
            if (udsRequestType == UdsRequestType.SEED) {
                sendFlowControlRequest(UdsRequestType.SEED)
            }

        }

        override fun onCompleteReadMultiFrame(udsRequestType: UdsRequestType, responseBytes: Int, rawFrames: List<String>, byteArray: ByteArray) {

            if (udsRequestType == UdsRequestType.SEED) {
                // Only the first 8 bytes are kept as the seed, so onReceivedSeed always takes its
                // multi-frame write branch on this path.
                val seedArray = byteArray.copyOfRange(0,8)
                AppLogger.i(TAG, "Successfully received all frames data " + ByteHelper.toHexString(seedArray))
                onReceivedSeed(seedArray, selectedEcuCanId)
            }

        }

        override fun onReceiveFlowControl(request: CommandRequest?, writeFrameDelay: Long) {
            AppLogger.i(TAG, "onReceiveFlowControl writeFrameDelay $writeFrameDelay")
            // startFrameDataSize comes from the CommandRequest the engine holds for the write in
            // progress. That value and that value plus 7 are passed to sendConsecutiveFrames
            // together with the frame delay the ECU asked for.
            val frameDataLength = request?.startFrameDataSize as Int
            AppLogger.i(TAG, "onReceiveFlowControl frameDataLength  ${request?.startFrameDataSize}")
            sendConsecutiveFrames(request?.reqByteArray, writeFrameDelay, frameDataLength, frameDataLength + 7, 1)
        }

        override fun onCompleteWriteMultiFrame(responseArray: ByteArray) {
            AppLogger.i(TAG, "onCompleteWriteMultiFrame")
            // Completing the key write ends the seed exchange: the response is published, progress
            // is cleared, and onSentSeedToServer loads the command list.
            onCompleteMultiWriteData.postValue(responseArray)
            progress.postValue(false)
            onSentSeedToServer(selectedEcuCanId)
        }

        override fun onReceivedSeed(byteArray: ByteArray, ecuCanId: EcuCanId) {
            AppLogger.i(
                TAG,
                "Key raw byteArray in hex: " + ByteHelper.toHexString(byteArray) + " GEN3 " + Constants.isVehicleGen3()
            )
            // The key is computed for the selected ECU, but key1 is what gets sent. On Gen3
            // vehicles with the MCU selected, the key is computed again with the VCU algorithm and
            // replaces it.
            val key = SeedKeyAlgoHelper.generateKey(byteArray.toUByteArray(), "01", selectedEcuCanId)
            var key1 = key
            // For Gen3 MCU, the key is generated with the VCU algorithm
            if (Constants.isVehicleGen3() and (selectedEcuCanId == EcuCanId.MCU)){
                key1 = SeedKeyAlgoHelper.generateKey(byteArray.toUByteArray(), "01", EcuCanId.VCU)
            }
            AppLogger.i(TAG, "Key generated by algorithm")
            // A seed of 8 or more bytes has its key sent as a multi-frame write, which finishes in
            // onCompleteWriteMultiFrame. A shorter seed has its key sent as a single key request,
            // whose success only logs.
            if (byteArray.size >= 8){
                writeToVehicle(ByteHelper.getTypeSafeString(key1), WriteType.NEW_SEED_DATA)
            }else {
                val reqCmd = UdsParserEngine.getKeyRequestString(ecuCanId, key1)
                AppLogger.i(TAG, "Key command ready")
                vehicleActionUseCase.invoke(viewModelScope,
                    reqCmd,
                    {
                        AppLogger.i(TAG, "Key Response ${it.response}")
                    },
                    {
                        AppLogger.i(TAG, it.errorMessage)
                        progress.postValue(false)

                    })
            }

        }

        // The three command-reply callbacks clear progress and showError before handing the bytes
        // to the matching subclass hook.
        override fun onCommandRefresh(byteArray: ByteArray) {
            progress.postValue(false)
            showError.postValue(false)
            AppLogger.i(TAG, "Ecu cmd refresh res data " + ByteHelper.toHexString(byteArray))
            onDoneRefresh(byteArray)
        }

        override fun onCommandExecute(byteArray: ByteArray) {
            progress.postValue(false)
            showError.postValue(false)
            AppLogger.i(TAG, "Ecu cmd execute res data " + ByteHelper.toHexString(byteArray))
            onDoneExecute(byteArray)
        }

        override fun onCommandReturnControl(byteArray: ByteArray) {
            progress.postValue(false)
            showError.postValue(false)
            AppLogger.i(TAG, "Ecu cmd return control res data " + ByteHelper.toHexString(byteArray))
            onDoneReturnControl(byteArray)
        }

        // No subclass hook is called on error; the screen learns of it only through showError.
        override fun onCommandError(byteArray: ByteArray) {
            progress.postValue(false)
            showError.postValue(true)
            AppLogger.i(TAG, "onEcuCmdError " + ByteHelper.toHexString(byteArray))
        }

        override fun onEnteredExtendedSession() {
            if (selectedEcuCanId == EcuCanId.MCU) {
                // hard reset the MCU only once before requesting the seed
                if(mcuReset)
                    sendRequestedSeedKey()
                else
                    startEcuHardReset()
            } else {
                sendRequestedSeedKey()
            }
        }

        // Hard reset is reached only for the MCU, from onEnteredExtendedSession. Reopening the
        // session with mcuReset true makes the next onEnteredExtendedSession go straight to the
        // seed request, so the reset cannot loop.
        override fun onDoneHardReset(byteArray: ByteArray) {

            // re-enter the extended session after a delay, marking the reset as done
            viewModelScope.launch {
                delay(AFTER_RESET_DELAY)
                sendExtendedRequest(selectedEcuCanId, true)
            }
        }

        // Decodes a routine reply into named parameters. For the MCU the routine entity is picked
        // by request type from ecuEntity's routines; for other ECUs the selected ecuEntity itself
        // supplies the parameter layout.
        override fun onRoutineSuccess(udsRequestType: UdsRequestType, byteArray: ByteArray) {
            AppLogger.i(TAG, "onExecuteRoutine data of $udsRequestType is ${ByteHelper.toHexString(byteArray)}")
            var ecuEntity : EcuEntity?=null
            if (selectedEcuCanId == EcuCanId.MCU ) {
                when (udsRequestType){
                    UdsRequestType.ROUTINE_START -> {
                        ecuEntity = getRoutineStart()
                    }

                    UdsRequestType.ROUTINE_STOP -> {
                        ecuEntity = getRoutineStop()
                    }

                    UdsRequestType.ROUTINE_RESULT -> {
                        ecuEntity = getRoutineResult()

                    }
                    else -> {}
                }// this ecu entity is routine entity
            }else
                ecuEntity = this@VehicleEcuTestViewModel.ecuEntity

            routineParamList = mutableListOf<RoutineParam>()
            ecuEntity?.parameters?.let { paramList ->

                if (paramList.isNotEmpty()) {
                    // A new list is made per response, so a list already handed to
                    // onDoneRoutineSuccess is never mutated later. If parameters are null or
                    // empty, an empty list is passed on.
                    routineParamList = mutableListOf<RoutineParam>()
                    //if parameter is non empty then start parsing with the parameters
                    paramList.forEach {parameterDataItem ->

                        val startBitsForCurrentParam = parameterDataItem.startBit?.toInt()
                        // Both startBit and bitSize are needed to locate a value. Parameters
                        // missing either one are skipped and produce no entry.
                        val sizeOfBitsForCurrentParam = parameterDataItem.bitSize?.toInt()

                        // Bit positions are rounded down to whole bytes. For example, startBit 16
                        // with bitSize 8 gives byteStart 2 and byteSize 1, so one byte at index 2
                        // is read; bitSize 12 also reads a single byte.
                        if (startBitsForCurrentParam != null && sizeOfBitsForCurrentParam != null) {

                            // byteSize is for the selected parameterDataItem
                            val byteSize = sizeOfBitsForCurrentParam / 8

                            // byteStart is for the selected parameterDataItem actual data position in byteArray
                            var byteStart = 0
                            // A startBit of 0 or below leaves byteStart at 0.
                            if (startBitsForCurrentParam > 0)
                                byteStart = startBitsForCurrentParam / 8

                            val dataBytes = byteArray.copyOfRange(byteStart, byteStart + byteSize)

                            parameterDataItem.parameterName?.let {
                                // The bytes are read as one big-endian hex number and shown in
                                // decimal with at least two digits. For example, bytes 0x01 0x02
                                // become "0102", which is 258 and prints as "258"; a single 0x05
                                // prints as "05".
                                val data =
                                    ByteHelper.toHexString(dataBytes)
                                        .toInt(16)

                                val requiredRoutine = when (parameterDataItem.dataType) {
                                    ROUTINE_STATUS_DATA_TYPE ->
                                        RoutineParam(
                                            it,
                                            getRoutineStatus(
                                                udsRequestType,
                                                String.format("%02d", data)
                                            )
                                        )

                                    else ->
                                        RoutineParam(it,String.format("%02d",data))
                                }

                                // Parameters without a name are dropped even when their bytes are
                                // valid.
                                routineParamList.add(requiredRoutine)

                            }
                        }
                    }
                }
            }

            // The hook runs even when nothing was decoded, in which case it gets an empty list.
            onDoneRoutineSuccess(udsRequestType,byteArray,routineParamList)
            progress.postValue(false)
        }
    }

    /**
     * Must run before any request, since the engine reports replies only to the listener set here.
     * sendExtendedRequest calls it each time.
     */
    override fun initUdsListener(){
        UdsParserEngine.setUdsParserListener(udsParserListener)
    }
    /**
     * Parses the bundled ODX raw resource into EcuEntitiesList through the use case and keeps the
     * result for loadEcuCommandsByEcuId. With flag set, it then opens the MCU session with
     * mcuReset false, so the one-time hard reset runs first.
     */
    fun loadOdxJson(context: Context, flag: Boolean=false, isMcuTuning: Boolean =false){
        val jsonClassRequestModel = FetchJsonClass(
            context,
            R.raw.odx,
            EcuEntitiesList::class.java,
            GrpcConstant.ConfigFileEnum.ODX
        )
        ( ecuDataJsonUseCase.invoke(viewModelScope,jsonClassRequestModel, { ecuEntitiesList ->
            this.ecuEntitiesList = ecuEntitiesList
            if(flag)
                sendExtendedRequest(EcuCanId.MCU,false,isMcuTuning)
        }) )

    }
    /**
     * Starts the session sequence for ecuCanId. The stored request is typed SEED, so a multi-frame
     * reply is answered with flow control in onReceiveFirstFrame. Progress stays on until a later
     * callback or the failure path clears it.
     */
    fun sendExtendedRequest(ecuCanId: EcuCanId, mcuReset : Boolean =false, isMcuTuning: Boolean = false){
        // mcuReset restricts the MCU hard reset to a single time
        this.mcuReset = mcuReset
        initUdsListener()
        selectedEcuCanId = ecuCanId
        val seedRequestFrame = UdsParserEngine.getExtendedRequestString(ecuCanId, isMcuTuning)
        AppLogger.i(TAG, "Key sendExtendedRequest: " + seedRequestFrame)
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                "22",
                UdsRequestType.SEED, seedRequestFrame, ecuCanId = selectedEcuCanId
            )
        )
        progress.postValue(true)
        val model = this
        vehicleActionUseCase.invoke(viewModelScope,
            seedRequestFrame,
            {
                AppLogger.d(TAG,"success")
            },
            {
                model.progress.postValue(false)
                AppLogger.d(TAG,"failure")

            })
    }

    /**
     * Turns a decimal status string into the text of the matching RoutineStartStatus,
     * RoutineStopStatus or RoutineResultStatus entry by comparing it with each pair's first value.
     * Values that match nothing, and request types other than the three routine types, come back
     * unchanged.
     */
    fun getRoutineStatus(udsRequestType: UdsRequestType,value:String): String{
        var returnValue = value
        when(udsRequestType){

            UdsRequestType.ROUTINE_START -> {
                returnValue = if (value == RoutineStartStatus.SUCCESS.pair.first) RoutineStartStatus.SUCCESS.pair.second
                    else if(value == RoutineStartStatus.UNSUCCESSFUL.pair.first) RoutineStartStatus.UNSUCCESSFUL.pair.second
                    else value
            }

            UdsRequestType.ROUTINE_STOP -> {
                returnValue = if (value == RoutineStopStatus.SUCCESS.pair.first) RoutineStopStatus.SUCCESS.pair.second
                    else if(value == RoutineStopStatus.UNSUCCESSFUL.pair.first) RoutineStopStatus.UNSUCCESSFUL.pair.second
                    else value
            }

            UdsRequestType.ROUTINE_RESULT -> {
                returnValue = if (value == RoutineResultStatus.NOT_ACTIVE.pair.first) RoutineResultStatus.NOT_ACTIVE.pair.second
                    else if(value == RoutineResultStatus.PENDING.pair.first) RoutineResultStatus.PENDING.pair.second
                    else if(value == RoutineResultStatus.IN_PROGRESS.pair.first) RoutineResultStatus.IN_PROGRESS.pair.second
                    else if(value == RoutineResultStatus.DONE.pair.first) RoutineResultStatus.DONE.pair.second
                    else value
            }

            else -> value
        }

        return returnValue
    }

    /**
     * Second step after the extended session: registers a SEED request with the seed service id
     * and sends it wrapped for the selected ECU. The reply continues in onReceiveFirstFrame or
     * onReceivedSeed.
     */
    fun sendRequestedSeedKey(){
        val requestCommand = UdsParserEngine.getSeedRequestString()
        UdsParserEngine.setCommandRequest(
            CommandRequest(
                UdsSeedRequest.SERVICE_ID.value,
                UdsRequestType.SEED, requestCommand, ecuCanId = selectedEcuCanId
            )
        )
        val ecuAddedRequest = UdsParserEngine.getCommandRequestString(selectedEcuCanId, requestCommand)
        vehicleActionUseCase.invoke(viewModelScope,
            ecuAddedRequest,
            {
                AppLogger.i(TAG, it.response)
            },
            {
                AppLogger.i(TAG, it.errorMessage)
                progress.postValue(false)

            })
    }

    /**
     * Only the exact strings "BMS", "VCU" and "MCU" change the selection; null or any other text
     * leaves selectedEcuCanId as it was.
     */
    fun setSelectedEcuVariant(ecuVariantId: String?) {
        ecuVariantId?.let { ecuVariantId ->
            if ("BMS" == ecuVariantId)
                selectedEcuCanId = EcuCanId.BMS
            else if ("VCU" == ecuVariantId)
                selectedEcuCanId = EcuCanId.VCU
            else if ("MCU" == ecuVariantId)
                selectedEcuCanId = EcuCanId.MCU
        }
    }

    /**
     * Picks the ECU's command list from the ODX data, with BMS as the fallback for any other id,
     * and keeps only entries whose ecuTest is 1. For the MCU, routine entries that share an id are
     * merged into a single parent entry.
     */
    fun loadEcuCommandsByEcuId(ecuCanId: EcuCanId) {
        this.selectedEcuCanId = ecuCanId
        var commandsList = when (ecuCanId){
            EcuCanId.BMS -> {
            ecuEntitiesList?.bmsCommandList
            }
            EcuCanId.VCU -> {
                ecuEntitiesList?.vcuCommandList
            }
            EcuCanId.MCU -> {
                ecuEntitiesList?.mcuCommandList
            }
            else ->{
                ecuEntitiesList?.bmsCommandList
            }
        }

        commandsList = commandsList?.filter {
            it.ecuTest == 1
        }

        // For the MCU, each entry's id segment becomes parentCommandId. All entries whose command
        // contains that id become its routines. The sub-function marker is removed
        // case-insensitively, for example "0xA001_SUB_FUN_START" becomes "0xA001_". Removing the
        // marker keeps the id text, so grouping in later iterations still matches entries already
        // rewritten.
        if (selectedEcuCanId == EcuCanId.MCU) {

            commandsList?.forEachIndexed { index, ecuEntity ->
                val computedCommand = ecuEntity.command?.let { getEcuCommand(it) }
                ecuEntity.parentCommandId = computedCommand

                if (computedCommand != null) {

                    // The group under key true holds the entries whose command contains
                    // computedCommand.
                    val groupedData =
                        commandsList?.groupBy {
                            it.command?.contains(computedCommand)
                        }

                    val entity = ecuEntity.apply {
                        this.routines = groupedData?.get(true)

                        // strip the routine sub-function marker from the command
                        val requiredCommand = ecuEntity.command?.let { cmd ->
                            return@let when {
                                cmd.contains("SUB_FUN_START",true) -> {
                                    cmd.replace("SUB_FUN_START","",true)
                                }
                                cmd.contains("SUB_FUN_STOP",true) -> {
                                    cmd.replace("SUB_FUN_STOP","",true)
                                }
                                cmd.contains("SUB_FUN_RESULT",true) -> {
                                    cmd.replace("SUB_FUN_RESULT","",true)
                                }
                                else -> {
                                    null
                                }
                            }
                        }

                        this.command = if (requiredCommand.isNullOrEmpty()) command else requiredCommand
                        this.description = "Routines for ${computedCommand}"
                    } //add all the routines to entity

                    (commandsList as MutableList<EcuEntity>).set(index = index,element = entity) //replace current entity with new one

                }
            }

            // Keeps the first entry for each parentCommandId, so one row stands for all of a
            // routine's start, stop and result entries. All entries with a null parent id collapse
            // into one as well.
            val distinctlist = commandsList?.distinctBy { entity ->
                entity.parentCommandId
            }

            commandsList = distinctlist

        }
        
        progress.postValue(false)
        showCommands(commandsList)

    }

    /**
     * Returns the text between the first 'x' and the first '_', so "0xA001_READ" gives "A001". The
     * command must contain an '_' that comes after its 'x'.
     */
    private fun getEcuCommand(command: String): String{
        val startIndex = command.indexOf('x') + 1
        val endIndex = command.indexOf('_')
        return command.substring(startIndex,endIndex)
    }

    /**
     * Reads the current value for the selected command's id, registering a REFRESH request so the
     * reply reaches onCommandRefresh.
     */
    fun refreshEcuCommand(command: String?){
        command?.let { cmdStr ->
            progress.postValue(true)
            val requiredCmd = getEcuCommand(cmdStr)
            val refreshFrame = UdsParserEngine.getCommandRequestString(true, selectedEcuCanId, requiredCmd)
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    "22",
                    UdsRequestType.REFRESH, requiredCmd, ecuCanId = selectedEcuCanId
                )
            )
            AppLogger.i(TAG, "Ecu cmd refresh frame $refreshFrame")
            vehicleActionUseCase.invoke(viewModelScope,
                refreshFrame,
                {
                    AppLogger.i(TAG, "Ecu cmd refresh" + it.response)
                },
                {
                    progress.postValue(false)
                    AppLogger.i(TAG, "Ecu cmd refresh" + it.errorMessage)
                })
        }
    }

    /**
     * Builds the id, then "03", then userInput formatted to at least two digits. For id A001 and
     * input 5 this gives "A0010305"; an input of 123 stays "123". The reply is handled in
     * onCommandExecute.
     */
    fun executeEcuCommand(command: String?,userInput : Int){
        command?.let { cmdStr ->
            progress.postValue(true)
            val input = getEcuCommand(cmdStr) + "03" + String.format("%02d", userInput)
            val refreshFrame = UdsParserEngine.getCommandRequestString(false, selectedEcuCanId, input)
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    "2F",
                    UdsRequestType.EXECUTE, input, ecuCanId = selectedEcuCanId
                )
            )
            AppLogger.i(TAG, "Ecu cmd execute frame $refreshFrame")
            vehicleActionUseCase.invoke(viewModelScope,
                refreshFrame,
                {
                    AppLogger.i(TAG, "Ecu cmd execute" + it.response)
                },
                {
                    progress.postValue(false)
                    AppLogger.i(TAG, "Ecu cmd execute" + it.errorMessage)
                })
        }
    }


    /**
     * Sends the command id followed by "00" as a RETURN_CONTROL request, answered through
     * onCommandReturnControl.
     */
    fun returnControlCommand(command: String?){
        command?.let { cmdStr ->
            progress.postValue(true)
            val requiredCmd = getEcuCommand(cmdStr) + "00"
            val refreshFrame = UdsParserEngine.getCommandRequestString(false, selectedEcuCanId, requiredCmd)
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    "2F",
                    UdsRequestType.RETURN_CONTROL, requiredCmd, ecuCanId = selectedEcuCanId
                )
            )
            AppLogger.i(TAG, "Ecu cmd return control frame $refreshFrame")
            vehicleActionUseCase.invoke(viewModelScope,
                refreshFrame,
                {
                    AppLogger.i(TAG, "Ecu cmd return control" + it.response)
                },
                {
                    AppLogger.i(TAG, "Ecu cmd return control" + it.errorMessage)
                    progress.postValue(false)
                })
        }
    }

    /**
     * flag forces the MCU as the target. For the MCU the start entry comes from ecuEntity's
     * routines, and for other ECUs ecuEntity itself is used. Nothing is sent when that entry or
     * its command is null.
     */
    fun startRoutine(flag: Boolean =false){
        AppLogger.d("hey", "routine started")
        if (flag)
            selectedEcuCanId = EcuCanId.MCU

        val ecuStartEntity =
            if (selectedEcuCanId == EcuCanId.MCU)
                getRoutineStart()
            else
                ecuEntity

        ecuStartEntity?.command?.let { ecuCommand ->
            val startRoutine = UdsRoutineControl.SERVICE_ID.value + UdsRoutineControl.SUB_FUN_START.value + getEcuCommand( ecuCommand)
            val startRoutineFrame = UdsParserEngine.getCommandRequestString(selectedEcuCanId, startRoutine)
            UdsParserEngine.setCommandRequest(
                CommandRequest(
                    UdsRoutineControl.SERVICE_ID.value,
                    UdsRequestType.ROUTINE_START, startRoutine, ecuCanId = selectedEcuCanId
                )
            )

            progress.postValue(true)
            vehicleActionUseCase.invoke(viewModelScope,
                startRoutineFrame,
                {
                    AppLogger.i(TAG, "Ecu cmd start routine" + it.response)
                },
                {
                    AppLogger.i(TAG, "Ecu cmd start routine" + it.errorMessage)
                    progress.postValue(false)
                })
        }
    }

    /**
     * Cancels any earlier loop first, so at most one tester-present loop runs. The new Job has no
     * parent, so cancelling viewModelScope does not stop it, which is why onCleared calls
     * stopTesterPresent.
     */
    fun startTesterPresent(){
        AppLogger.i(TAG, "Tester present job started..")

        scope?.cancel()
        scope = viewModelScope + Job()

        scope?.let {
            foreverFlowUseCase.invoke(it, TESTER_PRESENT_CYCLE_TIME, { foreverFlow ->
                it.launch {
                    foreverFlow.collect {
                        executeTesterPresent()
                    }
                }
            })
        }
    }

    /**
     * Sends one tester-present frame to the selected ECU. Failures are only logged, so the loop
     * keeps running after a missed frame.
     */
    fun executeTesterPresent(){
        val testerPresetFrame = UdsParserEngine.getCommandRequestString(selectedEcuCanId,"3E80")
        AppLogger.i(TAG, "Ecu tester present req frame $testerPresetFrame")

        vehicleActionUseCase.invoke(viewModelScope,
            testerPresetFrame,
            {
                AppLogger.i(TAG, "Ecu testerPresetFrame " + it.response)
            },
            {
                AppLogger.i(TAG, "Ecu testerPresetFrame " + it.errorMessage)
            })
    }

    /**
     * Only acts for the MCU. It uses the start routine's command because only its id segment is
     * used, and the stop sub-function is added here.
     */
    fun stopRoutine(){
        if (selectedEcuCanId == EcuCanId.MCU) {
            val ecuEntity = getRoutineStart()
            ecuEntity?.command?.let {
                val stopRoutine = UdsRoutineControl.SERVICE_ID.value + UdsRoutineControl.SUB_FUN_STOP.value + getEcuCommand(it)
                val stopRoutineFrame = UdsParserEngine.getCommandRequestString(selectedEcuCanId,stopRoutine)

                UdsParserEngine.setCommandRequest(
                    CommandRequest(
                        UdsRoutineControl.SERVICE_ID.value,
                        UdsRequestType.ROUTINE_STOP, stopRoutine, ecuCanId = selectedEcuCanId
                    )
                )
                progress.postValue(true)
                vehicleActionUseCase.invoke(viewModelScope,
                    stopRoutineFrame,
                    {
                        AppLogger.i(TAG, "Ecu cmd stop routine " + it.response)
                    },
                    {
                        AppLogger.i(TAG, "Ecu cmd stop routine " + it.errorMessage)
                        progress.postValue(false)
                    })
            }
        }
    }

    /**
     * Like stopRoutine, it builds the frame from the start routine's id with the result
     * sub-function, and flag forces the MCU as the target first.
     */
    fun resultRoutine(flag: Boolean = false){
        AppLogger.d("Hey", "result routine")

        if (flag)
            selectedEcuCanId = EcuCanId.MCU

        if (selectedEcuCanId == EcuCanId.MCU) {
            val ecuEntity = getRoutineStart()
            ecuEntity?.command?.let {
                val resultRoutine =
                    UdsRoutineControl.SERVICE_ID.value + UdsRoutineControl.SUB_FUN_RESULT.value + getEcuCommand(it)
                val resultRoutineFrame = UdsParserEngine.getCommandRequestString(selectedEcuCanId,resultRoutine)

                UdsParserEngine.setCommandRequest(
                    CommandRequest(
                        UdsRoutineControl.SERVICE_ID.value,
                        UdsRequestType.ROUTINE_RESULT, resultRoutine, ecuCanId = selectedEcuCanId
                    )
                )
                progress.postValue(true)
                vehicleActionUseCase.invoke(viewModelScope,
                    resultRoutineFrame,
                    {
                        AppLogger.i(TAG, "Ecu cmd result routine " + it.response)
                    },
                    {
                        AppLogger.i(TAG, "Ecu cmd result routine " + it.errorMessage)
                        progress.postValue(false)
                    }
                )
            }

        }

    }


    /**
     * The scope field stays set after cancelling, and a later startTesterPresent replaces it.
     */
    fun stopTesterPresent(){
        AppLogger.i(TAG, "Tester present job stop attempted..")
        scope?.let {
            if (it.isActive) {
                it.cancel()
                AppLogger.i(TAG, "Tester present job stopped..")
            }
        }
    }

    /**
     * Stops the tester-present loop, which viewModelScope cancellation would not reach.
     */
    override fun onCleared() {
        stopTesterPresent()
        super.onCleared()
    }

    /**
     * Matches a routine when the second space-separated token of its requestFormat equals the
     * sub-function value. Returns null when ecuEntity, its routines, or a match is missing.
     */
    fun getRoutineStart(): EcuEntity? {
        //for start there's SUB_FUN_START
        return ecuEntity?.routines?.firstOrNull { it?.requestFormat?.split(" ")?.get(1) == UdsRoutineControl.SUB_FUN_START.value } // this entity contain command
    }

    fun getRoutineStop(): EcuEntity? {
        //for stop there's SUB_FUN_STOP
        return ecuEntity?.routines?.firstOrNull { it?.requestFormat?.split(" ")?.get(1) == UdsRoutineControl.SUB_FUN_STOP.value } // this entity contain command
    }

    fun getRoutineResult(): EcuEntity? {
        //for result there's SUB_FUN_RESULT
        return ecuEntity?.routines?.firstOrNull { it?.requestFormat?.split(" ")?.get(1) == UdsRoutineControl.SUB_FUN_RESULT.value } // this entity contain command
    }

}
