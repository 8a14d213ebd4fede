/*
 * Walks an operator through a fixed sequence of numbered test steps: it reads the vehicle VIN,
 * checks internet over an ADB console, prompts a health check, sends a trigger command chosen from
 * a CAN signal value, then asks the operator to confirm download and install. Each step starts
 * when the current position is posted to the step-number LiveData, and the step observer
 * dispatches on that number. setData records a result, sends a per-step report and posts the next
 * position. After the last step it enables Submit instead. The activity-shared OtaTriggerViewModel
 * owns the position, step list, status and VIN, so this fragment only reads and writes them.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the steps in a RecyclerView whose adapter wraps the view model's live step list. It keeps
 * the ADB connector until onDestroy.
 */
class OtaTriggerFragment : BaseFragment<FragmentOtaTriggerBinding>() {
    /**
     * Koin's sharedViewModel scopes this to the activity, so position, step list and VIN outlive a
     * recreated view of this fragment. The other view models below are scoped to the fragment
     * itself.
     */
    private val viewModel: OtaTriggerViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    private val softwareTriggerViewModel: SoftwareTriggerViewModel by viewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()

    /**
     * Stays null until step 1 creates it in setUpAdbConnection. Calls made through it before then
     * do nothing.
     */
    private var adbConnector: AdbConnector? = null
    /**
     * Replaced on every ADB status callback.
     */
    private var deviceConnection: DeviceConnection? = null

    /**
     * Latest ADB status delivered through the adbStatusData observer.
     */
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    /**
     * Assigned in initAdapter, which must run before anything calls setTestProgress, exitFlow or
     * setData.
     */
    private lateinit var adapter: OtaTriggerAdapter
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Set from the host activity in initDrawerCallaBack and handed to the header view.
     */
    var drawerCallback: DrawerCallback? = null


