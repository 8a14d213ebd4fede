/*
 * Drives the ECU test screens: it loads the ECU variants and command lists, handles the vehicle's
 * replies to refresh, execute, return-control and routine commands, and turns them into one
 * pending EcuTestReport. The base VehicleEcuTestViewModel calls the onDone… callbacks, and each
 * callback calls updateReport. That report takes the selection fields set by setSelectedEcuEntity,
 * so a command should be selected before its replies arrive. executeResult writes the report to
 * the local database, and fetchReport and submitReport read and send the stored reports for the
 * selected ECU through use cases that run in viewModelScope.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.domain.EcuEntitiesList
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.dataparserengine.uds.domain.RoutineParam
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models.EcuVariantItem
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.EcuTestReportsDbUseCase
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuReportsDbUseCase
import com.brasanix.mfg.diagnostic.domain.ecutest.usecase.GetEcuVariantListUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.CreateAndSendReportModel
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.EcuTestReport
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.GetEcuTestReport
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.RoutineParamModel
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.CreateAndSendEcuReportUseCase
import com.brasanix.mfg.diagnostic.presentation.extension.toLowerCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.viewmodels.VehicleEcuTestViewModel
import com.brasanix.mfg.logging.AppLogger

class EcuTestViewModel(
    private val navigationRouter: NavigationRouter,
    override val vehicleActionUseCase: VehicleActionUseCase,
    ecuDataJsonUseCase: FetchJsonClassUseCase<EcuEntitiesList>,
    foreverFlowUseCase: ForeverFlowUseCase,
    private val ecuTestReportsDbUseCase: EcuTestReportsDbUseCase,
    private val getEcuReportsDbUseCase: GetEcuReportsDbUseCase,
    private val createAndSendEcuReportUseCase: CreateAndSendEcuReportUseCase,
    private val getEcuVariantListUseCase: GetEcuVariantListUseCase,
    override val getVinNoUseCase: GetVinNoUseCase
    ) : VehicleEcuTestViewModel(vehicleActionUseCase, getVinNoUseCase, ecuDataJsonUseCase, foreverFlowUseCase) {

    var isMotorReplacing = false
    var commandsList: List<EcuEntity>? = null
    private lateinit var selectedCommandName: String
    private var selectedCommandDescription: String? = null
    private var selectedCommandSequence : Int? = null
    /**
     * Starts at -1 and changes only when a selected entity has a template, so an entity without
     * one keeps the previous entity's template number.
     */
    private var currentTemplate : Int = -1
    private var currUdsRequestType: String? = null
    private var routineParamModelList: List<RoutineParamModel>? = null
    private var testReport: EcuTestReport? = null
    var vinNo: String? = null

    override var selectedEcuCanId: EcuCanId = EcuCanId.BMS

    override val progress: SingleLiveData<Boolean> = SingleLiveData()
    override val showError: SingleLiveData<Boolean> = SingleLiveData()
    private val mToastMessage =  MutableLiveData<String?>()
    val toastMessage: LiveData<String?> = mToastMessage

    val commandsListData: SingleLiveData<List<EcuEntity>> = SingleLiveData()
    private val mEcuReportList = MutableLiveData<List<GetEcuTestReport>?>()
    val ecuReportList: LiveData<List<GetEcuTestReport>?> = mEcuReportList
    var ecuVariantListData: SingleLiveData<List<EcuVariantItem>> = SingleLiveData()
    val routineParamListData : MutableLiveData<List<RoutineParam>> = MutableLiveData()

    /**
     * Routine results from every request type, keyed by the lower-cased request type name; the
     * pending report holds this same map instance, not a copy of it.
     */
    private val routineDbActions = mutableMapOf<String, List<RoutineParamModel>>()

    init {
        AppLogger.i(TAG,"init { }")
        getVinNoUseCase.invoke(
            viewModelScope,
            Unit,
            onSuccess = { vin ->
                this.vinNo = vin
            }, {
                // On failure vinNo is set to an empty string rather than left null.
                this.vinNo = ""
            }
        )
    }

    fun loadEcuVariants(){
        getEcuVariantListUseCase.invoke(viewModelScope,
            EcuVariantsScreen.ECU_TESTS,
            onSuccess = {
               ecuVariantListData.postValue(it.ecuVariantItem)
            }
        )
    }

    /**
     * selectedCommandName is lateinit, so updateReport throws UninitializedPropertyAccessException
     * if a reply arrives before this has been called once.
     */
    fun setSelectedEcuEntity(ecu: EcuEntity){
        selectedCommandName = ecu.command.toString()
        ecu.ecuTestTemplate?.let {
            this.currentTemplate = it
        }
        selectedCommandDescription =  ecu.description
        selectedCommandSequence = ecu.ecuTest
    }

    override fun onDoneRefresh(byteArray: ByteArray) {
        // Only the first byte of the reply is read: 0x01 counts as enabled and anything else as
        // disabled. An empty array throws on this index.
        if (byteArray[0] == 0x01.toByte()){
            commandStatus.postValue(true)
            updateReport("Enabled","Refresh")
        }else{
            commandStatus.postValue(false)
            updateReport("Disabled","Refresh")
        }
        AppLogger.i(TAG, "Ecu cmd refresh res data ${ByteHelper.toHexString(byteArray)}")
    }


    override fun onDoneExecute(byteArray: ByteArray) {
        if (byteArray[0] == 0x01.toByte()){
            commandStatus.postValue(true)
            updateReport("Enabled","Execute")
        }else{
            updateReport("Disabled","Execute")
            commandStatus.postValue(false)

        }
        AppLogger.i(TAG, "Ecu cmd execute res data ${ByteHelper.toHexString(byteArray)}")
    }

    /**
     * Both branches record "Disabled" for Return_Control, so only commandStatus reflects the first
     * byte here.
     */
    override fun onDoneReturnControl(byteArray: ByteArray) {
        if (byteArray[0] == 0x01.toByte()){
            commandStatus.postValue(true)
            updateReport("Disabled","Return_Control")
        }else{
            commandStatus.postValue(false)
            updateReport("Disabled","Return_Control")
        }
        AppLogger.i(TAG, "Ecu cmd return control res data ${ByteHelper.toHexString(byteArray)}")
    }

    /**
     * Both routineParamModelList and currUdsRequestType must be set before
     * updateReportForSecondTemplate, which does nothing while either one is null.
     */
    override fun onDoneRoutineSuccess(udsRequestType: UdsRequestType, byteArray: ByteArray, routineParamList: MutableList<RoutineParam>) {
        routineParamListData.postValue(routineParamList)
        routineParamModelList =  routineParamList.map {
            RoutineParamModel(name = it.name, value = it.value)
        }

        currUdsRequestType = udsRequestType.name
        updateReportForSecondTemplate()
    }

    /**
     * While a motor is being replaced the list is posted for the current screen; otherwise the
     * user is sent to the commands fragment, which can read commandsList.
     */
    override fun showCommands(commandsList: List<EcuEntity>?) {
        this.commandsList = commandsList
        if (isMotorReplacing){
            commandsList?.let {
                commandsListData.postValue(it)
            }
        }else {
            navigateTo(Destination.EcuCommandsFragment)
        }
    }

    /**
     * The report is built the first time this is called and then reused until a database save
     * succeeds. Its name, description, sequence, template and request type fields therefore come
     * from the selection at that moment, and later selections don't change them.
     */
    private fun updateReport(cmdStatus: String, cmdActionName : String) {
        if(testReport == null){
            testReport = EcuTestReport(
                testName = selectedEcuCanId.name,
                testDescription = selectedCommandDescription,
                testSequence = selectedCommandSequence,
                commandName = selectedCommandName,
                templateNumber = currentTemplate,
                udsRequestType = currUdsRequestType,
                routine = routineDbActions,
                resultStatus = null,
                returnControl = null,
                refreshStatus =  null,
                executeStatus = null)
        }

        // Any action name that isn't one of the three known names is stored as resultStatus, which
        // is how executeResult records a final outcome.
        when(cmdActionName){
            "Return_Control" -> {testReport?.returnControl = cmdStatus}
            "Refresh" -> {testReport?.refreshStatus = cmdStatus}
            "Execute" -> {testReport?.executeStatus = cmdStatus}
            else -> {testReport?.resultStatus = cmdStatus }
        }
    }

    /**
     * Stores the routine params under the lower-cased request type
     * and attaches them to the pending report.
     **/
    private fun updateReportForSecondTemplate(){
        // A second routine reply with the same request type replaces the earlier entry under the
        // same key, so only the latest parameters are kept for each type.
        if (this.currUdsRequestType != null && this.routineParamModelList != null) {
            routineDbActions[currUdsRequestType!!.toLowerCase()] = routineParamModelList!!
            // If no report exists yet, this line does nothing, but the params stay in
            // routineDbActions and become part of the report when updateReport creates it.
            testReport?.routine = routineDbActions
        }
    }

    fun navigateTo(destination: Destination, bundle: Bundle? = null) {
        navigationRouter.goto(destination, bundle)
    }

    /**
     * Reports are looked up by the selected ECU's enum name; the result list is posted as it
     * arrives, including null.
     */
    fun fetchReport() {
        getEcuReportsDbUseCase.invoke(viewModelScope,
            selectedEcuCanId.name,
            onSuccess = {
                mEcuReportList.postValue(it.ecuTestReportList)
            }
        )
    }

    /**
     * The request covers only the currently selected ECU. On success the shown list is replaced
     * with an empty one to match the sent reports.
     */
    fun submitReport(context: Context) {
        val testName = arrayListOf<String>()
        testName.add(selectedEcuCanId.name)
        createAndSendEcuReportUseCase.invoke(viewModelScope,CreateAndSendReportModel(context, testName),
            onSuccess = {
                mEcuReportList.postValue(arrayListOf()) }
        )
    }

    /**
     * updateReport always leaves a report in place, so the save that follows always has something
     * to write.
     */
    fun executeResult(status: String, actionName : String) {
        updateReport(status, actionName)
        saveReportToDb()
    }

    /**
     * Success clears the report, so the next command starts a new one. Failure keeps it with its
     * statuses and shows the use case's error message as a toast.
     */
    private fun saveReportToDb() {
        testReport?.let {
            ecuTestReportsDbUseCase.invoke(viewModelScope,
                it,
                onSuccess = {
                    testReport = null
                    AppLogger.d(TAG,"report successfully added to local database")
                }, onFailure = {
                    mToastMessage.postValue(it.errorMessage)
                    AppLogger.d(TAG,"could not add report to local database")
                }
            )
        }
    }

    fun onSaveFirstTemplate() {
        navigateToCommandsFragment()
    }

    fun navigateToCommandsFragment(){
        navigationRouter.popToDestination(Destination.EcuCommandsFragment)
    }

    /**
     * The report screen receives the selected ECU's name under the ECU_VARIANT_ID key.
     */
    fun navigateToReport() {
        val bundle = Bundle()
        bundle.putString("ECU_VARIANT_ID", selectedEcuCanId.name)
        navigationRouter.goto(Destination.EcuReportFragment, bundle)
    }

    fun goBackToSelectModuleFragment() {
        navigationRouter.popToDestination(Destination.EcuTestsFragment)
    }

    /**
     * Stops the periodic tester-present messages before the base class clears the rest of its
     * state.
     */
    override fun onCleared() {
        stopTesterPresent()
        super.onCleared()
    }

    companion object {
        private val TAG: String = EcuTestViewModel::class.simpleName.toString()
    }
}
