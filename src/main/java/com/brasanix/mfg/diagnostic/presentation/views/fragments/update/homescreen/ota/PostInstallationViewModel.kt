/*
 * Collects the readings of a post-install check screen step by step and sends them as one report.
 * initStepCount must run first: it sets the step index to 0 and starts fetching the VIN and
 * software version. Callers put values into the shared map with addDataMap, set the pass/fail flag
 * with checkStatus, then call addData to save them as the result for the current index before
 * incrementStepCount. addComments wraps the saved results into the report, and sendReport, which
 * reads that report, posts the outcome to get_report_sent.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallReport
import com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallRequestData
import com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallTestStep
import com.brasanix.mfg.diagnostic.domain.postinstallation.usecases.SendPostInstallationReportUseCase
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareFileVersionUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.logging.AppLogger

class PostInstallationViewModel(
    private val getVinNoUseCase: GetVinNoUseCase,
    private val sendPostInstallationReportUseCase: SendPostInstallationReportUseCase,
    private val getSoftwareVersionUseCase: GetSoftwareFileVersionUseCase,
    private val navigationRouter: NavigationRouter
) : BaseViewModel() {
    private val step_count = MutableLiveData<Int>()
    private val report_sent = MutableLiveData<Boolean>()
    /**
     * Starts as FAIL and is not reset by addData, so a step saved without a new checkStatus call
     * takes the previous step's result.
     */
    private var status = "FAIL"
    private lateinit var vin: String
    private lateinit var softwareVersion: String
    /**
     * Holds the current step's values only; addData empties it after each save.
     */
    private val data_map = hashMapOf<String, String>()
    private val testResult = arrayListOf<PostInstallTestStep>()
    private lateinit var report: PostInstallReport
    val stepCount: LiveData<Int>
        get() = step_count

    fun get_report_sent(): LiveData<Boolean> = report_sent

    fun addDataMap(data: Pair<String?, String>) {
        // A null key throws here, and a repeated key replaces the earlier value.
        data_map[data.first!!] = data.second
        AppLogger.i("ok", data_map.toString())
    }

    fun checkStatus(data: Boolean) {
        status = if (data)
            "PASS"
        else
            "FAIL"
    }

    // Stores the collected values of the current step as a test result and starts a fresh map
    fun addData() {
        // This throws if initStepCount has not run. Any index outside 0..4 saves nothing and keeps
        // the map. For example, after two incrementStepCount calls the index is 2, so the values
        // are stored as MCU_Config_Check.
        when (step_count.value!!) {
            0 -> {
                // The map is copied so that the clear below does not empty the saved step.
                testResult.add(PostInstallTestStep("VCU_Config_Check", HashMap(data_map), status))
                data_map.clear()
            }

            1 -> {
                testResult.add(PostInstallTestStep("BMS_Config_Check", HashMap(data_map), status))
                data_map.clear()
            }

            2 -> {
                testResult.add(PostInstallTestStep("MCU_Config_Check", HashMap(data_map), status))
                data_map.clear()
            }

            3 -> {
                testResult.add(PostInstallTestStep("SOC_Check", HashMap(data_map), status))
                data_map.clear()
            }

            4 -> {
                testResult.add(PostInstallTestStep("DTC_Check", HashMap(data_map), status))
                data_map.clear()
            }
        }
    }

    fun initStepCount() {
        // The two fetches below fill vin and softwareVersion later through callbacks, and the
        // values are not ready when this returns.
        step_count.value = 0
        getVinNo()
        getSoftwareVersion()
    }

    private fun getSoftwareVersion() {
        invoke(getSoftwareVersionUseCase, Unit, { softwareVersion = it })
    }


    fun incrementStepCount() {
        step_count.value = step_count.value!! + 1
    }

    fun getVinNo() {
        this.invoke(getVinNoUseCase, Unit,
            {
                AppLogger.i(TAG, it)
                vin = it
            }, {
                AppLogger.i(TAG, "Failed to get vin")
            })
    }

    fun addComments(comments: String) {
        // Must be called before sendReport, because createReportData reads report.
        report = PostInstallReport(testResult, comments)
    }

    private fun createReportData(): PostInstallRequestData {
        // The StringBuilder's text is used, and a blank value falls back to the default name.
        val fileName = PresentationConstants.updatedFilesNames.toString().ifBlank { "Read Configs Params Values" }
        return PostInstallRequestData(
            fileName,
            softwareVersion,
            vin,
            report)

    }

    fun sendReport() {
        // With no VIN the send is skipped and observers receive false.
        if (!::vin.isInitialized) {
            AppLogger.i(TAG, "Failed to get vin")
            report_sent.value = false
            return
        }
        val requestData = createReportData()
        // The names are cleared before the send completes, so a failed send also leaves them
        // empty.
        PresentationConstants.updatedFilesNames = StringBuilder()
        sendPostInstallationReportUseCase.invoke(
            viewModelScope,
            requestData,
            {
                AppLogger.i(TAG, "Successfully sent data")
                report_sent.value = true
            },
            {
                AppLogger.i(TAG, "Failure in sending data")
                report_sent.value = false
            }
        )
    }

    fun navigate() {
        navigationRouter.backPressed()
    }

    companion object {
        private val TAG = PostInstallationViewModel::class.java.simpleName
    }

}