    /**
     * initAdapter runs first because startTest can reach setTestProgress, which needs the adapter.
     * startTest posts the step number before initObserver attaches. postValue delivers later on
     * the main thread, and LiveData replays the latest value to a new observer, so the step still
     * starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        startTest()
        initObserver()
        observeDialog()
        initListener()

    }


    private fun initListener() {
        binding.btnSubmit.setOnClickListener {
            // The position equals the list size only after setData has completed the last step and
            // moved one past it. For example, with six steps the position becomes 6 after step 5
            // passes.
            if (viewModel.getCurrentPosition() == viewModel.getStepList().size) {
                context?.let { context ->
                    binding.btnSubmit.background =
                        AppCompatResources.getDrawable(context, R.drawable.ic_enable_button)
                    binding.btnSubmit.setTextColor(resources.getColorStateList(R.color.white, null))
                    binding.btnSubmit.isEnabled = true
                }
                with(viewModel) {
                    // The true flag is also passed on the other final-report paths (failed trigger
                    // and exit), unlike the per-step reports in sendReportForEachTest.
                    sendReportToBackend(requireContext(), null, true)
                }
            } else {
                Toast.makeText(context, "Please complete all steps", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeDialog() {
        // Receives the VIN that the manual-input screen writes back under "VehicleVin", the same
        // key passed to navigateToManualInput when the automatic fetch returns nothing.
        with(findNavController()) {
            currentBackStackEntry?.savedStateHandle?.getLiveData<String>("VehicleVin")
                ?.observe(viewLifecycleOwner) { result ->
                    AppLogger.d(TAG, "VEHICLE_VIN$result")
                    homeViewModel.saveVinInfo(result)
                    viewModel.setVehicleVin(result)
                    // Its result arrives through getSomGrpcResult, whose observer passes the
                    // current step.
                    viewModel.updateSomByGrpc()
                }
        }
    }

    private fun startTest() {
        // On re-entry at position 2, the health-check step is passed directly instead of showing
        // its popup again. setData then posts 3, which starts sendOtaTrigger.
        if (viewModel.getCurrentPosition() == 2) {
            setData("Pass", viewModel.getCurrentPosition(), ProgressType.Completed)
        } else {
            viewModel.getStepNumber().postValue(viewModel.getCurrentPosition())
        }
    }

    private fun internetConnectivity() {
        // onCommandStatus acts only when this marker is set, so the marker must be assigned before
        // the check command is issued.
        adbCommandsViewModel.adbActionType = 230000
        adbConnector?.checkInternetConnectivity()
    }


    private fun setUpAdbConnection() {
        // With no attached activity the connector stays null. The listener below routes connection
        // status into adbCommandsViewModel, and that status later triggers the internet check.
        adbConnector = activity?.let { a ->
            AdbConnector(a, GrpcManager.ipAddress.toString(), AdbCommandsViewModel.PORT, adbConnectionListener)
        }
    }

    private val adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun receivedData(
            devConn: DeviceConnection?,
            data: ByteArray?,
            offset: Int,
            length: Int
        ) {
            AppLogger.i(TAG, "Adb receivedData data-${data} --> offset-${offset} length-${length}")
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            // The view model republishes the buffer as adbData, and the observer at 289 writes it
            // into adbBuffer. The parser in onCommandStatus reads that text.
            adbCommandsViewModel.onAdbData(console)
        }

        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            // Every status code is forwarded. The observer at 287 routes it to onAdbStatusData.
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
        }

        override fun onCommandStatus(status: String) {
            // Runs on the UI thread because it reads the console TextView, shows toasts and
            // updates the adapter. With no activity attached, nothing happens.
            activity?.runOnUiThread {
                run {
                    try {
                        AppLogger.d(
                            TAG,
                            "DATA" + binding.adbBuffer.text
                        )
                        // Parses whatever console text is currently displayed, so the result
                        // depends on adbData having been rendered into adbBuffer first.
                        val list = adbCommandsViewModel.parseRawData(
                            binding.adbBuffer.text.toString(),
                            status
                        )

                        // Both "DISCONNECTED" and "NOT CONNECTED" contain "CONNECTED" as a
                        // substring, so without these exclusions a line like "wlan0 NOT CONNECTED"
                        // would count. The first line that matches is kept.
                        val internetList = list.find {
                            it.contains("CONNECTED", true) &&
                                !it.contains("DISCONNECTED", true) &&
                                !it.contains("NOT CONNECTED", true)
                        }
                        AppLogger.i(TAG, "Internet Connection-----> $internetList")

                        if (adbCommandsViewModel.adbActionType == 230000) {
                            // The step passes if any parsed console line contains "CONNECTED",
                            // ignoring case, without "DISCONNECTED" or "NOT CONNECTED".
                            // Otherwise it is recorded as Fail, and the flow still
                            // moves to the next step.
                            if (!internetList.isNullOrEmpty()) {
                                setData(
                                    "Pass",
                                    viewModel.getCurrentPosition(),
                                    ProgressType.Completed
                                )
                            } else {
                                Toast.makeText(
                                    context,
                                    "Internet connectivity not established",
                                    Toast.LENGTH_SHORT
                                ).show()
                                setData(
                                    "Fail",
                                    viewModel.getCurrentPosition(),
                                    ProgressType.Completed
                                )

                            }
                        }
                    } catch (e: Exception) {
                        // A parsing failure only prints the trace. The step keeps its Started
                        // state and the position does not move.
                        e.printStackTrace()
                    }
                }
            }

        }
    }

    /**
     * Only status 1000 at position 1 does any work, starting the internet check. Every other code,
     * or the same code at another position, is only logged.
     */
    private fun onAdbStatusData(data: AdbCommandsViewModel.AdbStatus?) {
        AppLogger.i("ADB", data.toString())
        adbStatusData = data
        if (adbStatusData != null) {
            adbStatusData?.let {
                if (it.adbConStatus == 1000) {
                    AppLogger.i("ADB", "${it.adbConStatus} --> ${it.status}}")
                    when (viewModel.getCurrentPosition()) {
                        1 -> {
                            internetConnectivity()
                        }

                        else -> {
                            AppLogger.d(
                                TAG,
                                "Adb connection established but step not equals 0"
                            )
                        }
                    }
                } else if (it.adbConStatus == 2000
                    || it.adbConStatus == 3000
                    || it.adbConStatus == 5000
                    || it.adbConStatus == 6000
                    || it.adbConStatus == 7000
                ) {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                } else {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
            }
        }
    }

    /**
     * The result is not returned here. It arrives later through the vinNumberData observer, which
     * passes the step through updateSomByGrpc.
     */
    private fun fetchVin() {
        setTestProgress(viewModel.getCurrentPosition(), ProgressType.Started.toString())
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle()
    }


    private fun initObserver() {
        // A posted number that differs from the current position is ignored, so a stale post never
        // reruns or skips a step. Numbers above 5 match no branch.
        viewLifecycleOwner.observe(viewModel.getStepNumber()) { stepNo ->
            stepNo?.let { stepNumber ->
                if (stepNumber == viewModel.getCurrentPosition()) {
                    AppLogger.d(TAG, "stepNumber $stepNumber")
                    when (stepNumber) {
                        0 -> {
                            fetchVin()
                        }
                        1 -> {
                            setTestProgress(
                                viewModel.getCurrentPosition(),
                                ProgressType.Started.toString()
                            )
                            setUpAdbConnection()
                        }
                        2 -> {
                            displayHealthCheckPopup()
                        }
                        3 -> {
                            sendOtaTrigger()
                        }
                        4 -> {
                            downloadButtonClicked()
                        }
                        5 -> {
                            installButtonClicked()
                        }
                    }
                }
            }
        }


        // Any emission, whatever its value, passes whichever step is current.
        viewLifecycleOwner.observe(viewModel.getSomGrpcResult()) {
            setData("Pass", viewModel.getCurrentPosition(), ProgressType.Completed)
        }


        viewLifecycleOwner.observe(vehicleViewModel.vinNumberData) { vin ->
            if (!vin.isNullOrEmpty()) {
                AppLogger.d(TAG, "VinNumber $vin")
                homeViewModel.saveVinInfo(vin)
                viewModel.setVehicleVin(vin)
                viewModel.updateSomByGrpc()
            } else {
                Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                viewModel.navigateToManualInput("VehicleVin")
            }
        }

        viewLifecycleOwner.observe(securityViewModel.getVehicleTypeSetUpDoneData()) { vehicleTypePinSet ->
            if (vehicleTypePinSet == true) {
                AppLogger.d(TAG, "Vehicle reset Done")
                viewModel.navigateToScanPasscode()
            }
        }
        // Show loader for updates
        viewLifecycleOwner.observe(viewModel.getShowLoader()) {
            // Driven by getShowLoader, which showPopupForExit sets to true before leaving the
            // flow.
            if (it == true) binding.progressBar.show() else binding.progressBar.hide()
        }

        viewLifecycleOwner.observe(adbCommandsViewModel.adbStatusData) { t -> onAdbStatusData(t) }

        viewLifecycleOwner.observe(adbCommandsViewModel.adbData) {
            this.consoleBuffer = it
            it?.updateTextView(binding.adbBuffer)
        }


        // Null and false are ignored by both trigger observers. Only true opens the confirmation
        // or failure dialog.
        viewLifecycleOwner.observe(softwareTriggerViewModel.getCurrSuccess()) { trigger ->
            if (trigger != null && trigger) checkOtaTriggerDialog()
        }

        viewLifecycleOwner.observe(softwareTriggerViewModel.getErrorStep()) { trigger ->
            if (trigger != null && trigger) otaTriggerFailedDialog()
        }

    }


    /**
     * Neither button completes the step here. Proceed starts a BMS hard reset, and No leads to the
     * persistent popup. Position 2 is passed later by startTest when the view is created again at
     * that position.
     */
    private fun displayHealthCheckPopup() {
        setTestProgress(viewModel.getCurrentPosition(), ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(getString(R.string.health_check), { _, _ ->
            securityViewModel.initBmsHardReset()
            alertDialog = null
        },
            getString(R.string.str_proceed), { dialog, _ ->
                dialog.dismiss()
                showPersistentPopUp()
                alertDialog = null
            },
            getString(R.string.str_no)
        )
        // Not cancelable, so the operator must press a button and cannot leave the step undecided
        // by tapping outside.
        alertDialog?.setCancelable(false)
    }


    private fun sendOtaTrigger() {
        setTestProgress(viewModel.getCurrentPosition(), ProgressType.Started.toString())

        // A value of 82 sends "100" and 92 sends "80". A missing or other value shows a toast and
        // the persistent popup. With no stored VIN, isCmdSent is null, which matches neither
        // check, so no dialog appears.
        when (CanSignalSnapshot.sharedVarMap["mcu_software_version"]?.toInt()) {
            82 -> {
                val isCmdSent =
                    viewModel.getVehicleVin()?.let { softwareTriggerViewModel.sendOtaTrigger(it, "100") }
                if (isCmdSent == false) {
                    showIncompatibleVehicleVersionTye()
                }
            }
            92 -> {
                val isCmdSent =
                    viewModel.getVehicleVin()?.let { softwareTriggerViewModel.sendOtaTrigger(it, "80") }

                if (isCmdSent == false) {
                    showIncompatibleVehicleVersionTye()
                }
            }
            else -> {
                Toast.makeText(context, "Mcu Pin Type Not valid", Toast.LENGTH_SHORT).show()
                showPersistentPopUp()
            }
        }
    }

    /**
     * Dismissing always routes into exitFlow, marking the current step Fail.
     */
    private fun showIncompatibleVehicleVersionTye() {
        alertDialog = context?.showAlertDialog(getString(R.string.incompatible_version), { dialog, _ ->
            dialog.dismiss()
            alertDialog = null
            exitFlow()
        },
            getString(R.string.ok)
        )
        alertDialog?.setCancelable(false)
    }


    /**
     * Yes passes the trigger step and moves on. No offers the persistent popup so the operator can
     * continue or exit.
     */
    private fun checkOtaTriggerDialog() {
        alertDialog = context?.showAlertDialog(getString(R.string.trigger_received),
            { _, _ ->
                setData("Pass", viewModel.getCurrentPosition(), ProgressType.Completed)
                alertDialog = null
            },
            getString(R.string.yes),
            { dialog, _ ->
                dialog.dismiss()
                showPersistentPopUp()
                alertDialog = null
            },
            getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Marks the current step Fail and Completed and sends the final report. It does not advance
     * the position, so later steps never start.
     */
    private fun otaTriggerFailedDialog() {
        alertDialog = context?.showAlertDialog(getString(R.string.trigger_failed),
            { _, _ ->
                viewModel.setTestStatus("Fail")
                setTestProgress(viewModel.getCurrentPosition(), ProgressType.Completed.toString())
                context?.let { viewModel.sendReportToBackend(it, null, true) }
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Download and install share one pattern: mark Started, then Yes passes the step and No falls
     * back to the persistent popup.
     */
    private fun downloadButtonClicked() {
        setTestProgress(viewModel.getCurrentPosition(), ProgressType.Started.toString())

        alertDialog = context?.showAlertDialog(getString(R.string.download_clicked),
            { _, _ ->
                setData("Pass", viewModel.getCurrentPosition(), ProgressType.Completed)
                alertDialog = null
            },
            getString(R.string.yes),
            { dialog, _ ->
                dialog.dismiss()
                showPersistentPopUp()
                alertDialog = null
            },
            getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    private fun installButtonClicked() {
        setTestProgress(viewModel.getCurrentPosition(), ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(getString(R.string.install_clicked),
            { _, _ ->
                setData("Pass", viewModel.getCurrentPosition(), ProgressType.Completed)
                alertDialog = null
            },
            getString(R.string.yes),
            { dialog, _ ->
                dialog.dismiss()
                showPersistentPopUp()
                alertDialog = null
            },
            getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }


    /**
     * Continue passes the current step even after a failure was reported. Exit dismisses the
     * dialog and marks the step Fail through exitFlow.
     */
    private fun showPersistentPopUp() {
        alertDialog = context?.showAlertDialog(getString(R.string.str_service_resolution),
            { _, _ -> setData("Pass", viewModel.getCurrentPosition(), ProgressType.Completed) },
            getString(R.string.str_continue),
            { _, _ ->
                alertDialog?.dismiss()
                exitFlow()
            },
            getString(R.string.exit_flow))
        alertDialog?.setCancelable(false)
    }

    private fun exitFlow() {
        // Writes Fail straight into the list item, bypassing setTestStatus, and sends no per-step
        // report. The step stays at the current position.
        viewModel.getStepList()[viewModel.getCurrentPosition()].status = "Fail"
        viewModel.getStepList()[viewModel.getCurrentPosition()].progress =
            ProgressType.Completed.toString()
        adapter.notifyItemChanged(viewModel.getCurrentPosition())
        showPopupForExit()
    }


    /**
     * Shows the loader, then either navigates to software download when no VIN was ever stored, or
     * sends the final report.
     */
    private fun showPopupForExit() {
        alertDialog = context?.showAlertDialog(getString(R.string.proceed_to_manual_vcu_replacement),
            { dialog, _ ->
                dialog.dismiss()
                viewModel.getShowLoader().postValue(true)
                if (viewModel.getVehicleVin() == null) {
                    viewModel.navigateToDownloadSoftware()
                } else {
                    context?.let { viewModel.sendReportToBackend(it, null, true) }
                }
                alertDialog = null

            },
            getString(R.string.yes)
        )
        alertDialog?.setMessage(context?.getString(R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)
    }


    private fun initAdapter() {
        // The list is seeded only on the first entry, meaning position 0 with an empty list. This
        // prevents duplicate rows when the view is recreated with the shared view model.
        if (viewModel.getCurrentPosition() == 0 && viewModel.getStepList().size == 0) {
            viewModel.initialListForMoveOs.forEach { list ->
                with(list as ReplacementStep) {
                    viewModel.getStepList().add(
                        ReplacementStep(
                            stepNumber,
                            stepName,
                            status,
                            progress
                        )
                    )
                }
            }
        }
        // The adapter holds the view model's list itself, so in-place edits followed by
        // notifyItemChanged are enough to refresh rows.
        adapter = OtaTriggerAdapter(viewModel.getStepList())
        binding.rvStepList.adapter = adapter
    }

    /**
     * Sends a one-entry report naming the step at the position passed in, tagged "AutoTest", and
     * updates the overall status first. Without a context, no report is sent.
     */
    private fun sendReportForEachTest(status: String, position: Int) {
        viewModel.setOverallStatus(status)
        val currentItem = viewModel.getStepList()[position]
        val setUpBean =
            listOf(TestStepDetail(currentItem.stepName, status, "AutoTest"))
        context?.let {
            viewModel.sendReportToBackend(it, setUpBean)
        }
    }

    /**
     * The position argument selects which row is updated and reported. Advancing always starts
     * from the view model's current position. Example: with six steps and position 3, the position
     * becomes 4 and 4 is posted. At position 5 it becomes 6 and Submit is enabled.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        // This must come before setTestProgress, because that method copies the view model's
        // status into the row.
        viewModel.setTestStatus(testStatus)
        setTestProgress(position, ProgressState.toString())
        AppLogger.d(TAG, "CHECK TEST STATUS $position $testStatus")
        sendReportForEachTest(testStatus, position)

        if (viewModel.getCurrentPosition() < viewModel.getStepList().size - 1) {
            viewModel.setCurrentPosition(viewModel.getCurrentPosition() + 1)
            viewModel.getStepNumber().postValue(viewModel.getCurrentPosition())
        } else {
            viewModel.setCurrentPosition(viewModel.getCurrentPosition() + 1)
            autoTestComplete()
        }
    }

    /**
     * Reached only once the position passes the last index, which is the same condition
     * initListener checks before sending the final report.
     */
    private fun autoTestComplete() {
        binding.btnSubmit.isClickable = true
        context?.let {
            binding.btnSubmit.let {
                it.background = AppCompatResources.getDrawable(
                    context!!, R.drawable.ic_enable_button
                )
                it.setTextColor(resources.getColorStateList(R.color.white, null))
                it.isEnabled = true
            }
        }
    }

    /**
     * The row's status comes from viewModel.getStatus(). A call with Started therefore shows the
     * status recorded by the previous setTestStatus.
     */
    private fun setTestProgress(position: Int, progress: String) {
        try {
            AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
            viewModel.getStepList()[position].status = viewModel.getStatus()
            viewModel.getStepList()[position].progress = progress
            adapter.notifyItemChanged(position)
        } catch (exception: Exception) {
            // An out-of-range position, such as one equal to the list size, is logged here instead
            // of crashing the screen.
            AppLogger.e(TAG, "Exception while setting adapter progress", exception)
        }
    }


    /**
     * Network availability changes are not acted on in this screen.
     */
    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    /**
     * Inflated from this fragment's layoutInflater.
     */
    override fun getDataBinding(): FragmentOtaTriggerBinding {
        return FragmentOtaTriggerBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        // Exposes the shared view model to data-binding expressions in the layout.
        binding.viewmodel = viewModel
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback, otherwise this cast throws
        // ClassCastException.
        this.drawerCallback = activity as DrawerCallback
        binding.appHeader.drawerCallback = drawerCallback
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(TAG, "vehicleStatus ---- {${GrpcManager.vehicleStatus.value}}")
        binding.appHeader.setScooterStatus(vehicleStatus)
        // A disconnect stops the home countdown timer, and every other vehicle status starts it.
        when (vehicleStatus) {
            VehicleStatus.DISCONNECTED -> {
                homeViewModel.stopCountDownTimer()
            }
            else -> {
                homeViewModel.startCountDownTimer()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.d(TAG, "On Destroy")
        // Releases the ADB connection if step 1 ever created one.
        adbConnector?.onDestroy()

    }

    companion object {
        private val TAG = OtaTriggerFragment::class.java.simpleName
    }
}
