/*
 * Runs a vehicle software-update (OTA) test flow and reports its outcome. It holds the step lists
 * the screens walk through, the vehicle's VIN and SOM/TA100 identifiers, and a run-wide pass/fail
 * status. updateSomByGrpc fills the two identifiers from a diagnostic auto-test response and
 * signals the result through somGrpcResult. setTestStatus can latch the run to "Fail", and
 * sendReportToBackend turns either stepList or a passed list into a ReportModel and sends it.
 * Every final report that reaches a success, failure or rejection branch resets the run state and
 * makes the download-software screen the start destination.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ReportModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SendVcuReportUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.SomDetails
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.usecases.DiagAutoTestUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The use cases run through BaseViewModel's invoke, which takes a use case, its input, a success
 * callback and, where one is given, a failure callback.
 */
class OtaTriggerViewModel(private val getUserIdUseCase: GetUserIdUseCase,
                          private val sendVcuReportUseCase: SendVcuReportUseCase,private val navigationRouter: NavigationRouter, private val diagAutoTestUseCase: DiagAutoTestUseCase, private val analyticUseCase: AnalyticUseCase
) : BaseViewModel() {
    /**
     * Set only by the getUserIdUseCase callback started in sendReportToBackend, and passed to
     * ReportModel as it stands when the report is built.
     */
    private var userId: String? = null
    /**
     * navigateToDownloadSoftware resets this to 0 at the end of each final report.
     */
    var currentPosition: Int = 0
    var vehicleVin: String? = null
    /**
     * Together with ta100Id, this is filled by updateSomByGrpc, and a final report is refused
     * while either is null or empty.
     */
    var somId: String? = null
    var ta100Id: String? = null
    val stepNumber: MutableLiveData<Int> = SingleLiveData()
    /**
     * Holds the last value given to setTestStatus, starting from "AutoTest".
     */
    var status = "AutoTest"
    /**
     * Rebuilt by each sendReportToBackend call from overallStatus and the last entry of the report
     * list.
     */
    var stepFailed: String? = null
    /**
     * A final report is built from this list, and navigateToDownloadSoftware replaces it with an
     * empty ArrayList.
     */
    var stepList = mutableListOf<ReplacementStep>()
    var showLoader: MutableLiveData<Boolean> = SingleLiveData()
    /**
     * Sent as the report's overall result, and it also decides whether stepFailed names a failing
     * step.
     */
    var overallStatus = "Pass"
    /**
     * Replaced, not appended to, on every report, so a report never carries entries from an
     * earlier one.
     */
    private var AutoTestReportList: MutableList<TestStepDetail> = mutableListOf()
    /**
     * Sent as the vehicle variant both in the report and in the analytics events.
     */
    private var vehicleVersion = "3.0"
    var mcuVersion: String? = null
    var base_sw_version: String? = null
    var bcmVersion: String? = null
    var bleVersion: String? = null
    var bmsVersion: String? = null
    var somGrpcResult: MutableLiveData<Boolean> = SingleLiveData()

    private val TAG = OtaTriggerViewModel::class.java.simpleName
    // First line of the software version reported by the vehicle
    private val vehicleSoftwareVersion = GrpcManager.swVersion?.split("\n")?.get(0)?.trim() ?: " "

    // Accessor forms the fragments call, beside the properties they read and write.
    @JvmName("currentPositionValue") fun getCurrentPosition() = currentPosition
    @JvmName("assignCurrentPosition") fun setCurrentPosition(value: Int) { currentPosition = value }
    @JvmName("vehicleVinValue") fun getVehicleVin() = vehicleVin
    @JvmName("assignVehicleVin") fun setVehicleVin(value: String?) { vehicleVin = value }
    @JvmName("stepNumberData") fun getStepNumber() = stepNumber
    @JvmName("stepListValue") fun getStepList() = stepList
    @JvmName("statusValue") fun getStatus() = status
    @JvmName("showLoaderData") fun getShowLoader() = showLoader
    @JvmName("somGrpcResultData") fun getSomGrpcResult() = somGrpcResult
    @JvmName("assignOverallStatus") fun setOverallStatus(value: String) { overallStatus = value }

    /**
     * Any status other than "Fail" only updates status and leaves overallStatus as it was.
     */
    fun setTestStatus(status: String) {
        this.status = status
        // overallStatus only moves from "Pass" to "Fail" here, and navigateToDownloadSoftware sets
        // it back to "Pass", so one failed step marks the whole run failed.
        if (status == "Fail") {
            overallStatus = "Fail"
        }

    }
/**
 * Runs the RMT_CMD_VIN auto-test and reads its JSON response into SomDetails. Posting true means
 * both identifiers were taken from the response, and posting false means the use case reported a
 * failure.
 */
fun updateSomByGrpc() {
    invoke(
        diagAutoTestUseCase, Constants.DiagAutoTestEnum.RMT_CMD_VIN,
        {
            // Gson maps JSON keys to the SomDetails fields. If a key is absent, the field may be
            // null, and the final-report checks then reject it.
            val somDetailData: SomDetails = Gson().fromJson(it.response, SomDetails::class.java)
            AppLogger.d(TAG, "Update Som by Grpc ${it.response}")
            ta100Id = somDetailData.TA100_ID
            somId = somDetailData.SOM_ID
            somGrpcResult.postValue(true)

        },
        {
            somGrpcResult.postValue(false)
        }
    )
}

    /** The named form the MoveOS3 and S1X+ screens call; an exit-flow report is sent as a final one. */
    fun sendReportToBackend(context: Context, testList: List<TestStepDetail>? = null, isFinalTest: Boolean = false, isExitFlow: Boolean = false) =
        sendReportToBackend(context, reportList = testList, finalReport = isFinalTest || isExitFlow)

    /**
     * Sends one report. With finalReport it checks the identifiers, builds the list from stepList
     * and ends the run. Otherwise it sends the caller's list and only logs the result.
     */
    fun sendReportToBackend(context: Context, reportList: List<TestStepDetail>? = null, finalReport: Boolean = false) {

        // A final report needs the VIN, TA100 id and SOM id. Whichever is missing first hides the
        // loader, shows a failure toast and ends the run without sending anything.
        if (finalReport) {
            if (vehicleVin.isNullOrEmpty()) {
                showLoader.postValue(false)
                Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
                navigateToDownloadSoftware()
                return
            }

            if (ta100Id.isNullOrEmpty()) {
                showLoader.postValue(false)
                Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
                navigateToDownloadSoftware()
                return
            }

            if (somId.isNullOrEmpty()) {
                showLoader.postValue(false)
                Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
                navigateToDownloadSoftware()
                return
            }
        }
        // The user id is fetched on every call, and only its success callback writes userId.
        invoke(getUserIdUseCase, Unit,
            { userId = it })
        // The time in epoch milliseconds, as a string, becomes the report's first field.
        val timestamp = System.currentTimeMillis().toString()
        if (finalReport) {
            // Each step becomes a TestStepDetail with its name and status, tagged "AutoTest", in
            // stepList order.
            AutoTestReportList = mutableListOf()
            for (item in stepList) {
                AutoTestReportList.add(TestStepDetail(item.stepName, item.status, "AutoTest"))
            }

        } else {
            // A null reportList ends the call here, so nothing is sent and no loader or navigation
            // change happens.
            AutoTestReportList = reportList as MutableList<TestStepDetail>? ?: return
        }
        // The last entry is taken as the failing step. For example, with overallStatus "Fail" and
        // a last TestName of "Clear Cache", the result is "Failed at Clear Cache". A failed run
        // therefore expects a non-empty list.
        stepFailed = if (overallStatus == "Pass") {
            "Not_Failed"
        } else {
            val failedTest = AutoTestReportList[AutoTestReportList.lastIndex]
            val stepFailedName = failedTest.TestName
            "Failed at $stepFailedName"
        }

        // For a non-final report, a null VIN or identifier skips sending without any toast, loader
        // change or navigation.
        if (vehicleVin != null && ta100Id != null && somId != null && stepFailed != null) {
            // The report type is fixed to "UpgradeMoveOs", and the empty strings fill the fields
            // this flow does not supply.
            val reportModel = ReportModel(
                timestamp, vehicleVin!!, "", "", ta100Id!!, somId!!, "",
                userId, vehicleVersion, "UpgradeMoveOs", overallStatus, stepFailed.toString(), AutoTestReportList
            )
            if (reportModel != null) {
                // The request carries an empty first list, the VIN, the context and the report.
                val request = SendVcuReportRequestModel(
                    mutableListOf(),
                    vehicleVin!!,
                    context,
                    reportModel
                )
                // On success, a final report hides the loader, shows a toast, logs the success
                // analytics event and resets the run. A non-final report only logs.
                invoke(sendVcuReportUseCase, request, {
                    if (finalReport) {
                        showLoader.postValue(false)
                        Toast.makeText(context, "Report sent successfully", Toast.LENGTH_SHORT)
                            .show()
                        upgradeToMoveOS3ReportSuccess()
                        navigateToDownloadSoftware()
                    } else {
                        AppLogger.d(TAG, "Report Sent Successfully")
                    }
                }, {
                    // On failure, a final report still resets the run and leaves for the download
                    // screen, so the user is not left on this flow.
                    if (finalReport) {
                        showLoader.postValue(false)
                        Toast.makeText(context, "Report sent failed", Toast.LENGTH_SHORT).show()
                        navigateToDownloadSoftware()
                    } else {
                        AppLogger.d(TAG, "Report sent failed")

                    }
                })
            }
        }

    }

    /**
     * The MoveOS3 flow runs five steps, numbered from 1, all starting as NotTested.
     */
    val initialList = mutableListOf(
        ReplacementStep(1, "Fetch Vin Som & TA100Id", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Clear Cache", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Software OTA trigger", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Download start check", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "Install start check", "NotTested", ProgressType.NotStarted.toString())
)

    /**
     * The MoveOS flow (OtaTriggerFragment) runs six steps: its internet check over ADB comes
     * before the health check.
     */
    val initialListForMoveOs = mutableListOf(
        ReplacementStep(1, "Fetch Vin Som & TA100Id", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Internet connectivity check", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Clear Cache", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Software OTA trigger", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(5, "Download start check", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(6, "Install start check", "NotTested", ProgressType.NotStarted.toString())
    )

    /**
     * The S1X+ flow runs four steps and has no SOM or TA100 step, unlike the other two lists.
     */
    val initialListForS1XPlus = mutableListOf(
        ReplacementStep(1, "Fetch Vin ", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(2, "Get out of Diag Mode Dialog", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(3, "Software OTA trigger", "NotTested", ProgressType.NotStarted.toString()),
        ReplacementStep(4, "Install start check", "NotTested", ProgressType.NotStarted.toString()),

        )


    /**
     * Logs the report-submit click event from a coroutine on the IO dispatcher, with the VIN, the
     * variant and the first line of the software version.
     */
    fun upgradeToMoveOS3ReportClick() {
        viewModelScope.launch(Dispatchers.IO) {
            val eventParams = EventParams()
            eventParams.eventName = "software_update_submit_report_click"

            val properties = HashMap<String, Any>()
            // toString turns a missing VIN into the text "null" rather than leaving the property
            // out.
            properties["vehicle_vin"] = vehicleVin.toString()
            properties["vehicle_variant"] = vehicleVersion
            properties["vehicle_software_version"] = vehicleSoftwareVersion

            eventParams.properties = properties
            analyticUseCase(viewModelScope, eventParams)

        }
    }

    /**
     * This runs only from the success callback of a final report in sendReportToBackend.
     */
    fun upgradeToMoveOS3ReportSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            val eventParams = EventParams()
            eventParams.eventName = "software_update_report_success"

            val properties = HashMap<String, Any>()
            properties["vehicle_vin"] = vehicleVin.toString()
            properties["vehicle_variant"] = vehicleVersion
            properties["vehicle_software_version"] = vehicleSoftwareVersion.toString()

            eventParams.properties = properties
            analyticUseCase(viewModelScope, eventParams)

        }
    }


    /**
     * The bundle key and value are both "AutoTest", which tells the passcode screen which flow
     * opened it.
     */
    fun navigateToScanPasscode() {
        val bundle = Bundle()
        bundle.putString("AutoTest", "AutoTest")
        navigateToScreen(ReplacementTarget.ScanPasscodeFragment,bundle)
    }

    /**
     * This ends a run by clearing the step list, position and status, so the next run starts from
     * "Pass". It sets the start destination rather than calling goto.
     */
    fun navigateToDownloadSoftware() {
        stepList = ArrayList()
        currentPosition = 0
        overallStatus = "Pass"
        navigationRouter.setStartDestination(Destination.DownloadSoftwareFragment)
    }
    /**
     * The type string is handed to the manual-input dialog under the key "Type".
     */
    fun navigateToManualInput(type: String) {
        val bundle = Bundle()
        bundle.putString("Type", type)
        navigateToScreen(ReplacementTarget.ManualInputDialogFragment,bundle)
    }

    /**
     * Maps each ReplacementTarget to a Destination. HomeFragment and VcuConnectionFragment ignore
     * the bundle.
     */
    private fun navigateToScreen(destination: ReplacementTarget, bundle: Bundle) {
        when (destination) {
            ReplacementTarget.HomeFragment -> {
                navigationRouter.goto(Destination.HomeFragment)
            }
            ReplacementTarget.VcuConnectionFragment -> {
                navigationRouter.goto(Destination.VcuConnectionFragment)
            }

            ReplacementTarget.DownloadSoftwareFragment -> {
                navigationRouter.goto(Destination.DownloadSoftwareFragment, bundle)
            }

            ReplacementTarget.ScanPasscodeFragment -> {
                navigationRouter.goto(Destination.ScanPasscodeFragment, bundle)
            }

            ReplacementTarget.ManualInputDialogFragment -> {
                navigationRouter.goto(Destination.ManualInputDialogFragment, bundle)
            }
        }
    }


    /**
     * Because the class is sealed, the when in navigateToScreen covers every target without an
     * else branch, so a new target must be added there too.
     */
    sealed class ReplacementTarget {
        object HomeFragment : ReplacementTarget()
        object VcuConnectionFragment : ReplacementTarget()
        object DownloadSoftwareFragment : ReplacementTarget()
        object ScanPasscodeFragment : ReplacementTarget()
        object ManualInputDialogFragment : ReplacementTarget()
    }


}
