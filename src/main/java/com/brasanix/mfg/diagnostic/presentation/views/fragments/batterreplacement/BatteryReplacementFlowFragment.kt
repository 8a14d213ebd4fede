/*
 * Runs a ten-step battery replacement procedure on a connected vehicle, keeping the step index in
 * the shared BatteryReplacementFlowViewModel as currentPosition plus the stepNumber LiveData. The
 * stepNumber observer sends each step to its handler. A handler finishes through setData, which
 * marks the row, increments currentPosition and posts the next step, or through a dialog that
 * re-posts the same step, jumps ahead, or leaves to parts replacement. Results arrive
 * asynchronously from several view models and from an ADB connection whose listener feeds status
 * and console text back through AdbCommandsViewModel. The BMS binary is picked from raw resources
 * by comparing the running BMS version with the one expected for the vehicle generation and VSW
 * version, then pushed and triggered over ADB.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.presentation.BatteryType
import com.brasanix.mfg.diagnostic.presentation.GetBMSVersionUseCase
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.VSWVersion
import com.brasanix.mfg.diagnostic.presentation.VehicleGenerationUseCase
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBatteryReplacementFlowBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.titleCase
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.FileInputStream
import java.io.IOException

class BatteryReplacementFlowFragment : BaseFragment<FragmentBatteryReplacementFlowBinding>() {

    /**
     * Rebuilt on every view creation in initAdapter; setTestProgress and the adbData observer
     * update its rows by position.
     */
    lateinit var adapter: MotorReplacementAdapter
    /**
     * Shared at activity scope, so stepList, currentPosition and the values gathered in earlier
     * steps outlive this fragment's view, and a returning fragment resumes where the flow stopped.
     */
    internal val viewModel: BatteryReplacementFlowViewModel by sharedViewModel()
    private val softwareViewModel: SoftwareTriggerViewModel by sharedViewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val vcuReplacementReportViewModel: VcuReplacementReportViewModel by viewModel()
    /**
     * Destination name of the BMS binary: set in bmsFlash, used by sendBmsFile and triggerPush,
     * and shown title-cased in the install dialog.
     */
    var sigFileName = ""
    /**
     * Never reassigned; passed as the first argument of triggerPush and otherwise only logged.
     */
    private var updateFileName = "BMS"
    var drawerCallback: DrawerCallback? = null
    /**
     * Copied from the CAN snapshot in bmsBoardVehicleSwComparison and mirrored into
     * viewModel.bmsVersion, which bmsFlash reads.
     */
    var bmsVersion: String? = null
    /**
     * Compared against exactly 1.0 in bmsBoardVehicleSwComparison; null sends step 0 to the retry
     * dialog.
     */
    var bmsBoardVariant: Double? = null

    /**
     * Counts transfer statuses containing "OKAY" during step 6; configureVehicleType zeroes it,
     * and configUpdate runs only when it reaches exactly 4.
     */
    var count = 0
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Keeps its previous value, initially 0, when neither vehicle-type signal is present, so a
     * variant check that expects a nonzero value then fails.
     */
    var vehicleVariant = 0
    /**
     * Raw resource id of the BMS binary, 0 until bmsFlash finds a matching resource; sendBmsFile
     * opens it.
     */
    private var rawFile = 0
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    /**
     * Lets the securityAccess observer reset SOC at most once per fragment instance, even if
     * access is granted repeatedly.
     */
    private var isSocResetDone: Boolean = false
    private var adbConnector: AdbConnector? = null
    private var deviceConnection: DeviceConnection? = null
    /**
     * Last ADB status seen by onAdbStatusData; sendBmsFile and bmsInstalling go ahead only when
     * its adbConStatus is 1000.
     */
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private val vehicleConfigurationViewModel: VehicleConfigurationViewModel by sharedViewModel()
    /**
     * Never assigned in this class; only logged after configUpdate.
     */
    private var writeType: WriteType? = null
    private var elibleList: List<Models.eligibleCotaJsonItem?>? = null
    /**
     * Counts sendOtaTrigger attempts that found missing versions; it is never reset, so attempts
     * add up across re-entries into step 7 within one fragment instance.
     */
    private var reTry = 0
    /**
     * Battery information string returned by the selection dialog; the onCompleteWriteBatteryInfo
     * observer uses its emptiness to choose between continuing and asking again.
     */
    private var batteryInfo: String = ""

    /**
     * Inflates with the fragment's layoutInflater rather than a parent container; BaseFragment is
     * expected to attach the root.
     */
    override fun getDataBinding(): FragmentBatteryReplacementFlowBinding {
        return FragmentBatteryReplacementFlowBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        // Gives the layout's data binding direct access to the flow view model.
        binding.viewModel = viewModel
    }

    override fun initDrawerCallaBack() {
        // Hard cast: a host activity that does not implement DrawerCallback throws
        // ClassCastException here.
        this.drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Order matters: the adapter must exist before observers fire, since they call adapter
     * methods, and startTest posts the step that the stepNumber observer then dispatches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservers()
        startTest()
        observeDialog()
    }

    private fun initAdapter() {
        // Seeds rows only on a fresh run (position 0, empty list), copying each initial entry into
        // a new ReplacementStepNew so later status and progress changes leave initialList
        // untouched; a resumed run reuses the existing rows and their states.
        if (viewModel.currentPosition == 0 && viewModel.stepList.size == 0) {
            viewModel.initialList.forEach {
                viewModel.stepList.add(
                    ReplacementStepNew(
                        it.stepNumber,
                        it.stepName,
                        it.status,
                        it.progress,
                        it.message
                    )
                )
            }
        }
        adapter = MotorReplacementAdapter()
        binding.rvStepList.adapter = adapter
        adapter.updateList(viewModel.stepList)
    }

    /**
     * Reads a result stored under "BATTERY_INFORMATION" in this destination's saved state, as a
     * dialog returning here would leave it.
     */
    private fun observeDialog() {

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("BATTERY_INFORMATION")
            ?.observe(viewLifecycleOwner) {
                // Records the selection, derives the cell type, then asks for an extended BMS
                // session; the onCompleteExtendedRequest observer then writes this string to the
                // vehicle.
                batteryInfo = it
                viewModel.batteryType = BatteryType.getCellType(it)
                securityViewModel.sendBmsExtendedRequest(true)
            }
    }

    private fun initObservers() {

        // Steps run only when the posted number equals currentPosition, so a stale value, such as
        // LiveData replaying its last emission to a new observer, cannot re-run a step the flow
        // has already left.
        observe(viewLifecycleOwner, viewModel.stepNumber) {
            it?.let {
                if (it == viewModel.currentPosition) {
                    AppLogger.d(TAG, "Step Number $it")
                    when (it) {
                        // Step 0 asks for the VIN; the vinNumberData observer finishes the step
                        // through bmsBoardVehicleSwComparison.
                        0 -> {
                            bmsBoardAndSwVersionCheck()
                        }

                        1 -> {
                            variantCheck()
                        }

                        2 -> {
                            disconnectBatteryDialogBox()
                        }

                        3 -> {
                            batterySelectionBasedOnVariant()
                        }

                        // Step 4 starts the chain of battery info, then optional battery
                        // selection, then sendTriggerCommand, then bmsFlash, which may skip
                        // straight to step 6.
                        4 -> {
                            bmsFlashing()
                        }

                        5 -> {
                            bmsInstallDailogBox()
                        }

                        6 -> {
                            configureVehicleType()
                        }

                        // Steps 7 to 9 cover the OTA trigger and then two operator confirmations;
                        // step 9 is the last row.
                        7 -> {
                            sendOtaTrigger()
                        }

                        8 -> {
                            downloadButtonClicked()
                        }

                        9 -> {
                            installButtonClicked()
                        }
                    }
                }
            }
        }

        // Result of resetSocValue: success with no config JSON offers proceed or exit, success
        // otherwise starts SocResetTimer, and failure offers a retry of the current step.
        observe(viewLifecycleOwner, securityViewModel.socResetDone) { socSuccess ->
            socSuccess?.let {
                AppLogger.d("milanTest", "soc reset success $it")
                if (it) {
                    // configJsonSuccess comes from the errorConfigJsonData observer, fed by the
                    // getConfigJsons request made when the VIN arrived.
                    if (!viewModel.configJsonSuccess) {
                        exitAndProceedDialogBox("No config file found for the given vehicle")
                    } else {
                        SocResetTimer(this@BatteryReplacementFlowFragment).start()
                    }
                } else {
                    retryDialog("Failed to Reset The Soc Value. Please Try again!")
                }
            }
        }

        observe(viewLifecycleOwner, securityViewModel.securityError) {
            // Security errors matter only during step 6; at other steps they are ignored (the LiveData starts false).
            if (it == true && viewModel.currentPosition == 6) {
                retryDialog("There is something went wrong while doing OCV reset. Please retry again!")
            }
        }
        // soc reset
        observe(viewLifecycleOwner, securityViewModel.securityAccess) {
            if (it == true) {
                AppLogger.d(TAG, "Security Access Granted")
                if (viewModel.currentPosition == 6 && !isSocResetDone) {
                    isSocResetDone = true
                    securityViewModel.stopTesterPresent()
                    securityViewModel.resetSocValue()
                }
            }
        }

        // sendTriggerCommand is fired once the battery type is settled, or after a failed session
        // or write, and only at step 4 does it lead to flashing.
        observe(viewLifecycleOwner, viewModel.sendTriggerCommand) {
            if (it != null && it && viewModel.currentPosition == 4) {
                AppLogger.d(TAG, "Send Trigger Command")
                bmsFlash()
            }
        }

        // VIN read requested in step 0; a null, empty or all-zero VIN ends the flow with an exit
        // dialog.
        observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) {
            AppLogger.d(TAG, "vehicle vin : $it")
            if (!it.isNullOrEmpty() && it != DEFAULT_VIN) {
                viewModel.vehicleVin = it
                // Must run before the prefix test below, because it sets variantCheckVin from this
                // VIN.
                bmsBoardVehicleSwComparison(it)
                // Three prefixes are flagged Gen3 here and ask for config JSONs at a fixed
                // version; all others ask with the VSW version stored in step 0.
                if (viewModel.variantCheckVin == "P53BS" || viewModel.variantCheckVin == "P53BP" || viewModel.variantCheckVin == "P53BR") {
                    viewModel.isVehicleGen3 = true
                    vcuReplacementReportViewModel.getConfigJsons("5.0.0", it)
                } else {
                    vcuReplacementReportViewModel.getConfigJsons(viewModel.vsw, it)
                }
            } else {
                exitDialogBox("No VIN written on scooter. Please ensure VIN is written and try Battery Replacement Flow")
            }
        }

        // Reply to fetchBatteryInfo in step 4: missing or unrecognised information sends the
        // operator to battery type selection; a known type is stored and flashing is triggered.
        observe(viewLifecycleOwner, viewModel.batteryInfoData) {
            AppLogger.d(TAG, "Battery Info : $it")
            if(it.isNullOrEmpty()) {
                AppLogger.d(TAG, "No battery information received from the scooter")
                viewModel.navigateToBatteryTypeSelectDialogFragment()
                return@observe
            }
            AppLogger.d(TAG, "Successfully received battery information from scooter")
            val batteryType = BatteryType.getCellType(it)
            if(batteryType == BatteryType.UNKNOWN) {
                viewModel.navigateToBatteryTypeSelectDialogFragment()
                return@observe
            }
            viewModel.batteryType = batteryType
            viewModel.sendTriggerCommand()
        }

        // Only an explicit true writes the selected information; false or null is logged and
        // flashing proceeds without the write.
        observe(viewLifecycleOwner, securityViewModel.onCompleteExtendedRequest) {
            if(it == true) {
                viewModel.writeBatteryInfoToVehicle(batteryInfo)
                return@observe
            }
            AppLogger.d(TAG, "Extended Session Request Failed")
            viewModel.sendTriggerCommand()
        }

        // When a selection exists, a failed write is only logged and flashing still proceeds; with
        // no selection, the type dialog opens again.
        observe(viewLifecycleOwner, viewModel.onCompleteWriteBatteryInfo) {
            if(batteryInfo.isNotEmpty()) {
                if(it == false) {
                    AppLogger.d(TAG, "Write Battery Info Failed")
                }
                viewModel.sendTriggerCommand()
                return@observe
            }
            AppLogger.d(TAG, "Error in reading battery information from the scooter")
            viewModel.navigateToBatteryTypeSelectDialogFragment()
        }

        observe(viewLifecycleOwner, softwareViewModel.getCurrSuccess()) {
            if (it == true) {
                checkOtaTriggerDialog()
            }
        }

        observe(viewLifecycleOwner, softwareViewModel.getErrorStep()) {
            if (it == true) {
                otaTriggerFailedDialog()
            }
        }

        // Only the exact string "failure" marks config JSONs as unavailable; any other non-null
        // value marks them available.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.errorConfigJsonData) {
            it?.let {
                viewModel.configJsonSuccess = it != "failure"
            }
        }

        // The eligible list is converted by the configuration view model for later config flashing
        // and also kept in elibleList.
        observe(viewLifecycleOwner, vcuReplacementReportViewModel.eligbleList) {
            it?.let {
                vehicleConfigurationViewModel.createVersionConversionList(it)
                elibleList = it
            }
        }

        // Both this and the rebootScooter observer below end the flow the same way, by navigating
        // to passcode scanning.
        observe(viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData) {
            if (it == true) {
                viewModel.navigateToScanPasscode()
                AppLogger.d(TAG, "Vehicle reset Done")
            }
        }

        observe(viewLifecycleOwner, viewModel.rebootScooter) {
            if (it == true) {
                AppLogger.d(TAG, "Vehicle reset Done")
                viewModel.navigateToScanPasscode()
            }
        }

        observe(viewLifecycleOwner, viewModel.uploadPercentage) {
            it?.let {
                AppLogger.d(TAG, "BMS pushing percentage $it")
            }
        }

        // Pushes a config file chosen elsewhere: the pair's first value is opened as a local file
        // path and the second is the name on the vehicle, with the folder picked by the Gen3 flag.
        observe(viewLifecycleOwner, vehicleConfigurationViewModel.flashFileData) {
            it?.let {
                AppLogger.d(TAG, adbStatusData?.adbConStatus.toString())
                // proceed with pushing file to Vehicle
                adbCommandsViewModel.adbActionType = 250000
                val fileInputStream = FileInputStream(it.first)
                AppLogger.d(TAG, "flashing it in vehicle Gen 3 " + viewModel.isVehicleGen3)
                if (viewModel.isVehicleGen3) {
                    adbConnector?.sendFileToVehicle(fileInputStream, it.second, "/data/vendor/ola/config")
                } else {
                    adbConnector?.sendFileToVehicle(fileInputStream, it.second, "/data/ola/config")
                }
            }
        }



        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData) {
            onAdbStatusData(it)
        }


        // Any emission, including the true posted after a successful configUpdate, starts
        // ResetScooterTimer.
        observe(viewLifecycleOwner, viewModel.resetScooter) {
            ResetScooterTimer(this).start()

        }


        // Called for each console update; the whole buffer is redrawn into adbBuffer and the
        // checks below search all of its text.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbData) {
            consoleBuffer = it
            it?.updateTextView(binding.adbBuffer)

            // Raw tail of the console text, not parsed: a buffer ending "progress: 57%" gives "s:
            // 57%", which the adapter shows on the current row.
            val percentage =
                binding.adbBuffer.text.toString().takeLast(6)

            AppLogger.d(TAG, "Percentage -> $percentage")
            AppLogger.d(TAG, "Adb buffer- ${binding.adbBuffer?.text?.toString()}")

            adapter.updatePosition(percentage, viewModel.currentPosition)

            // Searches ignore case and run in this order over the accumulated text, so once
            // COMPLETE appears it wins over any older state strings; isBmsFlashed keeps teardown
            // and navigation to one run.
            if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_COMPLETE", true)) {
                if (!viewModel.isBmsFlashed) {
                    AppLogger.d(TAG, "bms file installing completed")
                    viewModel.isBmsFlashed = true
                    AppLogger.d("Adb distroy","call 1")
                    adbConnector?.onDestroy()
                    viewModel.navigateToScanPasscode()
                }
            } else if (binding.adbBuffer.text.toString()
                    .contains("FLASH_STATE_TRANSFER_FAILURE", true)
            ) {
                AppLogger.d(TAG, "bms file installing failed")
                // Clearing the buffer stops later console updates from matching the same failure
                // text again.
                consoleBuffer?.clearBuffer()
                retryDialog(getString(R.string.connection_try_again))
            } else if (binding.adbBuffer.text.toString()
                    .contains("FLASH_STATE_TRANSFER_INPROGRESS", true)
            ) {
                AppLogger.d(TAG, "bms file installing in progress $percentage")
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_START", true)) {
                AppLogger.d(TAG, "bms file installing started")
            }
        }
    }

    /**
     * Bridges AdbConnector callbacks into this flow; dialogs raised from here are posted with
     * runOnUiThread and LiveData is set with postValue.
     */
    var adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun onHealthCheckDone() {
            super.onHealthCheckDone()
        }

        override fun receivedData(
            devConn: DeviceConnection?,
            data: ByteArray?,
            offset: Int,
            length: Int
        ) {
            super.receivedData(devConn, data, offset, length)
        }

        override fun onCommandStatus(status: String) {
            super.onCommandStatus(status)
            AppLogger.i(TAG, "commandStatus $status")

        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            super.consoleUpdated(devConn, console)
            // Hands each console update to adbCommandsViewModel, whose adbData is observed in
            // initObservers.
            adbCommandsViewModel.onAdbData(console)
        }


        // Keeps the latest device connection and forwards the numeric status and its text to
        // adbCommandsViewModel.
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            super.callback(devConn, adbStatus, status)
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
            AppLogger.i(TAG, "callback $status")

        }

        override fun fileTransferPercentage(percentage: Int) {
            // Transfer progress goes to the view model; uploadPercentage is only logged in this
            // class.
            viewModel.onProgressUpdate(percentage)
            AppLogger.d(TAG, "percentage: $percentage")
        }

        override fun fileTransferStatus(status: String) {
            super.fileTransferStatus(status)
            AppLogger.i(TAG, "transfer status $status")
            // At step 6 the statuses belong to config file pushes; at any other step they belong
            // to the single BMS binary push.
            if (viewModel.currentPosition == 6) {
                if (status.contains("OKAY")) {
                    count++
                    AppLogger.d(TAG, "count : $count")
                    // configUpdate starts only on the fourth "OKAY"; later ones take count past 4
                    // and never restart it until configureVehicleType zeroes count.
                    if (count == 4) {
                        vehicleConfigurationViewModel.configUpdate {
                            it?.let {
                                val resp = it
                                Log.d(TAG, "Finished update")
                                Log.d("ADB", "Response from configUpdate() ${resp.status}")
                                AppLogger.d(TAG, "writeType : ${writeType.toString()}")
                                // Only the exact status "CONFIG_UPDATE_FAILURE" counts as failure;
                                // every other status saves country info for the VIN, closes ADB
                                // and posts resetScooter, which starts ResetScooterTimer.
                                if (resp.status.toString() == "CONFIG_UPDATE_FAILURE") {
                                    activity?.runOnUiThread {
                                        retryDialog("Unable to Configure the Vehicle Type Please Try Again")
                                    }
                                } else {
                                    vehicleConfigurationViewModel.saveCountryInfo(viewModel.vehicleVin)
                                    AppLogger.d("Adb Termination","")
                                    AppLogger.d("Adb distroy","call 3")
                                    adbConnector?.onDestroy()
                                    viewModel.resetScooter.postValue(true)
                                }

                            }
                        }
                        Log.d(TAG, "After update")
                    }
                }
            } else {
                // A status containing "OKAY" completes the current step, normally step 4, which
                // advances the flow to the step 5 install dialog; any other status offers a retry.
                if (status.contains("OKAY")) {
                    AppLogger.d(TAG, "bms file send success")
                    Log.e("setData", "setData Call 1")
                    setData(
                        "Pass",
                        viewModel.currentPosition, ProgressType.Completed
                    )
                } else {
                    activity?.runOnUiThread { retryDialog(getString(R.string.connection_try_again)) }
                    AppLogger.d(TAG, "fail to send BCM file")
                }
            }
        }
    }

    /**
     * Hard-reset prompt that calls rebootScooter; nothing in this class calls it.
     */
    internal fun rebootDialogBox() {
        AppLogger.d(TAG,"reboot dialog created")
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_type_hard_reset_request),
            { _, _ ->
                viewModel.rebootScooter()
                alertDialog?.dismiss()
            }, getString(R.string.str_reset), null, null, false
        )
    }

    /**
     * Stops the timer first; Retry re-posts the unchanged currentPosition, so the stepNumber
     * observer runs the same handler again, and Exit leaves to parts replacement.
     */
    private fun retryDialog(statement: String) {
        timer.onFinish()
        alertDialog = context?.showAlertDialog(
            statement,
            { dialog, which ->
                viewModel.stepNumber.postValue(viewModel.currentPosition)
                alertDialog?.dismiss()
                alertDialog = null
            },
            "Retry",
            { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Uses the resource id picked by bmsFlash and marks adbActionType 300000, which bmsInstalling
     * requires before it triggers the install.
     */
    private fun sendBmsFile() {
        AppLogger.d(TAG, "filename sending to vehicle:- ${updateFileName}")

        if (adbStatusData?.adbConStatus == 1000) {
            adbCommandsViewModel.adbActionType = 300000
            val fileInputStream = resources.openRawResource(rawFile)
            // The Gen3 flag, set from the VIN prefix, chooses which vehicle folder receives the
            // binary.
            if (viewModel.isVehicleGen3) {
                adbConnector?.sendFileToVehicle(fileInputStream, sigFileName, "/data/vendor/ola")
            } else {
                adbConnector?.sendFileToVehicle(fileInputStream, sigFileName, "/data/ola")
            }
        } else {
            retryDialog(getString(R.string.connection_try_again))
            AppLogger.d(TAG, "adb not connected")
        }
    }

    /**
     * Stores even a null status, so after null the readiness checks elsewhere fail; 1000 continues
     * the flow and every other code ends in the retry dialog.
     */
    private fun onAdbStatusData(callbackAdbStatusData: AdbCommandsViewModel.AdbStatus?) {

        AppLogger.i("ADB", "${callbackAdbStatusData?.status}")

        adbStatusData = callbackAdbStatusData
        val data = callbackAdbStatusData ?: return
        when (data.adbConStatus) {
            1000 -> {
                val status = data.status
                AppLogger.i("ADB", "${data.adbConStatus} --> ${status}}")
                // At step 6 a ready connection opens version configuration, which leads to config
                // pushes; otherwise the connection exists for the BMS binary.
                if (viewModel.currentPosition == 6) {
                    viewModel.navigateToVersionConfigurationDialog()
                } else {
                    AppLogger.d(TAG, "bms file pushing started")
                    sendBmsFile()
                }
            }
            2000, 3000, 5000,
            6000, 7000
            -> {
                val status = data.status
                Toast.makeText(context, "Adb Disconnected", Toast.LENGTH_LONG).show()
                retryDialog(getString(R.string.connection_try_again))
                AppLogger.i(TAG, "${data.adbConStatus} --> ${status}}")
            }
            else -> {
                val status = data.status
                retryDialog(getString(R.string.connection_try_again))
                AppLogger.i(TAG, "${data.adbConStatus} --> $status}")
            }
        }
    }

    /**
     * Destroys any previous connector before creating one, so at most one connection is active;
     * with no attached activity the connector becomes null and no status ever arrives.
     */
    internal fun setUpAdbConnection() {
        AppLogger.i(TAG, "initAdbConnection")
        adbConnector?.onDestroy()
        adbConnector = activity?.let {
            AdbConnector(
                it,
                GrpcManager.ipAddress.toString(),
                AdbCommandsViewModel.PORT,
                adbConnectionListener
            )
        }
    }

    private fun bmsFlashing() {
        // Step 4 entry point; the actual flash decision waits for the battery info reply.
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        AppLogger.d(TAG, "bms flashing started")
        viewModel.fetchBatteryInfo()
    }

    private fun bmsFlash() {
        AppLogger.d(TAG, "bms flashing started")
        // bmsFirstByte and vswFirstByte below are only logged; the flash decision uses other
        // values.
        val bmsFirstByte = viewModel.bmsVersion?.substring(0, 2).toString()
        val vswFirstByte = viewModel.vsw[0]
        AppLogger.d("milanTest", "bmsFirstByte = $bmsFirstByte vswFirstByte = ${vswFirstByte - '0'}")

        val fileData: String? = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        val versionArray = fileData?.split(".")
        AppLogger.d(TAG, "versionArray : ${(CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]).toString()}")
        AppLogger.d(TAG, "versionArray : ${(CanSignalSnapshot.fileVersionMap["bms-test2"]).toString()}")

        // This will get the running SW/FW version
        val bmsVersion = CanSignalSnapshot.fileVersionMap["bms_software_updated_value_all"]
        bmsVersion?.let {
            val bmsNumVersionSegments = it.split(".")
            // The fifth dot-separated segment of the running version decides this first skip:
            // "a.b.c.d.19" skips flashing, and versions with fewer than five segments move on to
            // the next check.
            if (bmsNumVersionSegments.getOrNull(4) == "19") {
                AppLogger.d(TAG, "Skip 1")
                skipFlashingDialogBox("Scooter is already is in latest bms,skip the flashing")
                return
            }
        }
        versionArray?.let {
            val version =  it.subList(0, 3).joinToString(".")
            if(version == "65.96.20" || version == "66.96.24") {
                AppLogger.d(TAG, "Skip 2")
                skipFlashingDialogBox("Scooter is already is in latest bms,skip the flashing")
                return
            }
        }

        // An IllegalArgumentException anywhere in this block ends in the no-compatible-VSW skip
        // dialog instead of flashing.
        try {
            val vehicleGeneration = VehicleGenerationUseCase().getVehicleGeneration(viewModel.vehicleVin.trim())
            var vswString = viewModel.vsw
            val segments = vswString.split(".")

            // Try the full VSW version first, then drop trailing segments until a known version matches
            var vswVersion : VSWVersion? = null
            for (i in 0..< segments.size) {
                vswString = segments.subList(0, segments.size - i).joinToString(".")
                vswVersion = VSWVersion.fromString(vswString)
                if(vswVersion != null) break
            }
            if (vswVersion == null) {
                AppLogger.d(TAG, "Skip 3")
                skipFlashingDialogBox("No compatible VSW found.Please exit the process")
                return
            }
            // The expected version is compared with an underscore-joined string below, and its
            // text also builds the resource name.
            val expectedSoftwareVersion = GetBMSVersionUseCase().getSoftwareVersion(vehicleGeneration, vswVersion)
            AppLogger.d(TAG, "Expected BMS Version : $expectedSoftwareVersion")

            if(expectedSoftwareVersion.isEmpty()) {
                AppLogger.d(TAG, "Skip 10")
                skipFlashingDialogBox("No compatible BMS SW found.Please exit the process")
                return
            }

            val segmentedbmsVersion = viewModel.bmsVersion?.split(".")?.subList(0, 3)?.joinToString("_")

            AppLogger.d(TAG, "Current BMS Version : ${segmentedbmsVersion}")

            if(expectedSoftwareVersion == segmentedbmsVersion) {
                AppLogger.d(TAG, "Skip 4")
                skipFlashingDialogBox("Scooter is already is in latest bms,skip the flashing")
                return
            }

            // Strips non-digits from the first three parts and parses them; a null list, fewer
            // than three parts or a part with no digits returns null, for example "v66" gives 66
            // but "vx" fails.
            fun parseVersionParts(parts: List<String>?): List<Int>? {
                try {
                    return listOf(
                        removeAlphabet(parts!![0]).toInt(),
                        removeAlphabet(parts[1]).toInt(),
                        removeAlphabet(parts[2]).toInt()
                    )
                } catch (_: Exception) {
                }
                return null
            }

            val expectedVersion = parseVersionParts(expectedSoftwareVersion.split("_"))
            val currentVersion = parseVersionParts(segmentedbmsVersion?.split("_"))


            // Skip the flashing when the running BMS version is newer than the expected one
            if (expectedVersion == null || currentVersion == null) {
                AppLogger.d(TAG, "Proceeding to BMS Flashing")
            } else if (currentVersion[0] > expectedVersion[0]) {
                AppLogger.d(TAG, "Skip 5")
                skipFlashingDialogBox("Scooter is already is in latest bms, skip the flashing")
                return;
            } else if (currentVersion[0] == expectedVersion[0]) {
                // Compare the second part if first is equal
                if(currentVersion[1] > expectedVersion[1]) {
                    AppLogger.d(TAG, "Skip 6")
                    skipFlashingDialogBox("Scooter is already is in latest bms, skip the flashing")
                    return;
                } else if (currentVersion[1] == expectedVersion[1]) {
                    // Compare the third part if the first two are equal
                    if(currentVersion[2] > expectedVersion[2]) {
                        AppLogger.d(TAG, "Skip 7")
                        skipFlashingDialogBox("Scooter is already is in latest bms, skip the flashing")
                        return;
                    }
                }
            }

            // getIdentifier returns 0 for a missing resource; the name without a suffix is tried
            // first and wins if both exist, so "bms_66_96_24" beats "bms_66_96_24_<bmsSuffix>".
            val bmsFIleName = "bms_$expectedSoftwareVersion"
            val inputFileName = resources.getIdentifier(bmsFIleName, "raw", context?.packageName)
            val bmsFileName = "bms_$expectedSoftwareVersion" + "_" + viewModel.batteryType.bmsSuffix
            val fileName = resources.getIdentifier(bmsFileName, "raw", context?.packageName)
            if (inputFileName != 0) {
                rawFile = inputFileName;
                sigFileName = "bms_$expectedSoftwareVersion" + ".bin"
                // The UDS parser listener is cleared before the ADB session starts; the ready
                // status 1000 then reaches onAdbStatusData, which calls sendBmsFile.
                UdsParserEngine.setUdsParserListener(null)
                setUpAdbConnection()
            } else if (fileName != 0) {
                rawFile = fileName;
                sigFileName = "bms_$expectedSoftwareVersion" + "_" +  viewModel.batteryType.bmsSuffix + ".bin"
                UdsParserEngine.setUdsParserListener(null)
                setUpAdbConnection()
            } else {
                AppLogger.d(TAG, "Skip 8")
                skipFlashingDialogBox("Scooter is already is in latest bms,skip the flashing")
            }
        } catch (_: IllegalArgumentException) {
            AppLogger.d(TAG, "Skip 9")
            skipFlashingDialogBox("No compatible VSW found.Please exit the process")
            return
        }
    }

    @Throws(IOException::class)
    private fun removeAlphabet(input: String): String {
        // Keeps only digit characters: "v66a" gives "66", and input without digits gives "", which
        // makes toInt in parseVersionParts fail.
        return input.filter { it.isDigit() }
    }

    /**
     * Step 5 action: triggers the on-vehicle install only when ADB reports 1000 and the last
     * action was the BMS file push; any other action type leaves the step waiting with no dialog.
     */
    private fun bmsInstalling() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())

        activity?.runOnUiThread {
            AppLogger.d(TAG, "installing started")
            if (adbStatusData?.adbConStatus == 1000) {
                if (adbCommandsViewModel.adbActionType == 300000) {
                    // Clearing the console first lets the adbData observer judge the new install
                    // by its own state strings, not by text left from the file push.
                    consoleBuffer?.clearBuffer()
                    // proceed with shell
                    adbCommandsViewModel.adbActionType = 40000
                    if (viewModel.isVehicleGen3) {
                        adbConnector?.triggerPush(updateFileName, sigFileName, "/data/vendor/ola")
                    } else {
                        adbConnector?.triggerPush(updateFileName, sigFileName, "/data/ola")
                    }

                }
            } else {
                // Without a ready connection the header shows disconnected and the step can be
                // retried.
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                retryDialog(getString(R.string.str_adb_not_connected))
            }
        }
    }

    /**
     * Step 5 prompt with a single OK button that starts bmsInstalling.
     */
    private fun bmsInstallDailogBox() {
        AppLogger.d(TAG, "BMS Installing Start")
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_prevent_bms_from_bricking, sigFileName.titleCase()),
            { dialog, which ->
                alertDialog?.dismiss()
                alertDialog = null
                bmsInstalling()
            }, getString(R.string.ok), null, null, false
        )
    }

    /**
     * Step 6: zeroes the config-push counter, then calls resetSocValue after two seconds; only
     * onFinish does anything.
     */
    private fun configureVehicleType() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        count = 0
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                AppLogger.i(TAG, "OCV RESET CALLED")
                securityViewModel.resetSocValue()
            }
        }.start()
    }

    /**
     * Single-button dialog that always leaves to parts replacement.
     */
    private fun otaTriggerFailedDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.incompatible_sw_version),
            { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Proceed completes the current step with "Pass" despite the warning; Exit leaves the flow.
     */
    private fun exitAndProceedDialogBox(statement: String) {

        alertDialog = context?.showAlertDialog(
            statement,
            { dialog, which ->
                setData(
                    "Pass",
                    viewModel.currentPosition, ProgressType.Completed
                )
                alertDialog?.dismiss()
                alertDialog = null
            }, getString(R.string.str_proceed), { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Yes completes step 7 and moves on to step 8; No ends in the service-resolution exit dialog.
     */
    private fun checkOtaTriggerDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.trigger_received),
            { dialog, which ->
                setData(
                    "Pass",
                    viewModel.currentPosition, ProgressType.Completed
                )
                alertDialog = null
            }, getString(R.string.yes), { dialog, which ->
                dialog.dismiss()
                exitDialogBox(getString(R.string.str_service_resolution))
                alertDialog = null
            }, getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }


    /**
     * Step 9, the last row: either answer ends in an exit dialog, with a completion message for
     * Yes and the service-resolution message for No.
     */
    private fun installButtonClicked() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            getString(R.string.install_clicked),
            { dialog, which ->
                dialog.dismiss()
                exitDialogBox(getString(R.string.software_update_completed))
                alertDialog = null
            }, getString(R.string.yes), { dialog, which ->
                dialog.dismiss()
                exitDialogBox(getString(R.string.str_service_resolution))
                alertDialog = null
            }, getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 8: Yes completes the step and moves on to step 9; No ends the flow.
     */
    private fun downloadButtonClicked() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            getString(R.string.download_clicked),
            { dialog, which ->
                dialog.dismiss()
                setData(
                    "Pass",
                    viewModel.currentPosition, ProgressType.Completed
                )
                alertDialog = null
            }, getString(R.string.yes), { dialog, which ->
                dialog.dismiss()
                exitDialogBox(getString(R.string.str_service_resolution))
                alertDialog = null
            }, getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    private fun areVersionsValid(bcm: String?, bms: String?, BMS : String?, base_sw_vr: String?, ble: String?): Boolean {
        // Every version must be non-null, and the base software version must also be non-empty.
        return bcm != null && bms != null && BMS != null && !base_sw_vr.isNullOrEmpty() && ble != null
    }

    /**
     * Step 7: gathers versions from the CAN snapshot and sends the OTA trigger; missing values are
     * retried every three seconds, and the fourth failed attempt counted by reTry shows the exit
     * dialog.
     */
    private fun sendOtaTrigger() {
        AppLogger.d(TAG, "sendOtaTriggerCalled")
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        val bcmVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        var bmsVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        // First line of the gRPC software version text, trimmed, as also stored in step 0.
        val base_sw_version = GrpcManager.swVersion.split("\n")[0].trim()
        val BMSVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        val bleVersion = CanSignalSnapshot.fileVersionMap["ble-test2"]

        val BMS_VERSION = bmsVersion?.last()
        AppLogger.d(TAG, "BMS_VERSION: $BMS_VERSION")
        // When the BMS string ends in '0', the BCM value is sent in its place; BMSVersion keeps
        // the original BMS string.
        if (BMS_VERSION == '0') {
            bmsVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        }
        AppLogger.d(
            TAG,
            "BCM_VERSION: $bcmVersion, BMS_VERSION: $bmsVersion,BMS_VERSION: $BMSVersion, SW_VERSION: ${base_sw_version}, BLE_VERSION: $bleVersion"
        )
        if (!areVersionsValid(bcmVersion, bmsVersion, BMSVersion, base_sw_version, bleVersion)) {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            // Pre-increment: failures one to three schedule a retry, and the fourth reaches 4 and
            // exits; for example a first failure takes reTry from 0 to 1 and retries.
            if (++reTry == 4) {
                exitDialogBox(getString(R.string.str_service_resolution))
            } else {
                // Send Trigger again after 3 seconds
                lifecycleScope.launch {
                    delay(3000)
                    sendOtaTrigger()
                }
            }
        } else {
            softwareViewModel.sendOtaTriggerMoveOs3(
                viewModel.vehicleVin,
                base_sw_version,
                bcmVersion.toString(),
                bmsVersion.toString(),
                BMSVersion.toString(),
                bleVersion.toString(),
                mScanPasscodeViewModel.isVehicleS1X(),
                mScanPasscodeViewModel.isVehicleS1X()
            )
        }
    }

    /**
     * Step 3: picks the fitting instruction for the VIN prefix from step 0; Proceed completes the
     * step, and an unlisted prefix ends the flow.
     */
    private fun batterySelectionBasedOnVariant() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        when (viewModel.variantCheckVin) {
            "P53AB", "P53AC" -> {
                selectNewBatteryDialogBox("This is a Gen1 S1 vehicle. Please fit the new Gen1/Gen2 12p battery and click on Proceed once the battery is connected.")
            }

            "P53AF" -> {
                selectNewBatteryDialogBox("This is a Gen1 S1 Pro vehicle. Please fit the new Gen1/Gen2 16p battery and click on Proceed once the battery is connected")
            }

            "P53AU" -> {
                selectNewBatteryDialogBox("This is a Gen2 S1 Air vehicle. Please fit the new Gen2 12p battery and click on Proceed once the battery is connected.")
            }

            "P53AW" -> {
                selectNewBatteryDialogBox("This is a Gen2 S1 Pro vehicle. Please fit the new Gen2 16p battery and click on Proceed once the battery is connected.")
            }

            "P53BA", "P53BD" -> {
                selectNewBatteryDialogBox("This is a S1X Plus vehicle. Please fit the new Gen2 12p battery and click on Proceed once the battery is connected.")
            }

            "P53BP" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1Pro vehicle. Please fit the new Gen2/Gen3 12p battery and click on Proceed once the battery is connected.")
            }

            "P53BR" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1 Pro vehicle. Please fit the new Gen2/Gen3 16p battery and click on Proceed once the battery is connected.")
            }

            "P53BS" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1 Pro Plus vehicle. Please fit the new Gen2/Gen3 16p battery and click on Proceed once the battery is connected.")
            }

            "P53BT" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1X Plus vehicle. Please fit the new Gen2/Gen3 16p battery and click on Proceed once the battery is connected.")
            }

            "P53BU" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1 X vehicle. Please fit the new Gen2/Gen3 16p battery and click on Proceed once the battery is connected.")
            }

            "P53BV" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1 X vehicle. Please fit the new Gen2/Gen3  12p battery and click on Proceed once the battery is connected.")
            }

            "P53BW" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1 X vehicle. Please fit the new Gen2/Gen3  8p battery and click on Proceed once the battery is connected.")
            }

            "P53CC" -> {
                selectNewBatteryDialogBox("This is a Gen3 S1 Pro vehicle. Please fit the new Gen2/Gen3  8p battery and click on Proceed once the battery is connected.")
            }

            else -> {
                exitDialogBox("Invalid Vin Number")
            }
        }
    }

    /**
     * Skip marks rows 4 and 5 complete and advances currentPosition by two before posting, so from
     * step 4 the next step run is step 6; every call in this class uses isGen2Scooter false.
     */
    private fun skipFlashingDialogBox(msg: String, isGen2Scooter: Boolean = false) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialog, which ->
                if (isGen2Scooter) {
                    setTestProgress(3, ProgressType.Completed.toString())
                    viewModel.currentPosition = viewModel.currentPosition + 1
                }
                setTestProgress(4, ProgressType.Completed.toString())
                setTestProgress(5, ProgressType.Completed.toString())
                viewModel.currentPosition = viewModel.currentPosition + 2
                viewModel.stepNumber.postValue(viewModel.currentPosition)
                alertDialog?.dismiss()
                alertDialog = null
            },
            "Skip",
            { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Proceed records "Pass" for the current step and advances; Exit leaves the flow.
     */
    private fun selectNewBatteryDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialog, which ->
                setData(
                    "Pass",
                    viewModel.currentPosition, ProgressType.Completed
                )
                alertDialog?.dismiss()
                alertDialog = null
            },
            "Proceed",
            { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 2: Confirm completes the step and moves on to step 3; Exit leaves the flow.
     */
    private fun disconnectBatteryDialogBox() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            "Please disconnect current battery and click on Confirm",
            { dialog, which ->
                setData(
                    "Pass",
                    viewModel.currentPosition, ProgressType.Completed
                )
                alertDialog?.dismiss()
                alertDialog = null
            }, "Confirm", { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 1: after three seconds, compares the variant reported on CAN with the one expected for
     * the VIN prefix; a mismatch ends the flow and a match completes the step.
     */
    private fun variantCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {

                // Example: Vehicle_type 7 gives 7; Vehicle_type 0 falls back to
                // Vehicle_Type_Extended, so an extended value of 24 gives 24; both null keeps the
                // old value.
                var scooterType = CanSignalSnapshot.sharedVarMap["Vehicle_type"]?.toInt()
                // vehicle Variant Check
                if (scooterType == null || scooterType != 0) {
                    if (scooterType != null) {
                        vehicleVariant = scooterType
                    }
                } else {
                    scooterType = CanSignalSnapshot.sharedVarMap["Vehicle_Type_Extended"]?.toInt()
                    scooterType?.let { vehicleVariant = it }
                }
                when (viewModel.variantCheckVin) {
                    "P53AB" -> {
                        if (vehicleVariant != 1) {
                            exitDialogBox("The VIN number starts with P53AB but the variant is not configured as 1. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53AC" -> {
                        if (vehicleVariant != 1) {
                            exitDialogBox("The VIN number starts with P53AC but the variant is not configured as 1. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53AF" -> {
                        if (vehicleVariant != 2 && vehicleVariant != 3) {
                            exitDialogBox("The VIN number starts with P53AF but the variant is not configured as 2/3. Please correct the configuration and then proceed")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53AU" -> {
                        if (vehicleVariant != 5) {
                            exitDialogBox("The VIN number starts with P53AU but the variant is not configured as 5. Please correct the configuration and then proceed")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }

                    }

                    "P53AW" -> {
                        if (vehicleVariant != 6) {
                            exitDialogBox("The VIN number starts with P53AW but the variant is not configured as 6. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BA" -> {
                        if (vehicleVariant != 7) {
                            exitDialogBox("The VIN number starts with P53BA but the variant is not configured as 7. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BD" -> {
                        // The only prefix here that accepts two variant values.
                        if (vehicleVariant == 7 || vehicleVariant == 12) {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        } else {
                            exitDialogBox("The VIN number starts with P53BD but the variant is not configured as 7/12. Please correct the configuration and then proceed.")
                        }
                    }

                    "P53BP" -> {
                        if (vehicleVariant != 24) {
                            exitDialogBox("The VIN number starts with P53BP but the variant is not configured as 24. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BR" -> {
                        if (vehicleVariant != 25) {
                            exitDialogBox("The VIN number starts with P53BR but the variant is not configured as 25. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BS" -> {
                        if (vehicleVariant != 26) {
                            exitDialogBox("The VIN number starts with P53BS but the variant is not configured as 26. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BT" -> {
                        if (vehicleVariant != 23) {
                            exitDialogBox("The VIN number starts with P53BT but the variant is not configured as 23. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BU" -> {
                        if (vehicleVariant != 22) {
                            exitDialogBox("The VIN number starts with P53BU but the variant is not configured as 22. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BV" -> {
                        if (vehicleVariant != 21) {
                            exitDialogBox("The VIN number starts with P53BV but the variant is not configured as 21. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53BW" -> {
                        if (vehicleVariant != 20) {
                            exitDialogBox("The VIN number starts with P53BW but the variant is not configured as 20. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    "P53CC" -> {
                        if (vehicleVariant != 31) {
                            exitDialogBox("The VIN number starts with P53CC but the variant is not configured as 31. Please correct the configuration and then proceed.")
                        } else {
                            setData(
                                "Pass",
                                viewModel.currentPosition, ProgressType.Completed
                            )
                        }
                    }

                    else -> {
                        AppLogger.d(TAG, "Invalid Vehicle Vin Number")
                        exitDialogBox("Invalid Vehicle Vin Number")
                    }
                }
            }
        }.start()
    }

    /**
     * Finishes step 0 using the VIN: stores its first five characters as the prefix, reads the BMS
     * version and board variant, and checks that the BMS software suits the vehicle group.
     */
    private fun bmsBoardVehicleSwComparison(vin: String) {
        viewModel.variantCheckVin = vin.substring(0, 5)
        AppLogger.d(TAG, "vin first 4 digits ${viewModel.variantCheckVin}")
        bmsVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        viewModel.bmsVersion = bmsVersion
        bmsBoardVariant = CanSignalSnapshot.sharedVarMap["BMS_Hardware_Variant"]
        AppLogger.d(TAG, "bms board variant $bmsBoardVariant")
        // Missing data offers a retry, which re-runs step 0 and reads the VIN again.
        if (bmsBoardVariant != null && bmsVersion != null) {
            val bmsFirstByte = bmsVersion?.substring(0, 2).toString()
            AppLogger.d("milanTest", "bmsVersion : ${bmsVersion} , bmsFirstByte : $bmsFirstByte")
            when (viewModel.variantCheckVin) {
                "P53AB", "P53AC", "P53AF" -> {
                    // For these prefixes any version not starting "65" only warns and still lets
                    // the operator proceed.
                    if (bmsFirstByte != "65") {
                        exitAndProceedDialogBox("The VIN number starts with ${viewModel.variantCheckVin} and the BMS SW version starts with $bmsFirstByte. Gen2 BMS fitted with the Gen1 vehicle")
                    } else {
                        setData(
                            "Pass",
                            viewModel.currentPosition, ProgressType.Completed
                        )
                    }
                }

                "P53AU", "P53AW", "P53BA", "P53BD" -> {
                    // Exits only when both hold: board variant 1.0 with version "65.96.20" exits,
                    // while board variant 2.0 passes whatever the version.
                    if (bmsBoardVariant == 1.0 && bmsFirstByte != "66") {
                        exitDialogBox("The VIN number starts with ${viewModel.variantCheckVin} and the BMS SW version starts with $bmsFirstByte. Gen1 SW is flashed on a Gen2 board")
                    } else {
                        setData(
                            "Pass",
                            viewModel.currentPosition, ProgressType.Completed
                        )
                    }
                }

                "P53BP", "P53BR", "P53BS", "P53BT", "P53BU", "P53BV", "P53BW", "P53CC" -> {
                    // Sets the Gen3 flag for every prefix in this group, which also sends ADB
                    // pushes to the Gen3 folders.
                    viewModel.isVehicleGen3 = true
                    if (bmsBoardVariant == 1.0 && bmsFirstByte != "66") {
                        exitDialogBox("The VIN number starts with ${viewModel.variantCheckVin} and the BMS SW version starts with $bmsFirstByte. Gen1 SW is flashed on a Gen3 board")
                    } else {
                        setData(
                            "Pass",
                            viewModel.currentPosition, ProgressType.Completed
                        )
                    }
                }

                else -> {
                    exitDialogBox("Invalid Vin Number")
                }
            }
        } else {
            retryDialog("BMS board variant or BMS SW version is null")
        }
    }

    /**
     * Step 0: stores the first line of the gRPC software version as VSW, then after three seconds
     * starts the UDS listener and asks for the VIN, which arrives through vinNumberData.
     */
    private fun bmsBoardAndSwVersionCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        viewModel.vsw = GrpcManager.swVersion.split("\n")[0].trim()
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                vehicleViewModel.initUdsListener()
                try {
                    // Two prefixes of the scanned VIN pass an extra true; a scanned VIN shorter
                    // than five characters throws, and the catch falls back to the plain request.
                    if (mScanPasscodeViewModel.vehicleVin.substring(0, 5) == "P53BA" || mScanPasscodeViewModel.vehicleVin.substring(0, 5) == "P53BD") {
                        vehicleViewModel.fetchVinFromVehicle(true, true)
                    } else{
                        vehicleViewModel.fetchVinFromVehicle(true)
                    }
                } catch (_: Exception) {
                    vehicleViewModel.fetchVinFromVehicle(true)
                }
            }
        }.start()
    }

    /**
     * Single-button dialog that always leaves the flow for parts replacement.
     */
    private fun exitDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialog, which ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            }, getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Created with the fragment instance; started and finished only through setTestProgress and
     * retryDialog.
     */
    private val timer = BatteryReplacementFlowFragmentTimer()

    /**
     * Positions 5 and 6 are not re-run on entry but marked "Pass" and advanced, so arriving at
     * step 5 continues at step 6 and arriving at step 6 continues at step 7.
     */
    private fun startTest() {
        AppLogger.d(TAG, "currentPosition ${viewModel.currentPosition}")
        if (viewModel.currentPosition != 5 && viewModel.currentPosition != 6) {
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        }
    }

    /**
     * Records the status, updates the given row, then advances; at the last row, for example
     * position 9 of ten rows, currentPosition wraps to 0 and nothing is posted.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        viewModel.setTestStatus(testStatus)
        AppLogger.d("setData", ProgressState.toString())
        AppLogger.d("setData", position.toString())
        setTestProgress(position, ProgressState.toString())
        if (viewModel.currentPosition < viewModel.stepList.count() - 1) {
            viewModel.currentPosition++
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            viewModel.currentPosition = 0
            timer.onFinish()
        }
    }

    private fun setTestProgress(position: Int, progress: String) {
        // The first branch runs only when currentPosition is outside 0 to 9; for positions 0 to 9
        // every call just finishes the timer.
        if (viewModel.currentPosition != 0 && viewModel.currentPosition != 1 && viewModel.currentPosition != 2 && viewModel.currentPosition != 3 && viewModel.currentPosition != 4 && viewModel.currentPosition != 5 && viewModel.currentPosition != 6 && viewModel.currentPosition != 7 && viewModel.currentPosition != 8 && viewModel.currentPosition != 9) {
            AppLogger.d("SetTestProgress", progress)
            if (progress == ProgressType.Started.toString()) {
                timer.start()
            }
            if (progress == ProgressType.Completed.toString()) {
                timer.onFinish()
            }
        } else {
            AppLogger.d("SetTestProgress", viewModel.currentPosition.toString())
            timer.onFinish()
        }

        // The row update runs on the UI thread and takes the status last set by setTestStatus; an
        // out-of-range position is caught and logged.
        activity?.runOnUiThread {
            try {
                AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
                AppLogger.d("SetTestProgress", progress)
                viewModel.stepList[position].status = viewModel.status
                viewModel.stepList[position].progress = progress
                adapter.notifyItemChanged(position)
            } catch (ex: Exception) {
                AppLogger.e(TAG, "Exception while setting adapter progress", ex)
            }
        }
    }

    /**
     * The ADB connection belongs to the fragment, not its view, so it is torn down only when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        adbConnector?.onDestroy()
        adbConnector = null
        super.onDestroy()
    }

    /**
     * Network and gRPC state changes trigger nothing on this screen.
     */
    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    companion object {
        private val TAG = BatteryReplacementFlowFragment::class.java.simpleName
        /**
         * Seventeen zeros, which the VIN observer rejects like an empty VIN.
         */
        private const val DEFAULT_VIN = "00000000000000000"
    }
}
