/*
 * Runs a fixed, numbered sequence of test steps for a vehicle software trigger. Each step is
 * listed in a RecyclerView and recorded in the shared OtaTriggerViewModel. The stepNumber LiveData
 * drives the flow: its observer calls the handler for the current position. A handler then either
 * finishes the step itself through setData, or waits for a user's dialog answer, an ADB command
 * result or a view-model emission that calls setData. setData reports the step, advances
 * currentPosition and posts the next number until the last step, which enables the submit button.
 * Step data lives in the shared view model, so the list and position survive this view being
 * rebuilt.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.moveOS3

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOtaTriggerBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep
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

/**
 * Gets its binding, alertDialog field and network and gRPC callbacks from BaseFragment; the step
 * handlers below must run in the order set by currentPosition.
 */
class OtaTriggerMoveOS3Fragment :
    BaseFragment<FragmentOtaTriggerBinding>() {

    private lateinit var adapter: OtaTriggerAdapter
    /**
     * Created only when the health-check step takes the ADB path, and released in onDestroy.
     */
    private var adbConnector: AdbConnector? = null
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    /**
     * Set from the listener's status callback to the connection that reported it.
     */
    private var deviceConnection: DeviceConnection? = null
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Counts failed version reads in sendOtaTrigger for this fragment instance; the fourth failure
     * ends the retries.
     */
    private var reTry = 0
    var drawerCallback: DrawerCallback? = null

    /**
     * Koin's sharedViewModel scopes this to the host activity, so stepList and currentPosition
     * outlive this view; the other view models are scoped to this fragment.
     */
    private val viewModel by sharedViewModel<OtaTriggerViewModel>()
    private val homeViewModel by viewModel<HomeViewModel>()
    private val softwareTriggerViewModel by viewModel<SoftwareTriggerViewModel>()
    private val adbCommandsViewModel by viewModel<AdbCommandsViewModel>()
    private val securityViewModel by viewModel<VehicleSecurityViewModel>()
    private val vehicleViewModel by viewModel<VehicleViewModel>()
    private val replacementViewModel by viewModel<ReplacementAutoTestViewModel>()
    private val mScanPasscodeViewModel by viewModel<ScanPasscodeViewModel>()

    /**
     * initAdapter must run before startTest, because startTest can call setData, which touches the
     * adapter. The observers are registered afterwards, but LiveData still delivers the latest
     * value posted by startTest to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        startTest()
        initObserver()
        observeDialog()
        initListener()
    }

    /**
     * The submit button only acts once currentPosition equals the list size, which setData reaches
     * after the last step passes. For example, with five steps the last setData moves the position
     * from 4 to 5.
     */
    private fun initListener() {
        binding.btnSubmit.setOnClickListener {
            if (viewModel.currentPosition == viewModel.stepList.size) {
                this@OtaTriggerMoveOS3Fragment.context?.let {
                    binding.btnSubmit.background = AppCompatResources.getDrawable(
                        it,
                        R.drawable.ic_enable_button
                    )
                    binding.btnSubmit.setTextColor(resources.getColorStateList(R.color.white, null))
                    binding.btnSubmit.isEnabled = true
                }
                // Sends the final report; the per-step reports sent earlier through
                // sendReportForEachTest are not marked final.
                viewModel.upgradeToMoveOS3ReportClick()
                viewModel.sendReportToBackend(requireContext(), isFinalTest = true)
            } else {
                Toast.makeText(context, "Please complete all steps", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Receives a VIN typed on the manual-input screen, which is opened by
     * navigateToManualInput("VehicleVin") when reading it from the vehicle fails.
     */
    private fun observeDialog() {
        if (findNavController().currentBackStackEntry?.savedStateHandle != null) {
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
                "VehicleVin"
            )?.observe(viewLifecycleOwner) { pin ->
                AppLogger.d(TAG, "VEHICLE_VIN$pin")
                homeViewModel.saveVinInfo(pin)
                // Handled the same way as a VIN read from the vehicle, so either source leads to
                // the updateSomByGrpc call and then to the somGrpcResult observer.
                viewModel.vehicleVin = pin
                viewModel.updateSomByGrpc()
            }
        }
    }

    /**
     * On a rebuild at position 1, step 1 is recorded as passed and the flow moves to step 2. At
     * any other position, the position is posted again so the observer re-runs that step's
     * handler.
     */
    private fun startTest() {
        if (viewModel.currentPosition == 1) {
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        } else {
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        }
    }

    /**
     * The action type must be set before the command is sent; onCommandStatus checks this same
     * value to decide whether the result belongs to this step.
     */
    private fun clearCcmData() {
        adbCommandsViewModel.adbActionType = 270000
        adbConnector?.clearCcmStorage()
    }

    /**
     * Connects to the vehicle's gRPC IP address on the ADB port, with results sent through
     * adbConnectionListener. Without an attached activity nothing is created, and the step stays
     * waiting.
     */
    private fun setUpAdbConnection() {
        val activity = activity
        adbConnector = if (activity != null) {
            AdbConnector(
                activity,
                GrpcManager.ipAddress.toString(),
                AdbCommandsViewModel.PORT,
                adbConnectionListener
            )
        } else {
            null
        }
    }

    /**
     * Only status 1000 leads to an action: at position 1 it starts the storage clear. Every other
     * code is only logged.
     */
    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?) {
        AppLogger.i("ADB", adbStatusData.toString())
        this.adbStatusData = adbStatusData
        adbStatusData?.let {
            when (it.adbConStatus) {
                1000 -> {
                    AppLogger.i("ADB", it.adbConStatus.toString() + " --> " + it.status + "}")
                    AppLogger.d(TAG, "Adb connection established but step not equals 0")
                    if (viewModel.currentPosition == 1) {
                        clearCcmData()
                    } else {
                        AppLogger.d(TAG, "Adb connection established but step not equals 0")
                    }
                }

                2000, 3000, 5000, 6000, 7000 -> {
                    AppLogger.i(TAG, it.adbConStatus.toString() + " --> " + it.status + "}")
                }

                else -> {
                    AppLogger.i(TAG, it.adbConStatus.toString() + " --> " + it.status + "}")
                }
            }
        }
    }

    /**
     * Step 0 marks itself as started and asks the vehicle for its VIN; the result comes back
     * through vinNumberData.
     */
    private fun fetchVin() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle(true)
    }

    private fun initObserver() {
        // The handler runs only when the emitted number equals currentPosition, so stale or
        // repeated posts for another step are ignored. Numbers 0 to 4 map to fetch VIN, health
        // check, send trigger, download and install; any other value does nothing.
        observe(viewLifecycleOwner, viewModel.stepNumber) { it ->
            if (it != null && it == viewModel.currentPosition) {
                AppLogger.d(TAG, "stepNumber $it")
                when (it) {
                    0 -> {
                        fetchVin()
                    }

                    1 -> {
                        displayHealthCheckPopup()
                    }

                    2 -> {
                        sendOtaTrigger()
                    }

                    3 -> {
                        downloadButtonClicked()
                    }

                    4 -> {
                        installButtonClicked()
                    }
                    
                    else -> {}
                }

            }
        }

        // Any emission passes the current step and advances, whatever the result holds; this is
        // how step 0 finishes after the VIN is saved.
        observe(viewLifecycleOwner, viewModel.somGrpcResult) { it ->
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        }

        // A null or empty VIN opens manual entry instead of failing the step; the typed VIN comes
        // back through observeDialog.
        observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) { it ->
            if (!it.isNullOrEmpty()) {
                AppLogger.d(TAG, "VinNumber $it")
                homeViewModel.saveVinInfo(it)
                viewModel.vehicleVin = it
                viewModel.updateSomByGrpc()
            } else {
                Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                viewModel.navigateToManualInput("VehicleVin")
            }
        }

        // Only a true value acts; it leaves this flow for the passcode scan screen.
        observe(viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData) {
            if (it != null && it) {
                AppLogger.d(TAG, "Vehicle reset Done")
                viewModel.navigateToScanPasscode()
            }
        }

        observe(viewLifecycleOwner, viewModel.showLoader) {
            if (it == true) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }

        // Receives codes that the listener's callback pushes into adbCommandsViewModel, then
        // handles them on the main thread.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData) { adbStatus ->
            onAdbStatusData(adbStatus)
        }

        // Writes the console text into adbBuffer; onCommandStatus later parses that same TextView,
        // so the command result depends on this update having happened.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbData) { adbData ->
            consoleBuffer = adbData
            adbData?.updateTextView(binding.adbBuffer)
        }

        // Only true values act; a successful trigger send opens the dialog that asks whether the
        // trigger arrived.
        observe(viewLifecycleOwner, softwareTriggerViewModel.getCurrSuccess()) {
            if (it != null && it) {
                checkOtaTriggerDialog()
            }
        }

        // Only true values act; an error in the trigger send opens the failure dialog, which ends
        // the test.
        observe(viewLifecycleOwner, softwareTriggerViewModel.getErrorStep()) {
            if (it != null && it) {
                otaTriggerFailedDialog()
            }
        }
    }

    /**
     * Passes ADB events into adbCommandsViewModel, and from there to the observers above, so the
     * work can be handled on the main thread.
     */
    private val adbConnectionListener: AdbConnectionListener =
        object : AdbConnectionListener {
            override fun receivedData(
                devConn: DeviceConnection?,
                data: ByteArray?,
                offset: Int,
                length: Int
            ) {
                AppLogger.i(
                    TAG,
                    "Adb receivedData data-" + data + " --> offset-" + offset + " length-" + length
                )
            }

            // Only forwards the buffer; the text reaches the screen through the adbData observer.
            override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
                adbCommandsViewModel.onAdbData(console)
            }

            // Stores the reporting connection, then turns the raw status code into adbStatusData
            // for onAdbStatusData.
            override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
                deviceConnection = devConn
                adbCommandsViewModel.adbStatusData(adbStatus, status)
            }

            // Posts to the UI thread because it reads adbBuffer and may show a Toast. Any
            // exception while parsing is printed and dropped, which leaves the step unfinished.
            override fun onCommandStatus(status: String) {
                activity?.runOnUiThread {
                    try {
                        AppLogger.d(TAG, "DATA" + binding.adbBuffer.text)
                        val response =
                            adbCommandsViewModel.parseRawData(binding.adbBuffer.text.toString(), status)
                        // The clear counts as passed if any parsed line contains "Success" in any
                        // letter case. If no line does, data is null and the step is recorded as
                        // failed, but the flow still advances.
                        val data = response.firstOrNull { it.contains("Success", ignoreCase = true) }
                        AppLogger.i(TAG, "Internet Connection-----> $data")
                        // 270000 marks the clear-CCM-storage action
                        if (adbCommandsViewModel.adbActionType == 270000) {
                            if (data.isNullOrEmpty()) {
                                Toast.makeText(
                                    context,
                                    "Failed to Clear the CCM Storage",
                                    Toast.LENGTH_SHORT
                                ).show()
                                setData("Fail", viewModel.currentPosition, ProgressType.Completed)
                            } else {
                                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }


    /**
     * Step 1 asks the user to confirm the health check. Proceed picks the ADB storage clear or the
     * BMS hard reset by VIN; No opens the persistent-issue dialog.
     */
    private fun displayHealthCheckPopup() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        AppLogger.d(TAG, "is  scooter vin is ${viewModel.vehicleVin?.substring(0, 5)}")
        context?.let {
            it.showAlertDialog(
                getString(R.string.health_check),
                { dialog, which ->
                    if (viewModel.vehicleVin?.substring(0, 5) == "P53BA") {
                        AppLogger.d(TAG, "here")
                        setUpAdbConnection()
                    } else {
                        securityViewModel.initBmsHardReset()
                    }
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.str_proceed),
                negativeClick = { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                negativeButtonString = getString(R.string.str_no)
            )
        }.also {
            // Because also runs on the let result, alertDialog becomes null when there is no
            // context and no dialog was shown.
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Every version except SW_VERSION only needs to be non-null; SW_VERSION must also be
     * non-empty.
     */
    private fun areVersionsValid(
        BCM_VERSION: String?,
        BMS_VERSION: String?,
        MCU_VERSION: String?,
        SW_VERSION: String?,
        BLE_VERSION: String?
    ): Boolean {
        return BCM_VERSION != null && BMS_VERSION != null && MCU_VERSION != null && !SW_VERSION.isNullOrEmpty() && BLE_VERSION != null
    }

    /**
     * Step 2 reads each module's version from CanSignalSnapshot.fileVersionMap, checks them, and
     * sends the trigger through softwareTriggerViewModel. The result arrives through
     * getCurrSuccess or getErrorStep.
     */
    private fun sendOtaTrigger() {
        val BCM_VERSION = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        var BMS_VERSION: Any? = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        val MCU_VERSION = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        val BLE_VERSION = CanSignalSnapshot.fileVersionMap["ble-test2"]
        // Looks only at the last character of the BMS entry; if the entry is null, no replacement
        // happens.
        val BMS_VERSION_FILTERED = (BMS_VERSION as String?)?.last()
        AppLogger.d(TAG, "BMS_VERSION: $BMS_VERSION_FILTERED")
        // When the BMS entry ends in '0', the "bcm-test2" entry is sent in its place.
        if (BMS_VERSION_FILTERED == '0') {
            BMS_VERSION = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        }
        // Keeps only the first line of the reported software version, trimmed. For example,
        // "1.2\nbuild" gives "1.2"; a null version gives a single space.
        val SW_VERSION = GrpcManager.getSwVersion()?.split("\n")?.get(0)?.trim() ?: " "
        AppLogger.d(TAG, "BCM_VERSION: $BCM_VERSION, BMS_VERSION: $BMS_VERSION,MCU_VERSION: $MCU_VERSION, SW_VERSION: $SW_VERSION, BLE_VERSION: $BLE_VERSION")
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        // The trigger is sent only if a VIN is also set. Both auto-download and auto-install take
        // the same value from isVehicleS1X().
        if (areVersionsValid(BCM_VERSION, BMS_VERSION as String?, MCU_VERSION, SW_VERSION, BLE_VERSION)) {
            viewModel.vehicleVin?.let {
                softwareTriggerViewModel.sendOtaTriggerMoveOs3(
                    vin = it,
                    base_sw_version = SW_VERSION,
                    bcmVersion = BCM_VERSION.toString(),
                    bmsVersion = BMS_VERSION.toString(),
                    mcuVersion = MCU_VERSION.toString(),
                    bleVersion = BLE_VERSION.toString(),
                    is_auto_download = mScanPasscodeViewModel.isVehicleS1X(),
                    is_auto_install = mScanPasscodeViewModel.isVehicleS1X()
                )
            }
        } else {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            // Implement a maximum retry count
            if (++reTry == 4) {
                exitPopUp()
            } else {
                // Tied to lifecycleScope, so a pending retry is cancelled when the fragment's
                // lifecycle is destroyed.
                lifecycleScope.launch {
                    delay(3000)
                    sendOtaTrigger()
                }
            }
        }
    }

    /**
     * OK fails the current step and goes to the manual-replacement exit dialog.
     */
    private fun showIncompatibleVehicleVersionTye() {
        context?.let {
            it.showAlertDialog(
                getString(R.string.incompatible_version),
                { dialog, which ->
                    dialog.dismiss()
                    alertDialog = null
                    exitFlow()
                },
                positiveButtonString = getString(R.string.ok)
            )
        }.also {
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Yes passes the trigger step; No opens the persistent-issue dialog, which can still continue
     * or exit.
     */
    private fun checkOtaTriggerDialog() {
        context?.let {
            it.showAlertDialog(
                getString(R.string.trigger_received),
                { dialog, which ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.yes),
                negativeClick = { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                negativeButtonString = getString(R.string.str_no)
            )
        }.also {
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Confirming records Fail and marks the step Completed without advancing, then sends the final
     * report, ending the run at this step.
     */
    private fun otaTriggerFailedDialog() {
        context?.let {
            it.showAlertDialog(
                getString(R.string.incompatible_sw_version),
                { dialog, which ->
                    viewModel.setTestStatus("Fail")
                    setTestProgress(viewModel.currentPosition, ProgressType.Completed.toString())
                    this@OtaTriggerMoveOS3Fragment.context?.let { it ->
                        viewModel.sendReportToBackend(it, isFinalTest = true)
                    }
                    alertDialog?.dismiss()
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.yes)
            )
        }.also {
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 3 waits for the user to confirm the download. Yes passes the step and moves on; No
     * opens the persistent-issue dialog.
     */
    private fun downloadButtonClicked() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        context?.let {
            it.showAlertDialog(
                getString(R.string.download_clicked),
                { dialog, which ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.yes),
                negativeClick = { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                negativeButtonString = getString(R.string.str_no)
            )
        }.also {
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 4, the last handled step, follows the same rule as download. A pass here normally
     * reaches the last index, so setData enables the submit button.
     */
    private fun installButtonClicked() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        context?.let {
            it.showAlertDialog(
                getString(R.string.install_clicked),
                { dialog, which ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.yes),
                negativeClick = { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                negativeButtonString = getString(R.string.str_no)
            )
        }.also {
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * A shared fallback for every No answer: Continue passes the current step anyway, and Exit
     * fails it through exitFlow.
     */
    private fun showPersistentPopUp() {
        context?.let {
            it.showAlertDialog(
                getString(R.string.str_service_resolution),
                { dialog, which ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                },
                positiveButtonString = getString(R.string.str_continue),
                negativeClick = { dialog, _ ->
                    alertDialog?.dismiss()
                    exitFlow()
                },
                negativeButtonString = getString(R.string.exit_flow)
            )
        }.also {
            alertDialog = it
        }

        alertDialog?.setCancelable(false)
    }

    /**
     * Shown after the fourth failed version read. Without a VIN, exiting goes to
     * download-software; with one, the final report is sent.
     */
    private fun exitPopUp() {
        context?.let {
            it.showAlertDialog(
                getString(R.string.str_unable_to_fetch_details),
                { dialog, which ->
                    dialog.dismiss()
                    viewModel.showLoader.postValue(true)
                    // vehicleVin is null only if neither the vehicle read nor manual entry set it,
                    // so there is no VIN to report against.
                    if (viewModel.vehicleVin == null) {
                        viewModel.navigateToDownloadSoftware()
                    } else {
                        context?.let { it -> viewModel.sendReportToBackend(it, isFinalTest = true) }
                    }
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.exit_flow)
            )
        }.also {
            alertDialog = it
        }
        alertDialog?.setCancelable(false)
    }

    /**
     * Sets the current step to Fail and Completed directly, without setData, so no per-step report
     * is sent and the position does not move.
     */
    private fun exitFlow() {
        (viewModel.stepList[viewModel.currentPosition]).status = "Fail"
        (viewModel.stepList[viewModel.currentPosition]).progress = ProgressType.Completed.toString()
        adapter.notifyItemChanged(viewModel.currentPosition)
        showPopupForExit()

    }

    /**
     * Same exit handling as exitPopUp, but shown with the manual-replacement message.
     */
    private fun showPopupForExit() {
        context?.let {
            it.showAlertDialog(
                getString(R.string.proceed_to_manual_vcu_replacement),
                { dialog, which ->
                    dialog.dismiss()
                    viewModel.showLoader.postValue(true)
                    if (viewModel.vehicleVin == null) {
                        viewModel.navigateToDownloadSoftware()
                    } else {
                        context?.let { it1 -> viewModel.sendReportToBackend(it1, isFinalTest = true) }
                    }
                    alertDialog = null
                },
                positiveButtonString = getString(R.string.yes)
            )
        }.also {
            alertDialog = it
        }
        // Sets the same manual-replacement string as the dialog message after the dialog is
        // created.
        alertDialog?.setMessage(
            context?.getString(R.string.proceed_to_manual_vcu_replacement) ?: null
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Builds the list once per run and attaches a new adapter to the stored list on every view
     * creation.
     */
    private fun initAdapter() {

        // Fills the list only on a fresh run (position 0 and an empty list), so a rebuilt view
        // keeps the progress already recorded. New ReplacementStep objects keep status edits off
        // initialList's entries.
        if (viewModel.currentPosition == 0 && viewModel.stepList.size == 0) {
            viewModel.initialList.forEach {
                viewModel.stepList.add(
                    ReplacementStep(
                        it.stepNumber,
                        it.stepName,
                        it.status,
                        it.progress,
                    )
                )
            }
        }
        adapter = OtaTriggerAdapter(stepList = viewModel.stepList)
        binding.rvStepList.adapter = adapter
    }

    /**
     * Updates the overall status, then sends a one-entry, non-final report for the step at the
     * given position, tagged "AutoTest".
     */
    private fun sendReportForEachTest(testStatus: String, position: Int) {
        viewModel.setOverallStatus(testStatus)
        val testList = listOf(
            TestStepDetail(
                viewModel.stepList[position].stepName,
                testStatus,
                "AutoTest"
            )
        )
        context?.let {
            viewModel.sendReportToBackend(it, testList = testList)
        }
    }


    /**
     * The single way to advance: it records the status, updates the row, sends the step report,
     * then moves currentPosition. The same path is used for passes and fails.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        // status for the task
        viewModel.setTestStatus(testStatus)
        setTestProgress(position, ProgressState.toString())
        AppLogger.d(TAG, "CHECK TEST STATUS " + position + " " + testStatus)
        sendReportForEachTest(testStatus, position)
        // Below the last index, the position is incremented and posted, which starts the next
        // handler through the stepNumber observer. For example, with five steps, positions 0 to 3
        // move on to 1 to 4.
        if (viewModel.currentPosition < viewModel.stepList.size - 1) {
            viewModel.currentPosition++
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            // At the last index the position still increments, reaching the list size that the
            // submit button checks, and no further step number is posted.
            viewModel.currentPosition++
            autoTestComplete()
        }
    }

    /**
     * Enables and restyles the submit button; initListener's size check still controls what a
     * click does.
     */
    private fun autoTestComplete() {
        binding.btnSubmit.isClickable = true
        this.context?.let {
            binding.btnSubmit.background = AppCompatResources.getDrawable(
                it,
                R.drawable.ic_enable_button
            )
            binding.btnSubmit.setTextColor(resources.getColorStateList(R.color.white, null))
            binding.btnSubmit.isEnabled = true
        }
    }

    /**
     * Copies viewModel.status, set by the latest setTestStatus, together with the given progress
     * into the row, then redraws that row. Any exception, such as an index at or past the list
     * size, is logged and ignored.
     */
    private fun setTestProgress(position: Int, progress: String) {
        try {
            AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
            (viewModel.stepList[position]).status = viewModel.status
            (viewModel.stepList[position]).progress = progress
            adapter.notifyItemChanged(position)
        } catch (ex: Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", ex)
        }
    }

    /**
     * The header shows every state change; the home countdown timer stops only on DISCONNECTED and
     * starts for any other state.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(TAG, "vehicleStatus ---- {" + GrpcManager.getVehicleStatus().value.toString() + "}")
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus === VehicleStatus.DISCONNECTED) {
            homeViewModel.stopCountDownTimer()
        } else {
            homeViewModel.startCountDownTimer()
        }
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    /**
     * The host activity must implement DrawerCallback, or this cast throws.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onBindView() {
        binding.setViewmodelotatrigger(viewModel)
    }

    override fun getDataBinding(): FragmentOtaTriggerBinding {
        return FragmentOtaTriggerBinding.inflate(layoutInflater)
    }


    /**
     * Releases the ADB connector, if one was created, together with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.d(TAG, "On Destroy")
        adbConnector?.onDestroy()
    }

    companion object {
        private val TAG = OtaTriggerMoveOS3Fragment::class.java.simpleName
    }
}
