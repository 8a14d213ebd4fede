/*
 * Runs the state of a VCU replacement test run. It keeps a fixed list of ten test steps, the pass
 * or fail status of the run and the vehicle data gathered along the way, and it sends step reports
 * to the cloud. fetchSomByGrpc fills Ta100Id and somId from a gRPC diagnostic response.
 * sendDataToCloud joins those ids with the CAN odometer reading, the user id, the variant and the
 * operation mode into a ReportModel. It sends nothing while either id is null, so fetchSomByGrpc
 * has to succeed first. navigateToDownloadSoftwareFragment clears the run state. The other members
 * look up cloud connectivity, the variant and config JSON, set customer mode, and map variant
 * names to write types, posting results through SingleLiveData fields.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetJsonConfigFilesUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetVehicleCloudConnectivityUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.FetchVariantFromCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendVcuReportUseCase
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.IAppLifecycle
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementReport
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.SomDetails
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.usecases.DiagAutoTestUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SetVehicleOperationModeUseCase
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tortatix.Tortatix

class VcuReplacementReportViewModel(
    private val appLifecycle: IAppLifecycle,
    private val sendVcuReportUseCase: SendVcuReportUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val fetchVariantFromCloudUseCase: FetchVariantFromCloudUseCase,
    private val getVehicleCloudConnectivityUseCase: GetVehicleCloudConnectivityUseCase,
    private val setVehicleOperationModeUseCase: SetVehicleOperationModeUseCase,
    private val navigationRouter: NavigationRouter,
    private val diagAutoTestUseCase: DiagAutoTestUseCase,
    private val getJsonConfigFilesUseCase: GetJsonConfigFilesUseCase   ) : BaseViewModel() {

    private val TAG = VcuReplacementReportViewModel::class.java.simpleName
    val testNumber: MutableLiveData<Int> = SingleLiveData<Int>()

    private val mVehicleCloudConnectivity: MutableLiveData<Boolean> = SingleLiveData()
    val vehicleCloudConnectivity: LiveData<Boolean> = mVehicleCloudConnectivity
    /**
     * Holds the last value given to setTestReportStatus.
     */
    var testStatus = "AutoTestReport"
    var showLoader: MutableLiveData<Boolean> = SingleLiveData<Boolean>()
    var reportList = emptyList<TestStepDetail>().toMutableList()
    private val mVariant: SingleLiveData<String> = SingleLiveData()
    val variant: LiveData<String> = mVariant
    val vehicleOperationModeResult: MutableLiveData<Boolean> = SingleLiveData<Boolean>()
    var somGrpcResult: MutableLiveData<Boolean> = SingleLiveData<Boolean>()
    /**
     * -1 means no odometer reading. sendDataToCloud refreshes this before every report and sends
     * it as text, so a report made without a signal carries "-1".
     */
    var odometerValue = -1
    /**
     * Holds either "Pass" or "Fail". sendDataToCloud sends it in the report and uses it to build
     * stepFailed.
     */
    var overallStatus = "Pass"
    /**
     * Nothing shown here reassigns this, so every report carries "3.0".
     */
    private var vehicleVersion = "3.0"

    private val _eligbleList: MutableLiveData<List<Models.eligibleCotaJsonItem>> = SingleLiveData<List<Models.eligibleCotaJsonItem>>()
    var eligbleList: LiveData<List< Models.eligibleCotaJsonItem>> = _eligbleList

    /**
     * Set only when getConfigJsons succeeds; otherwise it stays empty.
     */
    var vehicalType = ""
    /**
     * Posted true after both success and failure, so it only signals that getConfigJsons finished.
     * errorConfigJsonData tells the two apart with "success" or "failure".
     */
    var configJsonValue: MutableLiveData<Boolean> = SingleLiveData<Boolean>()
    var errorConfigJsonData: MutableLiveData<String> = SingleLiveData<String>()


    // Falls back to -1 when no odometer signal has been received
    private fun readOdometerValue() {
        val num = CanSignalSnapshot.sharedVarMap["Odometer"]
        this.odometerValue = num?.toInt() ?: -1
    }

    fun getVehicleCloudConnectivity(vehicleVin: String) {
        AppLogger.d(TAG, "Vehicle Vin For Cloud $vehicleVin")
        // The success callback posts the first element of the returned pair. The failure callback
        // posts false, so observers get an answer in both cases.
        invoke(getVehicleCloudConnectivityUseCase, vehicleVin,
            { mVehicleCloudConnectivity.postValue(it.first) },
            {
                mVehicleCloudConnectivity.postValue(false)
            })

    }

    fun setTestReportStatus(status: String) {
        // Any string is stored. The check below is exact and case-sensitive, so "fail" or "FAIL"
        // leaves overallStatus at "Pass".
        this.testStatus = status
        if (status == "Fail")
            // Only a "Fail" changes overallStatus here, and navigateToDownloadSoftwareFragment sets
            // it back to "Pass". One failed step therefore marks every later report of the same
            // run as failed.
            overallStatus = "Fail"
    }

    /**
     * sendDataToCloud also calls this after a final report, whether or not the send worked.
     */
    fun navigateToDownloadSoftwareFragment() {
        // The step list, position and overall status are cleared before leaving, so the next run
        // starts again from step 0.
        reportTestList = emptyList<ReplacementReport>().toMutableList()
        testPosition = 0
        overallStatus = "Pass"
        navigationRouter.goto(Destination.DownloadSoftwareFragment)

    }

    fun fetchSomByGrpc() {
        invoke(diagAutoTestUseCase, Constants.DiagAutoTestEnum.RMT_CMD_VIN, { vcuInfoResponseModel ->
            val secondItem = Gson().fromJson(vcuInfoResponseModel.response, SomDetails::class.java)
            AppLogger.d(
                TAG,
                "Update Som by Grpc " + vcuInfoResponseModel.response
            )
            Ta100Id = secondItem.TA100_ID
            somId = secondItem.SOM_ID
            somGrpcResult.postValue(true)
        }, {
            // On failure both ids are cleared, so a later sendDataToCloud cannot reuse ids from an
            // earlier vehicle.
            somId = null
            Ta100Id = null
            somGrpcResult.postValue(false)
        })
    }


    fun sendDataToCloud(
        VinNumber: String,
        scooterVariant: String?,
        VehicleOperationMode: String?,
        testList: List<TestStepDetail>,
        context: Context,
        finalReport: Boolean = false
    ) {
        // userId is lateinit, and reading it unset would throw. The call first fetches the id,
        // then calls itself again with the same arguments and returns, so the report is built only
        // once the id exists.
        if (!::userId.isInitialized) {
            invoke(getUserIdUseCase, Unit, {
                userId = it
                sendDataToCloud(VinNumber, scooterVariant, VehicleOperationMode, testList, context, finalReport)
            })
            return
        }
        readOdometerValue()
        val upgradeFinishedAt: String = System.currentTimeMillis().toString()
        // Example: overallStatus is "Fail" and the last testList entry is named "DTC TEST", which
        // gives "Failed at DTC TEST". This needs a non-empty testList whenever the status is
        // "Fail", since the last entry is read.
        stepFailed = if (overallStatus == "Pass") {
            "Not_Failed"
        } else {
            "Failed at " + testList[testList.lastIndex].TestName
        }
        // Fetches the user id again and stores it in userId.
        invoke(getUserIdUseCase, Unit, {
            AppLogger.d(
                TAG,
                "UserId$it"
            )
            userId = it
        })

        // Both ids are set only by a successful fetchSomByGrpc. If either is null, nothing is sent;
        // a final report then ends as a failed send does.
        if (Ta100Id != null && somId != null && stepFailed != null) {
            // The report type is always "UpgradeConfig". The odometer goes in as text, for example
            // "-1" when no signal was read.
            val reportModel =
                ReportModel(
                    upgradeFinishedAt,
                    VinNumber,
                    odometerValue.toString(),
                    scooterVariant,
                    Ta100Id!!,
                    somId!!,
                    VehicleOperationMode,
                    userId,
                    vehicleVersion,
                    "UpgradeConfig",
                    overallStatus,
                    stepFailed!!,
                    testList

                )
            reportModel.let {
                val sendVcuReportRequestModel =
                    SendVcuReportRequestModel(
                        arrayListOf(),
                        VinNumber,
                        context,
                        reportModel
                    )
                invoke(
                    sendVcuReportUseCase,
                    sendVcuReportRequestModel,
                    {
                        // A final report hides the loader, shows a toast and leaves the screen; a
                        // per-step report only logs. The delay runs in viewModelScope, so if the
                        // view model is cleared during those 300 ms, no navigation happens.
                        if (finalReport) {
                            showLoader.postValue(false)
                            Toast.makeText(context, "Report sent successfully", Toast.LENGTH_SHORT).show()
                            viewModelScope.launch {
                                delay(300)
                                navigateToDownloadSoftwareFragment()
                            }
                        } else {
                            AppLogger.d(
                                TAG,
                                "Report sent successfully for one step"
                            )
                        }
                    },
                    {
                        // Same as the success path but with a 200 ms delay, so the run ends
                        // whether or not the send worked.
                        if (finalReport) {
                            showLoader.postValue(false)
                            Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
                            viewModelScope.launch {
                                delay(200)
                                navigateToDownloadSoftwareFragment()
                            }
                        } else {
                            AppLogger.d(
                                TAG,
                                "Report sent failed for one step"
                            )
                        }

                    }
                )
            }
        } else if (finalReport) {
            showLoader.postValue(false)
            Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
            viewModelScope.launch {
                delay(200)
                navigateToDownloadSoftwareFragment()
            }
        }
    }

    fun navigateToScanPasscodeFragment() {
        navigationRouter.goto(Destination.ScanPasscodeFragment)
    }

    fun getVariantFromCloud(vin: String) {
        // These callbacks use setValue rather than postValue, and LiveData allows setValue only on
        // the main thread, so they must run there. Failure sets an empty string, so observers can
        // tell that no variant came back.
        invoke(fetchVariantFromCloudUseCase, vin, {
            AppLogger.d(TAG, "Variant$it")
            mVariant.value = it
                                                                   },
            {
                mVariant.value = ""
            })
    }

    /**
     * navigateToDownloadSoftwareFragment sets this back to 0.
     */
    var testPosition = 0
    /**
     * Checked with isInitialized in sendDataToCloud before it is first read.
     */
    lateinit var userId: String
    /**
     * Set only by fetchSomByGrpc, together with somId; both must be non-null for a report to be
     * built.
     */
    var Ta100Id: String? = null
    var somId: String? = null
    var stepFailed: String? = null
    /**
     * Becomes "CustomerMode" only after setVehicleOperationMode succeeds; a failure leaves it
     * unchanged.
     */
    var vehicleOperationMode: String? = null
    /**
     * Passed under the bundle key "VARIANT" in openECUVersionDialog, even when it is null.
     */
    var vehicleVariant: String? = null
    var vehicleVin: String? = null
    var isUpgrade = false

    var bmsCheck = false
    var bmsConfigCounter = 0
    /**
     * Keyed first by "WithUpgrade" or "WithoutUpgrade", then by parameter name, to the expected
     * value text. For example, bmsConfigParams["WithUpgrade"]?.get("Usable Capacity For Each
     * Cell") returns "4.17 Ah".
     */
    var bmsConfigParams = hashMapOf(
        "WithUpgrade" to hashMapOf("Usable Capacity For Each Cell" to "4.17 Ah"),
        "WithoutUpgrade" to hashMapOf("Usable Capacity For Each Cell" to "3.36 Ah")
    )

    var vcuCheck = false
    var vcuConfigCounter = 0
    /**
     * Same shape as bmsConfigParams. The two sets differ only in "Cruise Control": "Present"
     * against "Not Present".
     */
    var vcuConfigParams = hashMapOf(
        "WithUpgrade" to hashMapOf(
            "Cruise Control" to "Present",
            "Limp Home Mode" to "Present"
        ),
        "WithoutUpgrade" to hashMapOf(
            "Cruise Control" to "Not Present",
            "Limp Home Mode" to "Present"
        )
    )

    /**
     * Starts empty. resetDtcCodesFromList edits its entries in place, and
     * navigateToDownloadSoftwareFragment replaces it with a new empty list.
     */
    var reportTestList = emptyList<ReplacementReport>().toMutableList()
    /**
     * Ten steps whose ids 0 to 9 match their positions. Steps 0 to 6 are "AutoTest" and steps 7 to
     * 9 are "ManualTest", and all start as "NotTested" and NotStarted.
     */
    val initialList = mutableListOf<ReplacementReport>(
        ReplacementReport(
            0, "Fetch Som & Ta100Id",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            1, "ECU Versions Validation",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            2, "Variant Configuration",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            3, "Config Validation",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            4, "Customer Mode Set Up",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            5, "DTC TEST",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            6, "Cloud Connectivity Check",
            "NotTested", ProgressType.NotStarted.toString(), "AutoTest"
        ),
        ReplacementReport(
            7, "HBC Button Test",
            "NotTested", ProgressType.NotStarted.toString(), "ManualTest"
        ),
        ReplacementReport(
            8, "Drive Test",
            "NotTested", ProgressType.NotStarted.toString(), "ManualTest"
        ),
        ReplacementReport(
            9, "Charging Test",
            "NotTested", ProgressType.NotStarted.toString(), "ManualTest"
        )
    )

    fun onBackPressed() {

    }

    /**
     * After the S1X+ battery flow resets the BMS, the DTCs read before no longer hold: the DTC row
     * of the report list goes back to untested.
     */
    fun resetDtcCodesFromList() {
        // Matches the exact name "DTC TEST", as in step 5 of initialList. If no entry matches,
        // nothing changes. Matching entries are changed in place, so the list itself and the other
        // steps stay as they were.
        reportTestList.filter { it.stepName == "DTC TEST" }.forEach {
            it.status = "NotTested"
            it.progress = ProgressType.NotStarted.toString()
        }
    }

    /**
     * Restarts the app from its launcher activity in a fresh task.
     */
    fun restartAppHandler() {
        // Does nothing when there is no foreground activity or when the package has no launch
        // intent.
        appLifecycle.foregroundActivity?.let { activity ->
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component?.let {
                activity.startActivity(Intent.makeRestartActivityTask(it))
            }
        }
    }

    fun openECUVersionDialog() {
        val bundle = Bundle()
        bundle.putString("VARIANT", vehicleVariant)
        navigationRouter.goto(
            Destination.ECUVersionDialogFragment,bundle
        )
    }

    fun openVariantSelectDialog() {
        navigationRouter.goto(
            Destination.VariantSelectDialogFragment
        )
    }

    /**
     * A null vin sends no request and posts nothing, so observers of configJsonValue get no update
     * for that call.
     */
    fun getConfigJsons(base_sw_version: String, vin: String?) {
        vin?.let {
            AppLogger.d(TAG, "base version : $base_sw_version, vin : $it")
            val req = Models.configJsonRequest(base_sw_version, it)
            invoke(
                getJsonConfigFilesUseCase, req,
                {
                    vehicalType = it.vehicleType
                    _eligbleList.postValue(it.eligibleCotaJsonList)
                    // postValue applies its value later on the main thread, so this log may still
                    // show the previous list instead of the one just posted.
                    AppLogger.d(TAG, "$vehicalType,  ${eligbleList.value}")
                    configJsonValue.postValue(true)
                    errorConfigJsonData.postValue("success")

                },
                {

                    AppLogger.d(TAG, "Failure")
                    configJsonValue.postValue(true)
                    errorConfigJsonData.postValue("failure")

                })
        }
    }

    fun setVehicleOperationMode() {
        // Asks the vehicle to enter the customer operating state. Success records "CustomerMode"
        // and posts true; failure posts false.
        invoke(setVehicleOperationModeUseCase, Tortatix.VehicleOperationState.VEHICLE_OP_STATE_CUST, {
            AppLogger.d(
                TAG,
                "Vehicle operation mode set"
            )
            vehicleOperationMode = "CustomerMode"
            vehicleOperationModeResult.postValue(true)

        },
            {
                AppLogger.d(
                    TAG,
                    "Unable to set Vehicle Operation mode"
                )
                vehicleOperationModeResult.postValue(false)
            })
    }

    // Maps the displayed variant name to its write type; null when unknown or no activity is in foreground
    fun loadVariantType(vehicleVariant: String): WriteType? {

        // The branches are checked in order, and the first exact match against the foreground
        // activity's string resources wins. These strings follow the app's current language, so
        // the input must be the text as currently shown. Example: the text of
        // str_vehicle_type_s_one_pro gives VERSION_OLA_S1_PRO.
        val variant =
            if (vehicleVariant == appLifecycle.getForegroundActivity()?.getString(R.string.str_vehicle_type_s_one))
                WriteType.VERSION_OLA_S1
            else if (vehicleVariant == appLifecycle.getForegroundActivity()
                    ?.getString(R.string.str_vehicle_type_s_one_pro)
            )
                WriteType.VERSION_OLA_S1_PRO
            else if (vehicleVariant == appLifecycle.getForegroundActivity()
                    ?.getString(R.string.str_vehicle_type_s_one_pro_upgrade)
            )
                WriteType.VERSION_OLA_S1_PRO_UPGRADE
            else if (vehicleVariant == appLifecycle.getForegroundActivity()
                    ?.getString(R.string.str_vehicle_type_s_one_2kW)
            )
                WriteType.VERSION_OLA_S1_2KW
            else if (vehicleVariant == appLifecycle.getForegroundActivity()
                    ?.getString(R.string.str_vehicle_type_s_one_air)
            )
                WriteType.VERSION_OLA_S1_AIR
            else if (vehicleVariant == appLifecycle.getForegroundActivity()
                    ?.getString(R.string.str_vehicle_type_s_one_pro_gen2)
            )
                WriteType.VERSION_OLA_S1_PRO_GEN2
            else if (vehicleVariant == appLifecycle.getForegroundActivity()
                    ?.getString(R.string.str_ola_s1x_plus_3kwH)
            )
                WriteType.VERSION_OLA_S1_X
            else
                null
        return variant
    }
}

// The getter form loadVariantType calls.
private fun IAppLifecycle.getForegroundActivity() = foregroundActivity
