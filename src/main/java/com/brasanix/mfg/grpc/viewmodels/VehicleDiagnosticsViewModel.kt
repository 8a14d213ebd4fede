/*
 * Reads diagnostic trouble codes from one selected ECU and publishes them as active and inactive
 * fault items for the UI. UDS reads start in loadFaults and their responses return through
 * udsParserListener, which VehicleDiagnosticsViewModel registers on the shared UdsParserEngine;
 * createFault then decodes each 4-byte record and names it from a JSON table loaded once per
 * ViewModel. The MCU, BMS and VCU CAN loaders instead mark each signal listed in a raw JSON file
 * as active or inactive by its current value in CanSignalSnapshot.sharedVarMap. Every load path
 * shares the three mutable lists and selectedEcuCanId, so the ECU must be chosen before a load
 * starts and must stay the same until its reply arrives.
 */
package com.brasanix.mfg.grpc.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.DiagnosticsControl
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.domain.BmsFaultsData
import com.brasanix.dataparserengine.uds.domain.DbcFaultsDataModel
import com.brasanix.dataparserengine.uds.domain.DtcEntitiesList
import com.brasanix.dataparserengine.uds.domain.McuFaultsData
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.analytics.EventsConstants
import com.brasanix.mfg.grpc.R
import com.brasanix.mfg.grpc.data.vehicle.models.FaultListItemData
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.AnalyticUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class VehicleDiagnosticsViewModel(
    private val vehicleActionUseCase: VehicleActionUseCase,
    private val dtcDataJsonUseCase: FetchJsonClassUseCase<DtcEntitiesList>,
    private val analyticUseCase: AnalyticUseCase,
    private val loadMcuCanFaults: FetchJsonClassUseCase<McuFaultsData>,
    private val loadBmsCanFaults: FetchJsonClassUseCase<BmsFaultsData>,
    private val loadCanFaults: FetchJsonClassUseCase<DbcFaultsDataModel>
) : ViewModel() {

    /**
     * Cached DTC name table from the dtc_ecu_list resource; loaded on the first loadFaultListData
     * with a context and then reused until onCleared sets it back to null.
     */
    private var dtcEntitiesList: DtcEntitiesList? = null
    /**
     * Set by every loader except loadVcuFaultListData; the multi-frame callback reads it once,
     * resets it, and then uses it to decide whether to go back to the ECU screen.
     */
    var loadAfterClear: Boolean = false
    private val mDiagnoseFaultList = MutableLiveData<List<FaultListItemData>>()
    val diagnoseFaultList: LiveData<List<FaultListItemData>> = mDiagnoseFaultList

    /**
     * Posted instead of the fault list when the selected ECU is VCU, so observers of VCU reads
     * must watch this rather than diagnoseFaultList.
     */
    private val mVcuDtcFaultsRead = MutableLiveData<Boolean>()
    val vcuDtcFaultsRead: LiveData<Boolean> = mVcuDtcFaultsRead

    /**
     * Decides which code table getFaultNameList uses, the ecuId stamped on each fault, the ECU
     * that requests are sent to, and the VCU branch in the completion callback.
     */
    open var selectedEcuCanId: EcuCanId = EcuCanId.BMS
    open val progress = MutableLiveData<Boolean>()
    open val showError = MutableLiveData<Boolean>()
    /**
     * Combined list, with active faults first and then inactive ones; faultsAvailable checks it to
     * decide whether a clear request is sent.
     */
    var dtcFaultsList: MutableList<FaultListItemData> = mutableListOf()
    var dtcActiveFaultsList: MutableList<FaultListItemData> = mutableListOf()
    var dtcInactiveFaultsList: MutableList<FaultListItemData> = mutableListOf()
    /**
     * Computed on each access from the selectedEcuCanId and dtcEntitiesList current at that
     * moment, so a change of either is reflected on the next access.
     */
    private val faultJsonMap: Map<String, String?>?
        get() = getFaultNameList()

    val dtcClearSuccess = MutableLiveData<Boolean>()

    val goToEcusScreenData = MutableLiveData<Boolean>()

    /**
     * Assigning the engine's single listener slot replaces any earlier listener, so call this
     * before loadFaults or onClearFaultsClick, or their responses will not reach this ViewModel.
     */
    open fun initUdsListener() {
        UdsParserEngine.udsParserListener = udsParserListener
    }

    val udsParserListener = object : UdsParserListener {
        // The ECU has announced a multi-frame reply, so a flow control frame must be sent before
        // the remaining frames arrive.
        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, date: ByteArray) {
            AppLogger.i(TAG, "onReceiveFirstFrame ${ByteHelper.toHexString(date)}")
            sendFlowControlRequest()
        }

        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType,
            statusCode: Int,
            rawFrames: List<String>,
            date: ByteArray
        ) {

            AppLogger.i(TAG, "onCompleteMultiFrame ${ByteHelper.getCanInfo(date)}")

            // Splits the payload into 4-byte DTC records, three code bytes and one status byte;
            // for example, a 12-byte payload gives three records.
            val dateListChunked = date.toMutableList().chunked(CHUNKED_SIZE)
            AppLogger.i(TAG, "onCompleteMultiFrame list $dateListChunked")

            when (rawFrames.size) {
                // With a single raw frame the whole payload goes to createFault as one record, and
                // createFault keeps it only if it is exactly 4 bytes long.
                1 -> {
                    createFault(date.toMutableList())
                }

                else -> {
                    AppLogger.i(TAG, "MultiFrame read is over with rawFrames $rawFrames")
                    dateListChunked.map {
                        createFault(it)
                    }
                }
            }

            // For VCU only the read flag is posted; the active and inactive lists are not merged
            // into dtcFaultsList, and progress is not reset here.
            if (selectedEcuCanId == EcuCanId.VCU) {
                mVcuDtcFaultsRead.postValue(true)
            } else {
                dtcFaultsList.apply {
                    addAll(dtcActiveFaultsList)
                    addAll(dtcInactiveFaultsList)
                }
                mDiagnoseFaultList.postValue(dtcFaultsList)
                progress.postValue(false)
            }
            // After a clear-and-reload, an empty dtcFaultsList means no faults are left, so the UI
            // is told to return to the ECU screen.
            if (loadAfterClear) {
                loadAfterClear = false
                if (dtcFaultsList.size == 0) {
                    goToEcusScreenData.postValue(true)
                }
            }
            // Resets the engine's pending request so that the next command starts from a clean
            // state.
            UdsParserEngine.clearRequest()
        }

        override fun onDtcCleared() {
            AppLogger.i(TAG, "dtc clear successful}")
            // Resets the pending request before signalling success; progress is not changed here.
            UdsParserEngine.clearRequest()
            dtcClearSuccess.postValue(true)
        }
    }

    private fun createFault(listOfBytes: List<Byte>) {
        // Rejects records that are not exactly 4 bytes, and also rejects filler records in which
        // every byte is the same, such as all 0x00 or all 0xFF.
        if (listOfBytes.isNotEmpty() && listOfBytes.size == CHUNKED_SIZE && listOfBytes.distinct().size != 1) {
            val fault = FaultListItemData()

            val statusCodeByte = listOfBytes[3]
            // A zero status byte means no status bits are set, so the record is not listed at all.
            if (statusCodeByte == 0.toByte()) {
                return
            }
            val statusCode = ByteHelper.toHex(statusCodeByte)
            // Only the last hex digit of the status byte, its low nibble, is converted to binary
            // for the check below.
            val zeroPosValue = statusCode.last().toString()
            val zeroPosValueBinary = ByteHelper.hexToBinary(zeroPosValue)
            AppLogger.i(
                TAG,
                "MultiFrame of chucked frame statusCode: $statusCode zeroPosValue: $zeroPosValue ---> zeroPosValueBinary: $zeroPosValueBinary"
            )
            // The outer bits of the status byte's low nibble decide whether the DTC is active
            zeroPosValueBinary?.apply {
                // Both end bits 0 makes the fault inactive, both 1 makes it active, and mixed bits
                // make it inactive; for example, a nibble 9 written as 1001 is active, and 8
                // written as 1000 is inactive. If the conversion returns null, neither flag is set
                // here.
                when {
                    first() == DTC_BIT_ZERO && last() == DTC_BIT_ZERO -> fault.inactive = true
                    first() == last() -> fault.active = true
                    else -> fault.inactive = true
                }
            }

            // The first three bytes form the DTC code
            val mutablelistOfBytesString = mutableListOf<String>()
            mutablelistOfBytesString.add(ByteHelper.toHex(listOfBytes[0]))
            mutablelistOfBytesString.add(ByteHelper.toHex(listOfBytes[1]))
            mutablelistOfBytesString.add(ByteHelper.toHex(listOfBytes[2]))
            // Joined with no separator, so the key must match the dtcCode text in the JSON table
            // exactly, including letter case and digit padding.
            val faultId = mutablelistOfBytesString.joinToString("")

            fault.faultID = faultId.trim()

            AppLogger.i(TAG, "faultId $faultId")
            // Each access of faultJsonMap rebuilds the map; a code missing from the table, or an
            // ECU with no table, leaves subDetails unset.
            if (faultJsonMap?.containsKey(faultId) == true) {
                AppLogger.i(TAG, "faultId contains $faultId")
                fault.subDetails = faultJsonMap?.get(faultId)
                AppLogger.i(TAG, "faultId  $faultId --- ${fault.subDetails}")
            }

            fault.ecuId = selectedEcuCanId.name

            // Faults that are not active, including those with no flag set, go to the inactive
            // list.
            if (fault.active) {
                dtcActiveFaultsList.add(fault)
            } else {
                dtcInactiveFaultsList.add(fault)
            }
        }
    }

    /**
     * Maps dtcCode to dtcFault for the selected ECU's list; if two entries share a code, the later
     * one wins through toMap. It returns null when the table is not loaded or the ECU is not BMS,
     * VCU or MCU.
     */
    private fun getFaultNameList(): Map<String, String?>? {
        val ecuType = selectedEcuCanId
        return when (ecuType) {
            EcuCanId.BMS -> {
                dtcEntitiesList?.bmsDtcList?.map {
                    it.dtcCode to it.dtcFault
                }?.toMap()
            }

            EcuCanId.VCU -> {
                dtcEntitiesList?.vcuDtcList?.map {
                    it.dtcCode to it.dtcFault
                }?.toMap()
            }

            EcuCanId.MCU -> {
                dtcEntitiesList?.mcuDtcList?.map {
                    it.dtcCode to it.dtcFault
                }?.toMap()
            }

            else -> return null
        }
    }

    /**
     * The analytics event is sent on every click, but the clear request goes out only when the
     * last read found faults.
     */
    fun onClearFaultsClick() {
        clearFaultsClickedEvent(selectedEcuCanId.name)
        if (faultsAvailable()) {
            progress.postValue(true)
            val requestCommand = UdsParserEngine.getDiagnosticsClearRequestString()
            // The pending request is stored in the engine before sending, so the engine can route
            // the reply to onDtcCleared.
            UdsParserEngine.commandRequest = CommandRequest(
                DiagnosticsControl.DTC_CLEAR_REQ_DATA.value,
                UdsRequestType.DTC_CLEAR_REQUEST,
                requestCommand,
                ecuCanId = selectedEcuCanId
            )

            val ecuAddedRequest =
                UdsParserEngine.getCommandRequestString(selectedEcuCanId, requestCommand)
            // The success callback is empty because the result comes back through onDtcCleared;
            // only a send failure hides the progress indicator here.
            vehicleActionUseCase.invoke(viewModelScope, ecuAddedRequest, {
            }, {
                progress.postValue(false)
            })
        }
    }

    /**
     * The lists are reset even when context is null, but no read starts and progress is not shown
     * in that case.
     */
    fun loadFaultListData(context: Context?, loadAfterClear: Boolean = false) {
        this.loadAfterClear = loadAfterClear
        dtcActiveFaultsList = mutableListOf<FaultListItemData>()
        dtcInactiveFaultsList = mutableListOf<FaultListItemData>()
        dtcFaultsList = mutableListOf<FaultListItemData>()
        context?.let {
            progress.postValue(true)
            if (dtcEntitiesList == null) {
                val fetchJsonClass = FetchJsonClass(
                    context,
                    R.raw.dtc_ecu_list,
                    DtcEntitiesList::class.java,
                    GrpcConstant.ConfigFileEnum.DTC_ECU_LIST
                )
                // The code table is loaded asynchronously, and the UDS read starts only after it
                // has been stored, so createFault can name the codes it finds.
                dtcDataJsonUseCase.invoke(viewModelScope, fetchJsonClass, {
                    dtcEntitiesList = it
                    loadFaults()
                }, {
                    progress.postValue(false)
                })
            } else {
                loadFaults()
            }
        }
    }

    /**
     * No UDS request is sent here; faults come from the current CAN signal values listed in the
     * MCU DBC fault resource.
     */
    fun loadMcuFaultListData(context: Context, loadAfterClear: Boolean = false) {
        this.loadAfterClear = loadAfterClear
        dtcActiveFaultsList = mutableListOf<FaultListItemData>()
        dtcInactiveFaultsList = mutableListOf<FaultListItemData>()
        dtcFaultsList = mutableListOf<FaultListItemData>()
        val fetchJsonClass = FetchJsonClass(
            context,
            R.raw.mcu_fault_dbc,
            McuFaultsData::class.java,
            GrpcConstant.ConfigFileEnum.DA_CAN_DBC_FAULT_LIST
        )

        // A signal whose value is exactly 1 is active; a missing value or any other value makes it
        // inactive, so every listed signal appears in the result.
        loadMcuCanFaults.invoke(viewModelScope, fetchJsonClass, { faultList ->
            faultList.message.forEach { messageData ->
                messageData.signals.forEach { sign ->
                    val dbcName = sign.name
                    val fault = FaultListItemData()
                    if (CanSignalSnapshot.sharedVarMap[dbcName]?.toInt() == 1) {
                        fault.subDetails = dbcName
                        fault.active = true
                        fault.faultID = sign.dtcCode ?: null
                        dtcActiveFaultsList.add(fault)
                    } else {
                        fault.subDetails = dbcName
                        fault.inactive = true
                        fault.faultID = sign.dtcCode ?: null
                        dtcInactiveFaultsList.add(fault)
                    }
                }
            }
            dtcFaultsList.apply {
                addAll(dtcActiveFaultsList)
                addAll(dtcInactiveFaultsList)
            }
            mDiagnoseFaultList.postValue(dtcFaultsList)
            progress.postValue(false)

        }, {})

    }

    /**
     * Works the same way as the MCU loader, but reads the BMS DBC fault resource.
     */
    fun loadBmsFaultListData(context: Context, loadAfterClear: Boolean = false) {
        this.loadAfterClear = loadAfterClear
        dtcActiveFaultsList = mutableListOf<FaultListItemData>()
        dtcInactiveFaultsList = mutableListOf<FaultListItemData>()
        dtcFaultsList = mutableListOf<FaultListItemData>()
        val fetchJsonClass = FetchJsonClass(
            context,
            R.raw.bms_fault_dbc,
            BmsFaultsData::class.java,
            GrpcConstant.ConfigFileEnum.DA_CAN_DBC_FAULT_LIST
        )

        loadBmsCanFaults.invoke(viewModelScope, fetchJsonClass, { faultList ->
            faultList.message.forEach { messageData ->
                messageData.signals.forEach { sign ->
                    val dbcName = sign.name
                    val fault = FaultListItemData()
                    if (CanSignalSnapshot.sharedVarMap[dbcName]?.toInt() == 1) {
                        fault.subDetails = dbcName
                        fault.active = true
                        fault.faultID = sign.dtcCode ?: null
                        dtcActiveFaultsList.add(fault)
                    } else {
                        fault.subDetails = dbcName
                        fault.inactive = true
                        fault.faultID = sign.dtcCode ?: null
                        dtcInactiveFaultsList.add(fault)
                    }
                }
            }
            dtcFaultsList.apply {
                addAll(dtcActiveFaultsList)
                addAll(dtcInactiveFaultsList)
            }
            mDiagnoseFaultList.postValue(dtcFaultsList)
            progress.postValue(false)

        }, {})

    }

    /**
     * Unlike the MCU and BMS loaders, this one leaves loadAfterClear unchanged.
     */
    fun loadVcuFaultListData(context: Context) {
        dtcActiveFaultsList = mutableListOf<FaultListItemData>()
        dtcInactiveFaultsList = mutableListOf<FaultListItemData>()
        dtcFaultsList = mutableListOf<FaultListItemData>()
        val fetchJsonClass = FetchJsonClass(
            context,
            R.raw.vcu_faults_dbc,
            DbcFaultsDataModel::class.java,
            GrpcConstant.ConfigFileEnum.DA_CAN_DBC_FAULT_LIST
        )

        loadCanFaults.invoke(viewModelScope, fetchJsonClass, { faultList ->
            faultList.signals.forEach { sign ->
                val dbcName = sign.name
                val fault = FaultListItemData()
                AppLogger.d(TAG,"loadVcuFaultListData: ${CanSignalSnapshot.sharedVarMap[dbcName].toString()} for dbc : $dbcName")

                // Signals with no current value are only logged and left out of the list, so the
                // VCU list can be shorter than the resource.
                when {
                    CanSignalSnapshot.sharedVarMap[dbcName]?.toInt() == null -> AppLogger.d(TAG,"null val for loadVcuFaultListData: $dbcName")

                    else -> {
                        if (CanSignalSnapshot.sharedVarMap[dbcName]?.toInt() == 1) {
                            fault.subDetails = dbcName
                            fault.active = true
                            fault.faultID = sign.dtcCode ?: null
                            dtcActiveFaultsList.add(fault)
                        } else {
                            fault.subDetails = dbcName
                            fault.inactive = true
                            fault.faultID = sign.dtcCode ?: null
                            dtcInactiveFaultsList.add(fault)
                        }
                    }
                }
            }

            dtcFaultsList.apply {
                addAll(dtcActiveFaultsList)
                addAll(dtcInactiveFaultsList)
            }
            mDiagnoseFaultList.postValue(dtcFaultsList)
            progress.postValue(false)

        }, {})

    }

    /**
     * The lists are reset again here because the JSON callback in loadFaultListData can run after
     * other code has used them.
     */
    private fun loadFaults() {
        dtcActiveFaultsList = mutableListOf<FaultListItemData>()
        dtcInactiveFaultsList = mutableListOf<FaultListItemData>()
        dtcFaultsList = mutableListOf<FaultListItemData>()

        val requestCommand = UdsParserEngine.getDiagnosticsRequestString()
        AppLogger.i("Post", "selected ecuCanId is $selectedEcuCanId")

        // The request is marked as a multi-frame read so the engine calls onReceiveFirstFrame and
        // onCompleteReadMultiFrame for the reply.
        UdsParserEngine.commandRequest = CommandRequest(
            DiagnosticsControl.SERVICE_ID.value,
            UdsRequestType.MULTI_FRAME_REQUEST,
            requestCommand,
            ecuCanId = selectedEcuCanId
        )

        val ecuAddedRequest =
            UdsParserEngine.getCommandRequestString(selectedEcuCanId, requestCommand)
        vehicleActionUseCase.invoke(viewModelScope, ecuAddedRequest, {
        }, {
            progress.postValue(false)
        })
    }

    /**
     * Called from onReceiveFirstFrame; it replaces the stored command with a flow control request
     * for the same ECU.
     */
    private fun sendFlowControlRequest() {
        AppLogger.i(TAG, "Sending flow control request")

        val requestCommand = UdsParserEngine.getFlowControlRequestString()
        UdsParserEngine.commandRequest = CommandRequest(
            DiagnosticsControl.FLOW_CONTROL_IDENTIFIER.value,
            UdsRequestType.MULTI_FRAME_REQUEST,
            requestCommand,
            ecuCanId = selectedEcuCanId
        )

        val ecuAddedRequest = UdsParserEngine.getRequestString(selectedEcuCanId, requestCommand, 0, false)
        vehicleActionUseCase.invoke(viewModelScope, ecuAddedRequest, {
        }, {
            progress.postValue(false)
        })
    }

    private fun clearFaultsClickedEvent(optionSelected: String) {
        // The analytics call runs on the IO dispatcher so the click handler does not wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(viewModelScope, EventParams().apply {
                eventName = "diagnostics_clear_faults_clicked"
                properties = HashMap<String, Any>().apply {
                    put(EventsConstants.OPTION_SELECTED_IN_DIAGNOSTICS_CLEAR_FAULTS, optionSelected)
                }
            })
        }
    }

    fun faultsAvailable(): Boolean {
        return dtcFaultsList.isNotEmpty()
    }

    /**
     * Dropping the cached table means a new ViewModel loads it again on its first fault read.
     */
    private fun clearAll() {
        dtcEntitiesList = null
    }

    override fun onCleared() {
        clearAll()
        super.onCleared()
    }

    companion object {
        private val TAG = VehicleDiagnosticsViewModel::class.simpleName.toString()
        /**
         * Compared with the first and last characters of the binary string from the status nibble.
         */
        private const val DTC_BIT_ZERO = '0'
        /**
         * The length of one DTC record: three code bytes followed by one status byte.
         */
        private const val CHUNKED_SIZE = 4
    }
}
