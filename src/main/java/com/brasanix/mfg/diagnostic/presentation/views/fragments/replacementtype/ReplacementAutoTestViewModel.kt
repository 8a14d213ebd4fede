/*
 * Runs the vehicle-side and backend steps of replacing a VCU board, and reports each outcome to
 * the observing fragments through one LiveData flag per step. Public fields hold the state that
 * later steps read. vehicleVin, Ta100Id, somId, odometerValue and vehicleVariant are filled by
 * earlier calls, or by the fragments, and then used by the profile, backend SOM update and report
 * calls. So vehicleVin must be set before any profile or report call, and updateSomByGrpc must
 * succeed before updateSomIdInBackend or a report is sent. Deleting or pushing a profile starts
 * polling of the profile status, which ends in a success, failure, error or retry-dialog flag. The
 * final report resets the step state and moves navigation to the software download screen.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.update.usecase.DeleteProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetProfileUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.PushProfileUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendVcuReportUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.StoreVariantUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UpdateSomUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestFullData
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestMoveOs3Update
import com.brasanix.mfg.grpc.domain.download.usecases.OtaTriggerMoveOs3useCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.DiagAutoTestUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SetScooterModeUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReplacementAutoTestViewModel(private val navigationRouter: NavigationRouter,
                                 private val diagAutoTestUseCase: DiagAutoTestUseCase,
                                 private val sendVcuReportUseCase: SendVcuReportUseCase,
                                 private val getUserIdUseCase: GetUserIdUseCase,
                                 private val storeVariantUseCase: StoreVariantUseCase,
                                 private val updateSomUseCase: UpdateSomUseCase,
                                 private val otaTrigger3UseCase: OtaTriggerMoveOs3useCase,
                                 private val deleteProfileUseCase: DeleteProfileUseCase,
                                 private val pushProfileUseCase: PushProfileUseCase,
                                 internal val getProfileUseCase: GetProfileUseCase,
                                 private val analyticUseCase: AnalyticUseCase,
                                 private val setScooterModeUseCase: SetScooterModeUseCase,
                                 private val vehicleActionUseCase: VehicleActionUseCase): BaseViewModel() {

    /**
     * Read by the profile, SOM, variant, ECOS write and report calls; most of them do nothing or
     * send an empty string while it is null.
     */
    var vehicleVin: String? = null
    /**
     * Filled from the gRPC SOM response in updateSomByGrpc; the report is sent only when this and
     * somId are non-null.
     */
    var Ta100Id: String? = null
    var somId:String? = null
    var vehicleVariant:String? = null
    var vehicleOperationMode: String? = null
    var userId: String? = null
    /**
     * Never reassigned in this class, so every report and analytics event carries "3.0".
     */
    private var vehicleVersion:String? = "3.0"
    /**
     * Sent as a string in the report model.
     */
    var odometerValue = 0
    var resetVin: Boolean = false
    // The accessor forms the fragments call.
    @JvmName("resetVinValue") fun getResetVin() = resetVin
    @JvmName("assignResetVin") fun setResetVin(value: Boolean) { resetVin = value }
    var readVinFromVehicle: String? = null
    /**
     * Derived in sendReportToBackend just before the report is built.
     */
    var stepFailed:String? = null
    /**
     * Set to true to make a pending retryGetStatus loop stop on its next tick without polling.
     */
    var exitRetry:Boolean = false
    /**
     * Reset to 0 by navigateToDownloadSoftware.
     */
    var currentPosition = 0
    var mcuVersion: String? = null
    var bleVersion: String? = null
    var bmsVersion: String? = null
    var base_sw_version: String? = null
    var bcmVersion: String? = null
    var deletePushCommandFailErrorReason: String? = null

    private val otaTriggerResponseSuccess = SingleLiveData<Boolean>()
    private val otaTriggerResponseError = SingleLiveData<Boolean>()

    var status = "AutoTest"
    var showLoader: MutableLiveData<Boolean> = SingleLiveData()
    val stepNumber: MutableLiveData<Int> = SingleLiveData()
    var vehicleStatus: MutableLiveData<Boolean> = SingleLiveData()
    var somGrpcResult: MutableLiveData<Boolean> = SingleLiveData()
    var oldSomGrpcResult: MutableLiveData<Boolean> = SingleLiveData()
    val certificateProvisionResult: MutableLiveData<Boolean> = SingleLiveData()
    val variantFetched: MutableLiveData<Boolean> = SingleLiveData()
    val somUpdatedBackend: MutableLiveData<Boolean> = SingleLiveData()
    val oldBoardSomUpdatedBackend: MutableLiveData<Boolean> = SingleLiveData()
    val setCustomerModeSuccess: MutableLiveData<Boolean> = SingleLiveData()
    /**
     * Rebuilt or replaced on every sendReportToBackend call; it is the step list that goes into
     * the report.
     */
    private var AutoTestReportList: MutableList<TestStepDetail> = ArrayList()
    var vehicleSoftwareVersion: String = ""

    /**
     * Stays "Fail" once setTestStatus sees a failed step, and decides the stepFailed text of the
     * report.
     */
    var overallStatus = "Pass"
    var variantSentToBackend: MutableLiveData<Boolean> = SingleLiveData()
    var deleteSuccess: MutableLiveData<Boolean> = SingleLiveData()

    internal val error_occured = SingleLiveData<Boolean>()
    private val error_occured_delete = SingleLiveData<Boolean>()
    private val error_occured_config = SingleLiveData<Boolean>()

    private val profile_status = SingleLiveData<Boolean>()
    private val profile_status_failed = SingleLiveData<Boolean>()
    var profileStatusLiveData: MutableLiveData<String> = SingleLiveData()
    @JvmName("profileStatusLiveDataValue") fun getProfileStatusLiveData() = profileStatusLiveData
    private val mProfleStatus = SingleLiveData<Boolean>()
    val _profileStatus: LiveData<Boolean> = mProfleStatus
    /**
     * Tick counter for retryGetStatus; it is reset to 0 whenever the polling loop stops or
     * restarts.
     */
    internal var counter=0
    /**
     * Set to true when polling gives up while the profile is still in progress, so the user can
     * choose to retry.
     */
    internal val retryDialog=SingleLiveData<Boolean>()

    val _retryDialog = retryDialog

    val onSuccessResponse: MutableLiveData<Boolean> = SingleLiveData()

    /**
     * Not read or written elsewhere in this class.
     */
    private var retry = 0

    /**
     * Read-only view of the flag raised when the delete-profile request fails.
     */
    val errorStepDelete: LiveData<Boolean> get() {
        return error_occured_delete
    }

    /**
     * Read-only view of the flag raised when the push-profile request fails.
     */
    val errorStepConfig: LiveData<Boolean> get() {
        return error_occured_config
    }

    val profileStatus: LiveData<Boolean> get() {
        return profile_status
    }

    val profileStatusFailed: LiveData<Boolean> get() {
        return profile_status_failed
    }

    val errorStep: LiveData<Boolean> get() {
        return error_occured
    }

    val otaResponseSuccess: LiveData<Boolean> get() {
        return otaTriggerResponseSuccess
    }

    val otaResponseFailed: LiveData<Boolean> get() {
        return otaTriggerResponseError
    }

    /**
     * Number of writeVinUsingEcos calls since the ECU last confirmed the config; it picks the wait
     * length in that method.
     */
    var count = 0

    /**
     * Parts of the DoD write segments built in writeVinUsingEcos; each segment joins the SID, the
     * sub-function and one of the three-byte values below.
     */
    val DOD_WRITE_SID = "2E"
    val DOD_WRITE_SUB_FUN = "E4"
    val S1X_Plus_3KWH_PH2_SIXTEEN_DID = "D1A500"
    val S1X_Plus_3KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID = "483703"
    val S1X_Plus_3KWH_PH2_SAF_FMC_MV_CELLVLTGONEC = "440410"

    val S1X_Plus_4KWH_PH2_SIXTEEN_DID = "D1DC00"
    val S1X_Plus_4KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID = "483703"
    val S1X_Plus_4KWH_PH2_SAF_FMC_MV_CELLVLTGONEC = "442210"

    /**
     * Several values repeat across packs (for example the PH1 and PH2 4 kWh sets match, and the 3
     * kWh PH1 sixteen value matches the 4 kWh ones), so each pack keeps its own named constant
     * even when the text is equal.
     */
    val S1X_Plus_3KWH_PH1_SIXTEEN_DID = "D1DC00"
    val S1X_Plus_3KWH_PH1_SLC_MV_THDVTG_CHRGRST_CELL_DID = "483403"
    val S1X_Plus_3KWH_PH1_SAF_FMC_MV_CELLVLTGONEC = "440410"

    val S1X_Plus_4KWH_PH1_SIXTEEN_DID = "D1DC00"
    val S1X_Plus_4KWH_PH1_SLC_MV_THDVTG_CHRGRST_CELL_DID = "483703"
    val S1X_Plus_4KWH_PH1_SAF_FMC_MV_CELLVLTGONEC = "442210"

    /**
     * Declared as a read-only List, unlike stepList, so steps cannot be added to it in place.
     */
    var stepListForS1X: List<ReplacementStep> = mutableListOf()

    /**
     * Thirteen steps with no certificate step, a customer-mode step at 9 and clear-cache at 10;
     * every step starts as "NotTested" and NotStarted.
     */
    val initialListForS1X = mutableListOf(
        ReplacementStep(1, "Delete User Profile ", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Fetch VIN,Odometer", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Show Information", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Replace VCU Board", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "Fetch SomId & TA100ID", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(6, "Set up Odometer", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(7, "Vin Writing", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(8, "Push User Profile ", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(9, "Customer Mode Set Up", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(10, "Clear Cache", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(11, "Software OTA trigger", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(12, "Download start check", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(13, "Install start check", "NotTested", ProgressType.NotStarted.toString()),
        )


    /**
     * Drives the final report: sendReportToBackend turns each entry into a TestStepDetail, and
     * navigateToDownloadSoftware empties it.
     */
    var stepList: MutableList<ReplacementStep> = mutableListOf()

    /**
     * Thirteen steps including certificate fetch and provisioning, with clear-cache before the
     * profile push and no customer-mode step.
     */
    val initialList = mutableListOf(
        ReplacementStep(1, "Delete User Profile ", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Fetch VIN,Odometer & Certificates", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Show Information", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Replace VCU Board", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "Fetch SomId & TA100ID", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(6, "Certificate Provision", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(7, "Set up Odometer", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(8, "Vin Writing", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(9, "Clear Cache", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(10, "Push User Profile", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(11, "Software OTA trigger", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(12, "Download start check", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(13, "Install start check", "NotTested", ProgressType.NotStarted.toString())
    )

    /**
     * Ten steps with no SOM/TA100 fetch, no clear-cache and no download check.
     */
    val initialListForS1XPlusPhase2 = mutableListOf(
        ReplacementStep(1, "Delete User Profile ", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Fetch VIN,Odometer", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Show Information", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Replace VCU Board", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "Set up Odometer", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(6, "Vin Writing", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(7, "Push User Profile ", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(8, "Customer Mode Set Up", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(9, "Software OTA trigger", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(10, "Install start check", "NotTested", ProgressType.NotStarted.toString()),
    )

    /**
     * Six steps for the ECOS path: writeVinUsingEcos covers the VIN/odometer writes, then
     * rebootTheScooter, the profile push, setScooterMode and the OTA trigger.
     */
    val initialListForEcosMode = mutableListOf(
        ReplacementStep(1, "Write VIN", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Write Odo", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Reboot The Scooter", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Push Profile", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "Set up Customer Mode", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(6, "OTA Trigger", "NotTested", ProgressType.NotStarted.toString())
    )

    /**
     * Screens navigateToScreen can open; it maps each one to a router Destination.
     */
    sealed class ReplacementTarget {
        object HomeFragment: ReplacementTarget()
        object VcuConnectionFragment: ReplacementTarget()
        object VcuReplacementReportFragment: ReplacementTarget()
        object VinConfigurationFragment: ReplacementTarget()
        object SoftwareInstallFragment: ReplacementTarget()
        object DownloadSoftwareFragment: ReplacementTarget()
        object ScanPasscodeFragment: ReplacementTarget()
        object ManualInputDialogFragment: ReplacementTarget()
    }

    /**
     * Sends the current Ta100Id, somId and VIN to the backend, with nulls sent as empty strings.
     * oldBoard only selects which LiveData gets the true/false result, so the old and new boards
     * can be tracked apart.
     */
    fun updateSomIdInBackend(oldBoard : Boolean = false){
        invoke(updateSomUseCase, Triple(Ta100Id.orEmpty(), somId.orEmpty(), vehicleVin.orEmpty()), {
            AppLogger.d(TAG,"UpdateSomIdInBackend Success")
            if (oldBoard){
                oldBoardSomUpdatedBackend.postValue(true)
            }else{
                somUpdatedBackend.postValue(true)
            }
        },{
            AppLogger.d(TAG,"UpdateSomIdInBackend fails")
            if (oldBoard){
                oldBoardSomUpdatedBackend.postValue(false)
            }else{
                somUpdatedBackend.postValue(false)
            }
        })
    }

    /**
     * Builds one hex request holding the VIN, the variant code and three BMS DoD writes, sends it
     * through vehicleActionUseCase, then decides success by reading a CAN signal after a delay
     * rather than from the call's callbacks.
     */
    fun writeVinUsingEcos() {
        val vinDlc = "17"
        // The VIN's ASCII characters are sent as hex text after the "1A" tag and the length field.
        val vinHex = vehicleVin?.run { ByteHelper.asciiToHex(this) }
        val vinData = "1A$vinDlc$vinHex"

        val variantDlc = "01"
        // Default variant code; it is the same as the PHASE2_3kWH branch, so a pack type that
        // matches no branch is written with PH2 3 kWh values.
        var variantData = "2A${variantDlc}0A"

        val bmsDlc = "05"

        // Variant code and BMS DoD values depend on the S1X battery pack type
        var bmsDodValue1 =
            "3A${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH2_SIXTEEN_DID}"
        var bmsDodValue2 =
            "3B${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID}"
        var bmsDodValue3 =
            "3C${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH2_SAF_FMC_MV_CELLVLTGONEC}"

        if (Constants.s1XScooterType == Constants.S1XScooterTypeWithBatteryPack.PHASE1_4kWH) {
            variantData = "2A${variantDlc}0C"

            bmsDodValue1 =
                "3A${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_4KWH_PH1_SIXTEEN_DID}"
            bmsDodValue2 =
                "3B${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_4KWH_PH1_SLC_MV_THDVTG_CHRGRST_CELL_DID}"
            bmsDodValue3 =
                "3C${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_4KWH_PH1_SAF_FMC_MV_CELLVLTGONEC}"
        } else if (Constants.s1XScooterType == Constants.S1XScooterTypeWithBatteryPack.PHASE1_3kWH) {
            variantData = "2A${variantDlc}07"

            bmsDodValue1 =
                "3A${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH1_SIXTEEN_DID}"
            bmsDodValue2 =
                "3B${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH1_SLC_MV_THDVTG_CHRGRST_CELL_DID}"
            bmsDodValue3 =
                "3C${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH1_SAF_FMC_MV_CELLVLTGONEC}"
        } else if (Constants.s1XScooterType == Constants.S1XScooterTypeWithBatteryPack.PHASE2_3kWH) {
            variantData = "2A${variantDlc}0A"

            bmsDodValue1 =
                "3A${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH2_SIXTEEN_DID}"
            bmsDodValue2 =
                "3B${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID}"
            bmsDodValue3 =
                "3C${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_3KWH_PH2_SAF_FMC_MV_CELLVLTGONEC}"
        } else if (Constants.s1XScooterType == Constants.S1XScooterTypeWithBatteryPack.PHASE2_4kWH) {
            variantData = "2A${variantDlc}0D"

            bmsDodValue1 =
                "3A${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_4KWH_PH2_SIXTEEN_DID}"
            bmsDodValue2 =
                "3B${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_4KWH_PH2_SLC_MV_THDVTG_CHRGRST_CELL_DID}"
            bmsDodValue3 =
                "3C${bmsDlc}${DOD_WRITE_SID}${DOD_WRITE_SUB_FUN}${S1X_Plus_4KWH_PH2_SAF_FMC_MV_CELLVLTGONEC}"
        }

        // Segments are joined in a fixed order: prefix, VIN, variant, then the three DoD segments.
        val data = "0AA1"+vinData+variantData+bmsDodValue1+bmsDodValue2+bmsDodValue3

        val ecuAddedRequest = data

            AppLogger.i(TAG,"ecuAddedRequest " +" "+ecuAddedRequest)

        // Both callbacks are empty; the result comes only from the signal check below.
        vehicleActionUseCase.invoke(viewModelScope, data, { }, {
        })

        // Waits for the ECU to report the config, longer after repeated attempts
        viewModelScope.launch {
            // Worked example: calls 1 to 5 wait 2000 ms, and from call 6 on each waits 10000 ms
            // until a confirmed write resets count to 0. A false result does not reset it.
            count++
            if (count > 5) {
                delay(10000)
            } else {
                delay(2000)
            }
            AppLogger.i("signalResponse:-", CanSignalSnapshot.sharedVarMap["Ecos_Vin_Config_Done"]?.toInt().toString())
            // The signal must read exactly 1; a missing entry or any other value posts false.
            if (CanSignalSnapshot.sharedVarMap["Ecos_Vin_Config_Done"]?.toInt() == 1 ) {
                AppLogger.i("signalResponse:-", CanSignalSnapshot.sharedVarMap["Ecos_Vin_Config_Done"]?.toInt().toString())
                count = 0
                onSuccessResponse.postValue(true)
            }else{
                onSuccessResponse.postValue(false)
            }
        }
    }

    /**
     * Stores the given variant against the current VIN in the backend and posts true or false to
     * variantSentToBackend.
     */
    fun storeVariantToBackend(variant: String) {
        invoke(storeVariantUseCase, Pair(vehicleVin.orEmpty(), variant), {
            variantSentToBackend.postValue(true)
            AppLogger.d(TAG, "Storing variant to Backend successfully")
        }, {
            variantSentToBackend.postValue(false)
            AppLogger.d(TAG, "Storing variant to Backend Failed")
        })
    }

    /**
     * Reads the profile status once. In-progress values hand over to the timed polling in
     * retryGetStatus; "FAILED" raises profileStatusFailed, and any other string counts as success.
     * setValue requires the main thread, so these callbacks must be delivered there.
     */
    fun integrateGetStatus(vin: String) {
        invoke(getProfileUseCase, vin, {
            AppLogger.d(TAG, it.toString())

            when (it) {
                "DELETION_IN_PROGRESS", "PROFILE_CREATION_IN_PROGRESS" -> {
                    AppLogger.d(TAG,it.toString())
                    retryGetStatus(vin)
                }
                "FAILED" -> {
                    AppLogger.d(TAG,"FAILED else case")
                    profile_status_failed.setValue(true)
                }
                else -> {
                        profile_status.setValue(true)
                }
            }

        }, {
            AppLogger.d(TAG, "Failure")
            error_occured.setValue(true)
        })
    }

    /**
     * Polls the profile status every 5 seconds on the main looper. Each run first increments
     * counter, so runs 1 to 4 poll (at about 5, 10, 15 and 20 s) and run 5 gives up. A terminal
     * status, a request failure or exitRetry removes the pending run and ends the loop.
     */
    fun retryGetStatus(vehicleVin: String) {

        counter = 0
        // Remembers only the last in-progress status, so at give-up time an empty value means no
        // in-progress answer was ever received.
        var profileStatus=""
        AppLogger.d(TAG,"in retry get status")
        val handler = Handler(Looper.getMainLooper())
        val delay: Int = 5000
        handler.postDelayed(object : Runnable {
            override fun run() {

                counter++
                if (exitRetry) {
                    AppLogger.d(TAG,"Its Last step Hence we dont do anything")
                    counter = 0
                    handler.removeCallbacks(this)
                }else if (counter < 5) {

                    // The repost below happens whether or not this request has finished; the
                    // removeCallbacks calls in the callbacks cancel that pending run once a final
                    // answer arrives.
                    invoke(getProfileUseCase, vehicleVin, {
                        AppLogger.d(TAG, it.toString())
                        // Every polled value is exposed, including in-progress ones, so the screen
                        // can show the live status.
                        profileStatusLiveData.postValue(it)
                        when (it) {
                            "DELETION_IN_PROGRESS", "PROFILE_CREATION_IN_PROGRESS" -> {
                                AppLogger.d(TAG, "ontinue-retry")
                                profileStatus=it
                            }
                            "FAILED" -> {
                                AppLogger.d(TAG, "value= $it")
                                counter = 0
                                handler.removeCallbacks(this)
                                profile_status_failed.setValue(true)
                            }
                            else -> {
                                AppLogger.d(TAG, "value= $it")
                                counter = 0
                                handler.removeCallbacks(this)
                                profile_status.setValue(true)
                            }
                        }
                    }, {
                        AppLogger.d(TAG, "Failure")
                        counter = 0
                        handler.removeCallbacks(this)
                        error_occured.setValue(true)
                    }
                    )
                    AppLogger.d(TAG, "after get status")
                    handler.postDelayed(this, 5000)
                } else {
                    AppLogger.d(TAG, "error logic")
                    counter = 0
                    handler.removeCallbacks(this)

                    // Still in progress shows the retry dialog; no answer at all raises the
                    // general error; other values cannot reach here because profileStatus only
                    // holds in-progress strings.
                    when (profileStatus) {
                        "DELETION_IN_PROGRESS", "PROFILE_CREATION_IN_PROGRESS" -> {
                            retryDialog.setValue(true)
                        }
                        "" -> {
                            error_occured.setValue(true)
                        }
                    }

                }
            }
        }, delay.toLong())
    }

    /**
     * Asks the vehicle over gRPC for the SOM details, parses the JSON response into SomDetails and
     * stores TA100_ID and SOM_ID for the backend update and the report. oldBoard only picks which
     * LiveData receives the outcome.
     */
    fun updateSomByGrpc(oldBoard: Boolean = false){
        invoke(diagAutoTestUseCase, Constants.DiagAutoTestEnum.RMT_CMD_VIN,  {
            val somDetails = Gson().fromJson(it.response, SomDetails::class.java)
            AppLogger.d(TAG,"Update Som by Grpc "+it.response)
            Ta100Id = somDetails.TA100_ID
            somId = somDetails.SOM_ID
            if (oldBoard){
                oldSomGrpcResult.postValue(true)
            }else {
                somGrpcResult.postValue(true)
            }
        },  {
            if (oldBoard){
                oldSomGrpcResult.postValue(false)
            }else {
                somGrpcResult.postValue(false)
            }
        })
    }

    /**
     * Runs the provisioning command over gRPC and posts whether it passed.
     */
    fun certificateProvision(){
        invoke(diagAutoTestUseCase, Constants.DiagAutoTestEnum.RMT_CMD_PROV, {
            AppLogger.d(TAG,"Certificate Provision Pass")
            certificateProvisionResult.postValue(true)
        }, {
            AppLogger.d(TAG,"Certificate Provision Fail")
            certificateProvisionResult.postValue(false)
        })
    }

    /**
     * Resolves the vehicle variant name from the Vehicle_type CAN signal and posts whether one was
     * found.
     */
    fun fetchVariant(context: Context){
        var scooterType = CanSignalSnapshot.sharedVarMap["Vehicle_type"]?.toInt()
        if (scooterType == null){
            // If the signal is absent, a VIN containing "P53CC" is mapped to type 31.
            if (vehicleVin != null && vehicleVin!!.contains("P53CC")){
                scooterType = 31
            }
        }
        // Type 0 defers to the Vehicle_Type_Extended signal, and -1 reports failure; other values
        // are mapped directly.
        if (scooterType != 0 && scooterType != -1) {
            vehicleVariant = BindingUtils.getVehicleType(context, scooterType)
            variantFetched.setValue(true)
        }else if (scooterType == 0){
            var extendedType = CanSignalSnapshot.sharedVarMap["Vehicle_Type_Extended"]?.toInt()
            vehicleVariant = BindingUtils.getVehicleType(context, extendedType)
            variantFetched.setValue(true)
        }else{
            variantFetched.setValue(false)
        }
        AppLogger.i(TAG, "found variant and vin = "+vehicleVin+" and "+vehicleVariant)
    }

    /**
     * Deletes the cloud profile for the current VIN; nothing happens while vehicleVin is null.
     * With flag set, both success and failure post true to deleteSuccess, so the flow continues
     * either way. Without it, success starts status polling and failure raises errorStepDelete.
     */
    fun integrateDeleteUserProfile(flag : Boolean = false) {
        vehicleVin?.let { vin ->
            invoke(deleteProfileUseCase, vin, {

                if (flag){
                    deleteSuccess.postValue(true)
                }else {
                    integrateGetStatus(vin)
                }

                AppLogger.d(TAG, it.toString())
            }, {
                AppLogger.d(TAG, "Failure")
                if (flag){
                    deleteSuccess.postValue(true)
                }else {
                    error_occured_delete.setValue(true)
                }
            })
        }
    }

    /**
     * Pushes the profile for the current VIN, then polls its status through integrateGetStatus; a
     * failed push raises errorStepConfig instead. Nothing happens while vehicleVin is null.
     */
    fun integratePushUserProfile() {
        vehicleVin?.let { vin ->
            invoke(pushProfileUseCase, vin, {
                integrateGetStatus(vin)
                AppLogger.d(TAG, it.toString())
            }, {
                AppLogger.d(TAG, "Failure")
                error_occured_config.setValue(true)
            })
        }
    }

    fun setTestStatus(status: String) {
        this.status = status
        // Once any step reports "Fail", overallStatus stays "Fail" until navigateToDownloadSoftware
        // sets it back to "Pass".
        if (status == "Fail") {
            overallStatus = "Fail"
        }
    }

    fun navigateToConnection(){
        navigateToScreen(ReplacementTarget.VcuConnectionFragment, null)
    }

    /**
     * The "AutoTest" bundle entry tells the passcode screen which flow opened it.
     */
    fun navigateToScanPasscode(){
        val bundle = Bundle()
        bundle.putString("AutoTest", "AutoTest")
        navigateToScreen(ReplacementTarget.ScanPasscodeFragment, bundle)
    }

    fun navigateToVariantSelectDialog(){
        navigationRouter.goto(Destination.VariantSelectDialogFragment)
    }

    /**
     * Clears the step list, position and overall status before moving on, so the next run starts
     * from a clean state; the router's start destination is changed rather than a screen pushed.
     */
    fun navigateToDownloadSoftware(){
        stepList = mutableListOf<ReplacementStep>()
        currentPosition = 0
        overallStatus = "Pass"
        navigationRouter.setStartDestination(Destination.DownloadSoftwareFragment)
    }

    fun navigateToManualInput(type: String){
        val bundle = Bundle()
        bundle.putString("Type", type)
        navigateToScreen(ReplacementTarget.ManualInputDialogFragment, bundle)
    }

    /**
     * On TCP connections the report and VIN configuration targets open their S1X variants; all
     * other targets map one-to-one.
     */
    private fun navigateToScreen(destination: ReplacementTarget, bundle: Bundle?){
        when(destination){
            ReplacementTarget.HomeFragment -> navigationRouter.goto(Destination.HomeFragment)
            ReplacementTarget.VcuConnectionFragment -> navigationRouter.goto(Destination.VcuConnectionFragment)
            ReplacementTarget.VcuReplacementReportFragment -> {
                if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
                    navigationRouter.goto(Destination.UpdateVehicleConfigsForS1XFragment,bundle)
                } else {
                    navigationRouter.goto(Destination.UpdateVehicleConfigsFragment,bundle)
                }
            }
            ReplacementTarget.VinConfigurationFragment ->
            {
                if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
                    navigationRouter.goto(Destination.VinConfigurationDialogFragmentForS1X,bundle)
                } else {
                    navigationRouter.goto(Destination.VinConfigurationDialogFragment,bundle)
                }
            }
            ReplacementTarget.SoftwareInstallFragment -> navigationRouter.goto(Destination.SoftwareInstallationFragment, bundle)
            ReplacementTarget.DownloadSoftwareFragment -> navigationRouter.goto(Destination.DownloadSoftwareFragment, bundle)
            ReplacementTarget.ScanPasscodeFragment -> navigationRouter.goto(Destination.ScanPasscodeFragment, bundle)
            ReplacementTarget.ManualInputDialogFragment -> navigationRouter.goto(Destination.ManualInputDialogFragment,bundle )
        }
    }

    /**
     * Builds and sends a VCU replacement report. A final report is built from stepList and closes
     * the flow; otherwise the given per-step list is sent and only logged. With no list and
     * finalReport false, the method returns before sending anything.
     */
    fun sendReportToBackend(context: Context,reportList:List<TestStepDetail>? = null, finalReport:Boolean = false) {
        // userId is set when this call's callback runs; the report below uses whatever value
        // userId holds when it is built.
        invoke(getUserIdUseCase, Unit, {
            userId = it
        })
        val upgradedAt = System.currentTimeMillis().toString()

        if (finalReport) {
            AutoTestReportList = arrayListOf<TestStepDetail>()
            stepList.forEach {
                AutoTestReportList.add(TestStepDetail (it.stepName,
                    it.status,
                    "AutoTest"))
            }
        }else{
            AutoTestReportList= reportList as MutableList<TestStepDetail>? ?: return
        }
        // On failure the report names the last entry of the list as the failed step, e.g. a list
        // ending in "Vin Writing" gives "Failed at Vin Writing".
        stepFailed = if (overallStatus == "Pass")
            "Not_Failed"
            else{
            "Failed at ${AutoTestReportList[AutoTestReportList.size - 1].TestName}"
        }
        // The report is sent only when VIN, Ta100Id and somId are all non-null; otherwise the
        // method ends with no request and no callback.
        vehicleVin?.let {vehicleVin ->
            Ta100Id?.let { Ta100Id ->
                somId?.let { somId ->
                    stepFailed?.let { stepFailed ->
                        val reportModel = ReportModel(
                            upgradedAt, vehicleVin, odometerValue.toString(),
                            vehicleVariant, Ta100Id, somId, vehicleOperationMode, userId, vehicleVersion, "VcuReplacement", overallStatus, stepFailed, AutoTestReportList
                        )
                        val sendVcuReportRequestModel =
                            SendVcuReportRequestModel(arrayListOf(), vehicleVin, context, reportModel)

                        invoke(
                            sendVcuReportUseCase,
                            sendVcuReportRequestModel,
                            {
                                // Both outcomes of a final report hide the loader, show a toast
                                // and reset to the download screen; only success also logs the
                                // success analytics event.
                                if (finalReport) {
                                    showLoader.postValue(false)
                                    Toast.makeText(
                                        context, "Report sent successfully", Toast.LENGTH_SHORT
                                    ).show()
                                    navigateToDownloadSoftware()
                                    vcuReplacementReportSuccess()
                                }else{
                                    AppLogger.d(TAG, "Report Sent Successfully for each step")
                                }
                            }, {
                                if (finalReport) {
                                    showLoader.postValue(false)
                                    Toast.makeText(
                                        context, "Report sent failed", Toast.LENGTH_SHORT
                                    ).show()
                                    navigateToDownloadSoftware()
                                }else{
                                    AppLogger.d(TAG, "Report sent failed for each step")
                                }
                            }
                        )
                    }
                }
            }
        }
    }


    fun onBackPressed(){
    }

    /**
     * Logs the submit-report click. The software version is the first line of the gRPC software
     * version on gRPC connections and empty otherwise. The vehicle_variant property carries
     * vehicleVersion.
     */
    fun vcuReplacementReportClick(){
        vehicleSoftwareVersion = if(Constant.TYPE_OF_SERVICE==Constant.ConnectionType.GRPC) {
            GrpcManager.getSwVersion().split("\n")[0].trim()
        }
        else
            ""

        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(viewModelScope, EventParams().apply {
                eventName = "vcu_replacement_submit_report_click"
                properties = HashMap<String, Any>().apply {
                    put("vehicle_vin", vehicleVin.toString())
                    put("vehicle_variant", vehicleVersion.toString())
                    put("vehicle_software_version",vehicleSoftwareVersion.toString())
                }
            })

        }
    }

    /**
     * Same event fields as the click event, but the version is always read from GrpcManager, and "
     * " is used when that chain yields null.
     */
    fun vcuReplacementReportSuccess() {
        vehicleSoftwareVersion = GrpcManager.getSwVersion()?.split("\n")?.get(0)?.trim()
            ?:" "
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(viewModelScope, EventParams().apply {
                eventName = "vcu_replacement_report_success"
                properties = HashMap<String, Any>().apply {
                    put("vehicle_vin", vehicleVin.toString())
                    put("vehicle_variant", vehicleVersion.toString())
                    put("vehicle_software_version", vehicleSoftwareVersion.toString())
                }
            })

        }
    }

    /**
     * Switches the scooter to customer mode on the IO dispatcher; a null result counts as failure,
     * as does an error.
     */
    fun setScooterMode(){
        viewModelScope.launch(Dispatchers.IO) {
            setScooterModeUseCase.invoke(this, Unit, {
                if(it == null){
                    setCustomerModeSuccess.postValue(false)
                }else {
                    AppLogger.d(TAG, "successfully set to customer mode")
                    setCustomerModeSuccess.postValue(true)
                }
            }, {
                AppLogger.d(TAG, "failed to set to customer mode")
                setCustomerModeSuccess.postValue(false)
            })
        }
    }

    /**
     * Sends a full OTA trigger built from the given versions, not from the fields of the same
     * names. The fixed strings fill the remaining request fields. Results are set with setValue,
     * which requires the main thread.
     */
    fun sendOtaTriggerMoveOs3(
        vin: String,
        base_sw_version: String,
        bcmVersion: String,
        bmsVersion: String,
        mcuVersion: String,
        bleVersion: String,
        is_auto_download: Boolean,
        is_auto_install: Boolean
    ) {
        AppLogger.d("OtaTrigger", "sendOtaTriggerMoveOs3")
        val update = OtaTriggerRequestMoveOs3Update(
            base_sw_version,
            bcmVersion,
            bmsVersion,
            mcuVersion,
            "TESTING",
            "DIAGNOSTIC_APP",
            "NORMAL",
            "FULL",
            vin,
            bleVersion
        )

        val otaTriggerRequestFullData = OtaTriggerRequestFullData(update, is_auto_download, is_auto_install)
        invoke(otaTrigger3UseCase, otaTriggerRequestFullData, {
            AppLogger.d(TAG, "Response from OTA trigger "+ it)
            otaTriggerResponseSuccess.value = true
        }, {
            AppLogger.d(TAG, "Failure")
            otaTriggerResponseError.value = true
        })
    }

    /**
     * Sends a fixed vehicle action frame; both outcomes are only logged, so no LiveData reports
     * whether the reboot happened.
     */
    fun rebootTheScooter() {
        AppLogger.d("RebootTcp", "test")
        invoke(
            vehicleActionUseCase,
            "000007C1080000000000000000000000",
            {
         AppLogger.i(TAG, it.response)
         },
         {
         AppLogger.i(TAG, it.errorMessage)
         }
       )
    }
    companion object {
        /**
         * Log tag shared by this class and taken from the class name.
         */
        val TAG = ReplacementAutoTestViewModel::class.java.simpleName
    }

}
