/*
 * Runs a vehicle app setup check step by step and then sends a report of the result. Each public
 * fetch method starts one use case through the base class invoke helper and posts its outcome to a
 * LiveData the screen observes: the SOM and TA100 ids over gRPC, cloud connectivity with OTA
 * status, phone whitelisting, and the cloud Bluetooth id. The screen writes stepList,
 * currentPosition and overallStatus into this object as the steps run. sendReportToBackend
 * combines those with the ids and VIN into one report. Both report outcomes hide the loader, show
 * a toast, clear all state through initInitialData and make the download-software screen the start
 * destination.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetVehicleCloudConnectivityUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase.GetBluetoothIdFromCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase.WhitelistPhoneNumberUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendVcuReportUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.SomDetails
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.usecases.DiagAutoTestUseCase
import com.brasanix.mfg.logging.AppLogger

import java.util.Collections

class CAppSetupViewModel(
    private val navigationRouter: NavigationRouter,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getVehicleCloudConnectivityUseCase: GetVehicleCloudConnectivityUseCase,
    private val sendVcuReportUseCase: SendVcuReportUseCase,
    private val diagAutoTestUseCase: DiagAutoTestUseCase,
    private val whitelistPhoneNumberUseCase: WhitelistPhoneNumberUseCase,
    private val getBluetoothIdFromCloudUseCase: GetBluetoothIdFromCloudUseCase
) : BaseViewModel() {

    private val mVehicleCloudConnectivity = SingleLiveData<Boolean>()
    val vehicleCloudConnectivity: LiveData<Boolean> = mVehicleCloudConnectivity
    private val mWhitelistPhoneLiveData = SingleLiveData<Boolean>()
    val whitelistPhoneLiveData: LiveData<Boolean> = mWhitelistPhoneLiveData
    private val mBluetoothIdLiveData = SingleLiveData<String>()
    val bluetoothIdLiveData: LiveData<String> = mBluetoothIdLiveData
    /**
     * Only the exact string "Pass" counts as passing in sendReportToBackend, and initInitialData
     * sets this to empty, so it must be set to "Pass" again before reporting or the report names a
     * failed step.
     */
    var overallStatus: String = "Pass"
    private var stepFailed: String? = null
    private var userId: String? = null
    var somId: String? = null
    private var ta100Id: String? = null
    var otaStatus: String? = null
    var vehicleVin: String? = null
    /**
     * Sent as the version field of every report; nothing in this class changes it.
     */
    private var vehicleVersion = "3.0"
    var currentPosition = 0
    /**
     * Posts true only after the gRPC response has been parsed and both ids are stored.
     */
    var somGrpcResult: MutableLiveData<Boolean> = SingleLiveData()
    var retryCounter = 0
    var status = "AutoTest"
    var showLoader: MutableLiveData<Boolean> = SingleLiveData()
    val stepNumber: MutableLiveData<Int> = SingleLiveData()
    var stepList: MutableList<ReplacementStep> = arrayListOf()
    /**
     * getNearestBluetoothDeviceId returns the value under the largest key, so {-70: "A", -50: "B"}
     * yields "B".
     */
    var bluetoothDevicesList = mutableMapOf<Int, String>()
    /**
     * Collects the report rows and is emptied only by initInitialData.
     */
    private var autoTestReportList = arrayListOf<TestStepDetail>()
    /**
     * Holds the five fixed setup steps, all starting as NotTested and NotStarted; nothing else in
     * this class changes them.
     */
    val taskList: MutableList<ReplacementStep> = mutableListOf(
        ReplacementStep(1, "Fetch Som & TA100ID", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Cloud Connectivity Check", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Whitelist Phone Number", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Check and Correct BT ID", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "OTA Status Check", "NotTested", ProgressType.NotStarted.toString())
    )

    companion object {
        private val TAG = CAppSetupViewModel::class.java.simpleName
        const val OTA_STATUS_INSTALL_SUCCESS = "OTA_STATUS_INSTALL_SUCCESS"
    }

    /**
     * Clears every per-run field, but leaves taskList, vehicleVersion and the LiveData objects
     * untouched.
     */
    fun initInitialData() {
        otaStatus = ""
        retryCounter = 0
        userId = ""
        overallStatus = ""
        stepFailed = ""
        currentPosition = 0
        vehicleVin = ""
        somId = ""
        ta100Id = ""
        status = "AutoTest"
        stepList = arrayListOf()
        bluetoothDevicesList = mutableMapOf()
        autoTestReportList = arrayListOf()
    }

    fun setTestStatus(status: String) {
        this.status = status
    }

    /**
     * navigateToScreen maps each target one-to-one onto a router Destination.
     */
    sealed class ReplacementTarget {
        object DownloadSoftwareFragment : ReplacementTarget()
        object ManualInputDialogFragment : ReplacementTarget()
        object ScanPasscodeFragment : ReplacementTarget()
    }

    fun navigateToManualInput(type: String) {
        val args = Bundle()
        args.putString("Type", type)
        navigateToScreen(ReplacementTarget.ManualInputDialogFragment, args)
    }

    fun getVehicleCloudConnectivity(vehicleVin: String) {
        AppLogger.d(TAG, "Vehicle Vin For Cloud $vehicleVin")
        // On success the pair's first value is the connectivity flag and its second is the OTA
        // status that checkOtaStatus reads; on error the flag is false and the status is emptied,
        // so checkOtaStatus returns false.
        invoke(getVehicleCloudConnectivityUseCase, params = vehicleVin, onSuccess = {
            mVehicleCloudConnectivity.postValue(it.first)
            otaStatus = it.second
        }, onError = {
            mVehicleCloudConnectivity.postValue(false)
            otaStatus = ""
        })
    }

    fun getNearestBluetoothDeviceId(): String? {
        // Collections.max throws on an empty key set, which is why the empty case is handled
        // first.
        return if (bluetoothDevicesList.isEmpty()) null
        else bluetoothDevicesList[Collections.max(bluetoothDevicesList.keys)]
    }

    fun updateSomByGrpc() {
        // The response is JSON parsed into SomDetails, and its TA100_ID and SOM_ID become the ids
        // that sendReportToBackend requires.
        invoke(diagAutoTestUseCase, Constants.DiagAutoTestEnum.RMT_CMD_VIN, onSuccess = {
            val somData = Gson().fromJson(it.response, SomDetails::class.java)
            AppLogger.d(TAG, "Update Som by Grpc ${it.response}")
            ta100Id = somData.TA100_ID
            somId = somData.SOM_ID
            somGrpcResult.postValue(true)
        }, onError = {
            somGrpcResult.postValue(false)
        })
    }

    fun whitelistPhoneNumber() {
        // With no VIN set, no request is made and nothing is posted, so observers receive no
        // value.
        vehicleVin?.let { vin ->
            invoke(whitelistPhoneNumberUseCase, params = vin, onSuccess = {
                mWhitelistPhoneLiveData.postValue(true)
            }, onError = {
                mWhitelistPhoneLiveData.postValue(false)
            })
        }
    }

    fun getBTIdFromCloud() {
        vehicleVin?.let { vin ->
            invoke(getBluetoothIdFromCloudUseCase, params = vin, onSuccess = {
                var proxBLE: String? = ""
                it.metaData?.proximityBleAddress?.let { proxId ->
                    if (proxId.isNotEmpty()) {
                        // proxBLE stays "" when the metadata or address is absent or empty, so
                        // observers see the same "" for a missing id as for an error.
                        proxBLE = proxId
                    }
                }
                mBluetoothIdLiveData.postValue(proxBLE)
            }, onError = {
                mBluetoothIdLiveData.postValue("")
            })
        }
    }

    fun checkOtaStatus(): Boolean {
        // Returns true only for the exact OTA_STATUS_INSTALL_SUCCESS value; null, empty or any
        // other status gives false.
        return if (otaStatus.isNullOrEmpty()) {
            false
        } else {
            otaStatus == OTA_STATUS_INSTALL_SUCCESS
        }
    }

    fun sendReportToBackend(context: Context) {
        // A report needs the VIN, TA100 id and SOM id, so if any is missing the failure path runs
        // before any use case is called.
        if (vehicleVin.isNullOrEmpty() || ta100Id.isNullOrEmpty() || somId.isNullOrEmpty()) {
            sendReportFailed(context)
            return
        }
        invoke(getUserIdUseCase, params = Unit, onSuccess = {
            userId = it
        val createdAt = System.currentTimeMillis().toString()
        for (step in stepList) {
            // Rows are appended, not replaced, so calling this again before initInitialData adds
            // the steps a second time.
            autoTestReportList.add(TestStepDetail(step.stepName, step.status, "AutoTest"))
        }

        stepFailed = if (overallStatus == "Pass") {
            ""
        } else {
            "Failed at ${stepList[currentPosition].stepName}"
        }

        if (autoTestReportList[autoTestReportList.size - 1].TestStatus == "Fail") {
            // A last row of "Fail" overrides whatever overallStatus was. For example, five steps
            // whose last is Fail give "Fail" and "Failed at" plus the name of stepList at index 4.
            overallStatus = "Fail"
            stepFailed = "Failed at ${stepList[autoTestReportList.size - 1].stepName}"
        }

        vehicleVin?.let { vin ->
            ta100Id?.let { ta100 ->
                stepFailed?.let { failed ->
                    somId?.let { som ->
                        val reportModel = ReportModel(
                            createdAt,
                            vin,
                            "",
                            "",
                            ta100,
                            som,
                            "",
                            userId,
                            vehicleVersion,
                            "CAppSetUp",
                            overallStatus,
                            failed,
                            autoTestReportList
                        )

                        // The report goes out with an empty first list, the VIN and the context.
                        val sendVcuReportRequestModel =
                            SendVcuReportRequestModel(arrayListOf(), vin, context, reportModel)
                        // This send starts only after the user id has been fetched, so the report
                        // includes that id.
                        invoke(sendVcuReportUseCase, sendVcuReportRequestModel, onSuccess = {
                            sendReportSuccessful(context)
                        }, onError = {
                            sendReportFailed(context)
                        })
                    }
                }
            }
        }
        }, onError = {
            sendReportFailed(context)
        })
    }

    /**
     * Like the success path, this ends in navigateToDownloadSoftware, which clears all run state.
     */
    private fun sendReportFailed(context: Context) {
        showLoader.postValue(false)
        Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
        navigateToDownloadSoftware()
    }

    private fun sendReportSuccessful(context: Context) {
        showLoader.postValue(false)
        Toast.makeText(context, "Report sent successfully", Toast.LENGTH_SHORT).show()
        navigateToDownloadSoftware()
    }

    private fun navigateToScreen(destination: ReplacementTarget, args: Bundle) {
        when (destination) {
            ReplacementTarget.DownloadSoftwareFragment -> navigationRouter.goto(
                Destination.DownloadSoftwareFragment,
                args
            )
            ReplacementTarget.ManualInputDialogFragment -> navigationRouter.goto(
                Destination.ManualInputDialogFragment,
                args
            )
            ReplacementTarget.ScanPasscodeFragment -> navigationRouter.goto(
                Destination.ScanPasscodeFragment,
                args
            )
        }
    }

    fun navigateToScanPasscode() {
        val args = Bundle()
        // The scan screen receives "CAppSetUp" under the key "CAppSetUp".
        args.putString("CAppSetUp", "CAppSetUp")
        navigateToScreen(ReplacementTarget.ScanPasscodeFragment, args)
    }

    fun navigateToDownloadSoftware() {
        // State is cleared before the start destination changes, so the next run begins from empty
        // values.
        initInitialData()
        navigationRouter.setStartDestination(Destination.DownloadSoftwareFragment)
    }

    fun onBackPressed() {

    }
}
