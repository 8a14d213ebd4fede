/*
 * Drives a multi-step motor replacement flow on the vehicle. Steps cover the IDIQ check and flash,
 * auto-tune status, MCU auto-tuning, writing variant and battery type, the MCU fault check, MCU
 * flashing over ADB and a final hard reset. The shared view model holds the current step index and
 * the step list. Each step posts its index to stepNumber, whose observer starts the step's work.
 * Results come back through LiveData observers and ADB listener callbacks, which call setData to
 * mark the step and advance, or open a retry or exit dialog. File pushes go through AdbConnector,
 * and install progress is read from the ADB console text.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants.VehicleBatteryType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorReplacementGen3Binding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.titleCase
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel.AdbStatus
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class IMotorReplacementFragment : BaseFragment<FragmentMotorReplacementGen3Binding>() {

    // ViewModels
    private val viewModel: IMotorReplacementViewModel by sharedViewModel()
    /**
     * Koin viewModel() instances belong to this fragment, while sharedViewModel() ones, such as
     * the replacement view model above, belong to the activity. Step position, step list and flash
     * flags therefore outlive a recreation of this fragment.
     */
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val terminalAccessViewModel: TerminalAccessViewModel by sharedViewModel()
    private val ecuTestViewModel: EcuTestViewModel by sharedViewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel()

    // ADB & Device Connection
    var drawerCallback: DrawerCallback? = null
    /**
     * Rebuilt by initilaizeAdbConnectionListener on every setUpAdbConnection, and passed with !!
     * into the AdbConnector constructor, so it must be assigned before a connector is created.
     */
    var adbConnectionListener: AdbConnectionListener? = null
    /**
     * Only one connector is kept; setUpAdbConnection destroys the previous one before creating a
     * new one, and onDestroy destroys the last.
     */
    private var adbConnector: AdbConnector? = null
    /**
     * Last DeviceConnection reported through the listener's callback method.
     */
    private var deviceConnection: DeviceConnection? = null
    /**
     * Latest console buffer from adbData; cleared before each install push and after a transfer
     * failure, so old flash-state text cannot be matched again.
     */
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Most recent ADB status; the delayed file sends and the install methods check its
     * adbConStatus again before acting, because the link may have dropped in the meantime.
     */
    private var adbStatusData: AdbStatus? = null


    // Firmware & File Info
    var variantNumberBattery: VehicleBatteryType? = null
    /**
     * Filled by flashMcuBin from the file version map, and compared there against each candidate
     * MCU image version.
     */
    private var mcuFirmWareVersion: String? = null
    private var mcuFirstByte: String? = null
    private var mcuLastByte: String? = null
    /**
     * Calibration counter read before tuning starts; the member timer passes the step only when
     * the live counter rises above this value, with null counted as 0.0.
     */
    var lastCalibrationCounter: Double? = null

    // Flags & Counters
    private var mcuTuningStarted = false
    /**
     * Gates install-complete handling: console "COMPLETE" text counts only after the listener has
     * seen an OKAY transfer in this connection.
     */
    var isFileTranfered = false
    /**
     * Number of member-timer ticks since it was last reset; reset on pass, on timeout and in
     * onFinish.
     */
    private var counter = 0
    /**
     * Fed by updateProgressInstallation with 2 or 3; its observer turns 2 into a retry dialog and
     * 3 into a pass.
     */
    private val mcuInstallingProgress = MutableLiveData<Int>()
    /**
     * Same codes as the MCU progress, but for the IDIQ install.
     */
    private val idiqInstallingProgress = MutableLiveData<Int>()

    /**
     * Matched case-insensitively against console lines by updateProgressInstallation to report a
     * finished flash.
     */
    private val complete = "FLASH_STATE_TRANSFER_COMPLETE"
    /**
     * Matched the same way to report a failed flash.
     */
    private val failed = "FLASH_STATE_TRANSFER_FAILURE"


    // File Paths
    private var rawFile: Int = 0
    /**
     * Vehicle-side file name of the picked image; flashMcuBin assigns it before mcuInstallingStart
     * and sendMcuFile read it, since reading an unassigned lateinit throws.
     */
    lateinit var sigFileName: String

    // Constants
    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        internal val TAG = IMotorReplacementFragment::class.java.simpleName
        /**
         * Seventeen zeros; at step 0 this VIN is treated like a blank one and ends the flow.
         */
        private const val DEFAULT_VIN = "00000000000000000"
        private const val MCU_FLASH_COMMAND = "uds_client_test_app -c no -e no -t ECU_IMCU -f /data/ola/OLA_S1X_V_06.05.09.bin"
        private const val MCU_FILE_NAME = "imcu_file"
        private const val IDIQ_FILE_NAME = "idiq_file"
        private const val IDIQ_FLASH_COMMAND = "uds_client_test_app -c no -e no -t ECU_CONST_IMCU -f /data/ola/OLA_S1X_V_06.05.09.bin"
    }

    /**
     * ECU target name handed to triggerPush when installing the MCU image.
     */
    private var updateFileNameGen3 = "ECU_IMCU"

    // Timer
    private val timer = object : CountDownTimer(200000L, 1000L) {
        // Ticks once a second for up to 200 seconds and watches whether auto-tuning raised the
        // calibration counter. setTestProgress starts it only for a Started step whose position is
        // above 7; for positions 0 to 7 it stops it.
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter $counter")
            // The counter is read after ticks 20, 25, 30, 35 and 40, i.e. about every five seconds
            // from the twentieth second.
            counter++

            if (counter == 20 || counter == 25 || counter == 30 || counter == 35 || counter == 40) {
                val latestCalibrationCounter =
                    CanSignalSnapshot.sharedVarMap["Successful_Calibration_Counter"]
                AppLogger.d(TAG, "latest Counter Value = $latestCalibrationCounter")

                // Example: with a baseline of 3.0, a reading of 4.0 passes the step and resets the
                // counter; a reading of 3.0 or a missing signal waits for the next sample point.
                if (latestCalibrationCounter != null && latestCalibrationCounter > (lastCalibrationCounter ?: 0.0)) {
                    counter = 0
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                }
            } else if (counter > 40) {
                // On tick 41 with no rise in the counter, the run is abandoned and the retry
                // dialog, which itself stops this timer, is shown.
                counter = 0
                retryDialog("Auto Tuning is not successful, Please check MCU faults and retry again ")
            }
        }

        // Also called directly elsewhere as the way to stop the timer: it cancels the countdown
        // and clears the tick count so the next start begins from zero.
        override fun onFinish() {
            cancel()
            counter = 0
        }
    }

    /**
     * Inflates the generated binding from the fragment's own layoutInflater; the base class uses
     * it as the view.
     */
    override fun getDataBinding(): FragmentMotorReplacementGen3Binding {
        return FragmentMotorReplacementGen3Binding.inflate(layoutInflater)
    }

    override fun onBindView() {
        // Gives the layout the shared view model so bound expressions read the same state the
        // observers change.
        binding.viewModelI = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: the adapter must exist before observers call setTestProgress or
     * updatePosition on it, and startTest comes last so the first stepNumber post finds its
     * observer. isMotorReplacing is set for the view's lifetime and cleared in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "Motor Replacement view created")
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservers()
        observeDialog()
        startTest()
        ecuTestViewModel.isMotorReplacing = true
        binding.btnBack.setOnClickListener { onBackPressed() }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.d(TAG, "on create view")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Builds the ADB listener. It routes console updates and connection status into the ADB view
     * model, transfer percentage into the replacement view model, and a finished transfer into the
     * install step. isFileTranfered is cleared first so a new connection needs its own OKAY.
     */
    fun initilaizeAdbConnectionListener() {
        isFileTranfered = false
        adbConnectionListener = object : AdbConnectionListener {
            override fun onCommandStatus(status: String) {
                super.onCommandStatus(status)
                AppLogger.i(TAG, "commandStatus $status")
            }

            override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
                super.consoleUpdated(devConn, console)
                // Console text flows to adbData, whose observer in initObservers parses the
                // flash-state strings.
                adbCommandsViewModel.onAdbData(console)
            }

            override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
                super.callback(devConn, adbStatus, status)
                // Remembers the connection, then republishes the status so onAdbStatusData runs
                // through the adbStatusData observer.
                deviceConnection = devConn
                adbCommandsViewModel.adbStatusData(adbStatus, status)
                AppLogger.i(TAG, "callback $status")
            }

            override fun fileTransferPercentage(percentage: Int) {
                viewModel.onProgressUpdate(percentage)
                AppLogger.d(TAG, "percentage: $percentage")
            }

            override fun fileTransferStatus(status: String) {
                super.fileTransferStatus(status)
                AppLogger.i(TAG, "transfer status $status")
                // Any status containing "OKAY" counts as a completed push. At position 1 the IDIQ
                // file was pushed, so the IDIQ install follows; at any other position the MCU
                // install follows. The Handler posts put the follow-up on the main thread, since
                // it touches dialogs and views.
                if (status.contains("OKAY")) {
                    AppLogger.d(TAG, "mcu file send success")
                    Log.e("setData","setData Call 1")
                    isFileTranfered = true
                    if (viewModel.currentPosition == 1) {
                        Handler(Looper.getMainLooper()).post {
                            idIqInstalling()
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            mcuInstalling()
                        }
                        // At position 5 a successful push also passes the step directly.
                        if (viewModel.currentPosition == 5) {
                            setData(
                                "Pass",
                                viewModel.currentPosition,
                                ProgressType.Completed
                            )
                        }
                    }
                } else {
                    // Any other transfer status is a failed push; the user can retry the current
                    // step or exit.
                    Handler(Looper.getMainLooper()).post {
                        retryDialog(getString(R.string.connection_try_again))
                    }
                    AppLogger.d(TAG, "fail to send BCM file")
                }
            }
        }
    }

    /**
     * Creates the adapter and binds it to the list. The step list is copied from initialList only
     * on a fresh start, at position 0 with an empty list, because the shared view model keeps
     * progress when the view is recreated. Each step is copied into a new ReplacementStepNew, so
     * status changes stay in stepList and initialList keeps its starting values.
     */
    private fun initAdapter() {
        adapter = MotorReplacementAdapter()
        binding.rvStepList.adapter = adapter

        if (viewModel.currentPosition == 0 && viewModel.stepList.size == 0) {
            viewModel.initialList.mapTo(viewModel.stepList) { step ->
                ReplacementStepNew(
                    step.stepNumber,
                    step.stepName,
                    step.status,
                    step.progress,
                    step.message
                )
            }
        }
        adapter.updateList(viewModel.stepList)
    }

    /**
     * Like initAdapter, but always clears the list and rebuilds it from initialList, undoing any
     * recorded progress.
     */
    private fun prepareList() {
        viewModel.stepList.clear()
        viewModel.initialList.mapTo(viewModel.stepList) { step ->
            ReplacementStepNew(
                step.stepNumber,
                step.stepName,
                step.status,
                step.progress,
                step.message
            )
        }
        adapter.updateList(viewModel.stepList)
    }

    /**
     * Assigned in initAdapter, which runs before any observer that calls into it.
     */
    lateinit var adapter: MotorReplacementAdapter

    override fun onPause() {
        AppLogger.d(TAG, "ON PAUSE")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG, "onResume")

    }

    override fun onStart() {
        // Called before super.onStart; onStop stops the same countdown.
        homeViewModel.startCountDownTimer()
        super.onStart()
    }

    /**
     * Resumes the flow at the stored position. At position 7 the step is passed directly, without
     * the reboot dialog. Any other position is posted to stepNumber so its observer starts that
     * step's work.
     */
    private fun startTest() {
        if (viewModel.currentPosition == 7) {
            setData(
                "Pass",
                viewModel.currentPosition,
                ProgressType.Completed
            )
        } else {
            AppLogger.d(TAG, "posting the data from here: 1 startTest")
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        }
    }

    /**
     * Targets the MCU and loads its ODX data; the resulting commandsListData starts the routine in
     * its observer. The first load passes the tuning flag, the second uses the two-argument form.
     */
    private fun initArguments(mcuTuning: Boolean) {
        ecuTestViewModel.selectedEcuCanId = EcuCanId.MCU
        context?.let {
            ecuTestViewModel.loadOdxJson(it, true, mcuTuning)
        }
        context?.let { ecuTestViewModel.loadOdxJson(it, true) }
    }

    /**
     * A null entity leaves the current ecuEntity unchanged.
     */
    private fun setEntityDetails(data: EcuEntity?) {
        data?.let { ecuTestViewModel.ecuEntity = it }
    }

    /**
     * Fresh listener first, then the old connector is torn down, then a new connector is opened to
     * the gRPC manager's IP address on the ADB view model's port. If the fragment is detached,
     * activity is null and no connector is made.
     */
    private fun setUpAdbConnection() {
        AppLogger.i(TAG, "initAdbConnection")
        initilaizeAdbConnectionListener()
        adbConnector?.onDestroy()
        adbConnector = activity?.let {
            AdbConnector(it, "${GrpcManager.ipAddress}", AdbCommandsViewModel.PORT, adbConnectionListener!!)
        }
    }

    /**
     * Stores the status for later checks, then branches on it. A connected status (1000) starts
     * the file push for the current step, IDIQ at position 1 and MCU otherwise; every other code
     * offers a retry.
     */
    private fun onAdbStatusData(callbackAdbStatusData: AdbStatus?) {
        AppLogger.i("ADB", "${callbackAdbStatusData?.status}")
        adbStatusData = callbackAdbStatusData
        callbackAdbStatusData?.let {
            // 1000: connected; 2000, 3000, 5000, 6000, 7000: disconnected or connection errors
            when (it.adbConStatus) {
                1000 -> {
                    AppLogger.i("ADB", "${it.adbConStatus} --> ${it.status}}")
                    AppLogger.d(TAG, "mcu file pushing started")
                    if (viewModel.currentPosition == 1) {
                        sendIdIqFile()
                    } else {
                        sendMcuFile()
                    }
                }

                2000, 3000, 5000, 6000, 7000 -> {
                    // The known disconnect codes also show a toast before the retry dialog.
                    Toast.makeText(getContext(), "Adb Disconnected", Toast.LENGTH_LONG).show()
                    retryDialog(getString(R.string.connection_try_again))
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }

                else -> {
                    retryDialog(getString(R.string.connection_try_again))
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
            }
        }
    }

    /**
     * Waits 50 seconds, then pushes the image chosen by flashMcuBin if ADB is still connected. The
     * isAdded check keeps resources from being read after the fragment has left its activity,
     * where Fragment.getResources throws.
     */
    private fun sendMcuFile() {
        AppLogger.d(TAG, "filename sending to vehicle:- MCU")

        val timer = object : CountDownTimer(50000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                if (!isAdded) return
                if (adbStatusData?.adbConStatus == 1000) {
                    // 290000: sending the MCU file to the vehicle
                    adbCommandsViewModel.adbActionType = 290000
                    resources.openRawResource(rawFile).apply {
                        adbConnector?.sendFileToVehicle(
                            this,
                            sigFileName,
                            "/data/vendor/ola"
                        )
                    }

                } else {
                    retryDialog(getString(R.string.connection_try_again))
                    AppLogger.d(TAG, "adb not connected")
                }
            }
        }
        timer.start()
    }

    /**
     * Same 50 second wait and connection check as sendMcuFile, but always pushes the bundled IDIQ
     * raw file under a fixed vehicle-side name.
     */
    private fun sendIdIqFile() {
        AppLogger.d(TAG, "filename sending to vehicle:- idiq")

        val timer = object : CountDownTimer(50000, 1000) {

            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (!isAdded) return
                if (adbStatusData?.adbConStatus == 1000) {
                    // 290001: sending the IDIQ file to the vehicle
                    adbCommandsViewModel.adbActionType = 290001
                    resources.openRawResource(R.raw.idiq_file).apply {
                        adbConnector?.sendFileToVehicle(
                            this,
                            "idiq_file.bin",
                            "/data/vendor/ola"
                        )
                    }
                } else {
                    retryDialog(getString(R.string.connection_try_again))
                    AppLogger.d(TAG, "adb not connected")
                }
            }
        }
        timer.start()
    }

    /**
     * Registers every observer that moves the flow forward; all are bound to the view lifecycle,
     * so none fires after the view is destroyed.
     */
    private fun initObservers() {
        // The MCU progress codes come from updateProgressInstallation: 2 offers a retry, 3 passes
        // the current step, and other values are ignored.
        viewLifecycleOwner.observe(mcuInstallingProgress) {
            it?.let {
                AppLogger.d(TAG, "dev123 MCU INSTALLING PROGRESS $it")
                when (it) {
                    2 -> retryDialog("Flashing fail, please try again")
                    3 -> {
                        setData(
                            "Pass",
                            viewModel.currentPosition,
                            ProgressType.Completed
                        )
                    }
                }
            }
        }

        // Dispatches step work by index. A posted value is acted on only if it still equals
        // currentPosition, so a post made stale by a later change of position is ignored.
        viewLifecycleOwner.observe(viewModel.stepNumber) {
            it?.let {
                if (it == viewModel.currentPosition) {
                    AppLogger.d(TAG, "Step Number $it")
                    // Step 6 does nothing until a VIN prefix is known, since flashMcuBin picks the
                    // image from that prefix.
                    if (viewModel.currentPosition == 6 && viewModel.variantCheckVin.isEmpty()) {
                    } else {
                        when (it) {
                            // Step 0: mark started and ask whether the IDIQ needs work; the answer
                            // comes through checkIdIqStatus.
                            0 -> {
                                setTestProgress(
                                    viewModel.currentPosition,
                                    ProgressType.Started.toString()
                                )
                                viewModel.checkIdiqStatus()
                            }

                            // Step 1: the trigger command leads, through the sendTriggerCommand
                            // observer, to opening ADB and pushing the IDIQ file.
                            1 -> {
                                setTestProgress(
                                    viewModel.currentPosition,
                                    ProgressType.Started.toString()
                                )
                                viewModel.sendTriggerCommand()
                            }

                            // Step 2 checks the auto-tune status; the answer comes through
                            // checkMCUTuneStatus.
                            2 -> {
                                calibrationTuningStatusCheck()
                            }

                            // Step 3 runs MCU auto-tuning through the ODX routine after a short
                            // delay.
                            3 -> {
                                mcuAutoTunning()
                            }

                            // Step 4 reads the VIN again so the variant and battery type can be
                            // written.
                            4 -> {
                                getVinToWriteVariantBatteryType()
                            }

                            // Step 5: the fault list result arrives through mcuFaultsDetected.
                            5 -> {
                                setTestProgress(
                                    viewModel.currentPosition,
                                    ProgressType.Started.toString()
                                )
                                viewModel.loadMcuFaultListData(requireContext())
                            }

                            // Step 6: the trigger leads to choosing and flashing the MCU image.
                            6 -> {
                                setTestProgress(
                                    viewModel.currentPosition,
                                    ProgressType.Started.toString()
                                )
                                viewModel.sendTriggerCommand()
                            }

                            // Step 7: ask for a hard reset, then leave the flow.
                            7 -> {
                                rebootDialogBox()
                            }
                        }
                    }
                }
            }
        }

        // Each ADB status is handled by onAdbStatusData, which may start a file push.
        viewLifecycleOwner.observe(adbCommandsViewModel.adbStatusData) {
            onAdbStatusData(it)
        }

        // Takes the first loaded command entity, stops tester-present and starts the routine; the
        // routine's parameters return through routineParamListData. An empty list does nothing.
        viewLifecycleOwner.observe(ecuTestViewModel.commandsListData) {
            it?.firstOrNull()?.let { entity ->
                setEntityDetails(entity)
                ecuTestViewModel.stopTesterPresent()
                ecuTestViewModel.startRoutine(true)
            }
        }

        // At position 1 only the ADB connection is opened, and the IDIQ push follows on connect.
        // Elsewhere the MCU image is picked first; if flashMcuBin returns false it has already
        // shown an exit dialog, and nothing else happens. Otherwise the UDS parser listener is
        // cleared before ADB takes over, and a warning dialog is shown.
        viewLifecycleOwner.observe(viewModel.sendTriggerCommand) {
            it?.let {
                if (it) {
                    if (viewModel.currentPosition == 1) {
                        securityViewModel.stopTesterPresent()
                        setUpAdbConnection()
                    } else {
                        AppLogger.d(TAG, "Send Trigger Command")
                        securityViewModel.stopTesterPresent()
                        if (flashMcuBin()) {
                            UdsParserEngine.setUdsParserListener(null)
                            setUpAdbConnection()
                            mcuInstallingStart()
                            if (viewModel.currentPosition == 5) {
                                setData(
                                    "Pass",
                                    viewModel.currentPosition,
                                    ProgressType.Started
                                )
                            }
                        }
                    }
                }
            }
        }

        // Any ODX or routine error ends the flow through a dialog that returns to parts
        // replacement.
        viewLifecycleOwner.observe(ecuTestViewModel.showError) {
            if (it == true) showErrorDialog(getString(R.string.connection_try_again))
        }

        // Granted security access is the cue to write the variant and battery identifier to the
        // MCU.
        viewLifecycleOwner.observe(securityViewModel.securityAccess) {
            AppLogger.d(TAG, "Security Access Granted & status : ${it}")
            if (it == true) {
                AppLogger.d(TAG, "Security Access Granted")

                writeDidOnMcu()
            }
        }


        // Reacts only to the first parameter's value. "Start Successful" records that tuning began
        // and checks the calibration counter; the other two recognised values are only logged, and
        // unrecognised values are ignored.
        viewLifecycleOwner.observe(ecuTestViewModel.routineParamListData) { listData ->
            AppLogger.d("check", "checking 1")

            if (!listData.isNullOrEmpty()) {
                AppLogger.d(TAG, "listData : $listData")
                when (listData[0].value) {
                    "Not Active" -> {
                        AppLogger.d(TAG, "Auto Tuning Not Active")
                    }

                    "Done" -> {
                        AppLogger.d(TAG, "Auto Tuning Done Successfully")
                    }

                    "Start Successful" -> {
                        mcuTuningStarted = true
                        AppLogger.d(TAG, "Auto Tuning Started Successfully")
                        calibrationCounterCheck()
                    }
                }
            }

        }

        // True marks the step failed, and setData then leaves the position unchanged, and the exit
        // dialog closes the flow. False passes only when the flow is at step 5.
        viewLifecycleOwner.observe(viewModel.mcuFaultsDetected) {
            AppLogger.d(TAG, "MCU Fault Detected $it")
            it?.let {
                if (it) {
                    setData(
                        "Fail",
                        viewModel.currentPosition,
                        ProgressType.Completed
                    )
                    exitFlowDialogBox("MCU Fault Detected", true)
                } else {
                    if (viewModel.currentPosition == 5) {
                        setData(
                            "Pass",
                            viewModel.currentPosition,
                            ProgressType.Completed
                        )
                    }
                }
            }
        }
        // Only logs the upload percentage.
        viewLifecycleOwner.observe(viewModel.uploadPercentage) {
            it?.let { percentage ->
                AppLogger.e(TAG, "MCU pushing percentage $percentage")
            }
        }

        // Runs on every console update. The buffer is drawn into the text view, and its last six
        // characters go to the adapter for the current row's progress. The whole text is then
        // searched for flash-state markers in a fixed order: complete, failure, in progress,
        // start. A full buffer still holds older lines, so the once-only flags below keep a
        // completed flash from being handled twice.
        viewLifecycleOwner.observe(adbCommandsViewModel.adbData) {
            consoleBuffer = it
            it?.updateTextView(binding.adbBuffer)

            val textView = binding.adbBuffer.text
            val subSequenceText = textView.takeLast(6)

            AppLogger.d(TAG, "Percentage -> $subSequenceText")

            AppLogger.d(TAG, "Adb buffer- ${binding.adbBuffer.text?.toString()}")

            adapter.updatePosition(subSequenceText as String, viewModel.currentPosition)

            if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_COMPLETE", true)) {
                if (viewModel.currentPosition == 1) {
                    // The IDIQ completion counts once per flow and only after an OKAY transfer in
                    // this connection; it then shows the reboot dialog instead of passing the
                    // step.
                    if (!viewModel.isIdIQFileFlashed.get() && isFileTranfered) {
                        viewModel.isIdIQFileFlashed.set(true)
                        AppLogger.d(TAG, "idiq file installing completed")
                        Handler(Looper.getMainLooper()).post {
                            detachScooterStep()
                        }
                    }
                } else if (!viewModel.isMcuFlashed && isFileTranfered) { // for mcu
                        AppLogger.d(TAG, "mcu file installing completed")
                        viewModel.isMcuFlashed = true
                        setData(
                            "Pass",
                            viewModel.currentPosition,
                            ProgressType.Completed
                        )
                }
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_FAILURE", true)) {
                AppLogger.d(TAG, "mcu file installing failed")
                // Clearing the buffer stops the same failure text from reopening the dialog on the
                // next update.
                consoleBuffer?.clearBuffer()
                retryDialog(getString(R.string.connection_try_again))
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_INPROGRESS", true)) {
                AppLogger.d(TAG, "mcu file installing in progress $subSequenceText")
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_START", true)) {
                AppLogger.d(TAG, "mcu file installing started")
            }


        }

        // When vehicle type setup is done, position 2 and the prefixes P53AU and P53BA end the
        // flow with the success dialog; any other case goes to the passcode scan.
        viewLifecycleOwner.observe(securityViewModel.vehicleTypeSetUpDoneData) {
            AppLogger.d("check", "checking 2")
            it?.let {
                if (it) {
                    AppLogger.d(TAG, "Vehicle reset Done")
                    if (viewModel.currentPosition != 2 && viewModel.variantCheckVin != "P53AU" && viewModel.variantCheckVin != "P53BA") {
                        viewModel.navigateToScanPasscode()
                    }
                    else{
                        exitFlowDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow), true)
                    }

                }
            }
        }

        // At step 0 a blank or all-zero VIN ends the flow. At any other step, or with a real VIN,
        // a non-null value is stored and its prefix is turned into a variant and battery type.
        viewLifecycleOwner.observe(vehicleViewModel.vinNumberData) {
            AppLogger.d(TAG, "step 0 vin number $it")

            if ((!it.isNullOrEmpty() && it != DEFAULT_VIN) || viewModel.currentPosition != 0) {
                it?.let {
                    viewModel.vehicleVin = it
                    getVariantAndBatteryType(it)
                }
            } else {
                exitFlowDialogBox(getString(R.string.str_blank_vin), true)
            }
        }

        // Reads the motor angle from the response text. Characters 15, 16, 18 and 19 are joined
        // into a four-digit hex string and divided by 10 in whole numbers. Example: "0C80" is
        // 3200, giving 320. The angle then goes to the compatibility test.
        viewLifecycleOwner.observe(terminalAccessViewModel.terminalWriteSuccess) {
            AppLogger.d(TAG, "terminalWriteSuccess response : $it")
            it?.let {
                var ans = "${it[15]}${it[16]}${it[18]}${it[19]}"
                AppLogger.d(TAG, "ans : $ans")
                val result = ByteHelper.hexToDecimal(ans)
                AppLogger.d(TAG, " result : $result")
                var initialAngle = ByteHelper.hexToDecimal(ans) / 10
                AppLogger.d(TAG, " initialAngle of the motor is: $initialAngle")
                motorMcuCompatibilityTest(initialAngle)
            }
        }

        // True means the IDIQ needs flashing: step 0 passes and step 1 runs. False skips the
        // flash: steps 0 and 1 are marked done and the flow jumps two positions, from 0 to 2.
        viewLifecycleOwner.observe(viewModel.checkIdIqStatus) {
            it?.let {
                if (it) {
                    setTestProgress(0, ProgressType.Completed.toString())
                    setData(
                        "Pass",
                        viewModel.currentPosition,
                        ProgressType.Completed
                    )
                } else {
                    viewModel.setTestStatus("Pass")
                    setTestProgress(intArrayOf(0, 1), ProgressType.Completed.toString())
                    viewModel.currentPosition += 2
                    viewModel.stepNumber.postValue(viewModel.currentPosition)
                }
            }
        }

        // Same 2 and 3 codes as the MCU progress observer, for the IDIQ install.
        viewLifecycleOwner.observe(idiqInstallingProgress) {
            it?.let {
                AppLogger.d(TAG, " IDIQ INSTALLING PROGRESS $it")
                when (it) {
                    2 -> retryDialog("Flashing fail, please try again")
                    3 -> {
                        setData(
                            "Pass",
                            viewModel.currentPosition,
                            ProgressType.Completed
                        )
                    }
                }
            }
        }

        // A confirmed variant and battery write passes the current step, whatever step that is.
        viewLifecycleOwner.observe(securityViewModel.onWriteVariantBatteryOnMcu) {
            if (it == true) {
                setData(
                    "Pass",
                    viewModel.currentPosition,
                    ProgressType.Completed
                )
            }
        }

        // True means tuning is already in place: steps 2 and 3 are marked done and the flow jumps
        // to step 4. False marks step 2 done and passes it, so step 3 runs the tuning.
        viewLifecycleOwner.observe(viewModel.checkMCUTuneStatus) {
            Log.d(TAG, "checkMCUTuneStatus response : $it")
            if (it == true) {
                setTestProgress(2, ProgressType.Completed.toString())
                setTestProgress(3, ProgressType.Completed.toString())
                viewModel.currentPosition = 4
                viewModel.stepNumber.postValue(viewModel.currentPosition)
            } else {
                setTestProgress(2, ProgressType.Completed.toString())
                setData(
                    "Pass",
                    viewModel.currentPosition,
                    ProgressType.Completed
                )
            }
        }

        // True passes only at step 4. False, or null, records a fail without advancing and offers
        // a retry.
        viewLifecycleOwner.observe(viewModel.checkVariantStatus) {
            if (it == true) {
                if (viewModel.currentPosition == 4) {
                    setData(
                        "Pass",
                        viewModel.currentPosition,
                        ProgressType.Completed
                    )
                }
            } else {
                setData(
                    "Fail",
                    viewModel.currentPosition,
                    ProgressType.Completed
                )
                retryDialog("PLease retry again")
            }
        }
    }

    /**
     * With no variant known, for example after "Variant not found", nothing is sent.
     */
    private fun writeDidOnMcu() {
        AppLogger.d(TAG, "write did on mcu")
        variantNumberBattery?.let {
            viewModel.sendMcuDod(it)
        }
    }

    /**
     * Opening the extended session is the first link in the write chain; the securityAccess
     * observer sends the DID once access is granted.
     */
    private fun writeVariantBatteryType() {
        securityViewModel.sendMcuExtendedSession()
    }

    /**
     * Marks the current step started and asks for the auto-tune status; checkMCUTuneStatus carries
     * the answer.
     */
    private fun calibrationTuningStatusCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        viewModel.checkAutoTuneStatus()
    }

    /**
     * Finds a raw resource by name through getIdentifier and copies it into a new temp .bin file
     * in the cache directory. use closes both streams even if the copy throws.
     */
    @Throws(IOException::class)
    private fun createTempFileFromRaw(resourceName: String): File {
        val inputStream = context?.resources?.openRawResource(
            requireContext().resources.getIdentifier(
                resourceName, "raw", requireContext().packageName
            )
        )
        val tempFile = File.createTempFile("temp", ".bin", context?.cacheDir)
        val outputStream = FileOutputStream(tempFile)
        inputStream.use { inStream ->
            AppLogger.d(TAG, "inputStream: $inStream")
            outputStream.use { fos ->
                inStream?.copyTo(fos)
            }
        }
        return tempFile
    }

    /**
     * The first five VIN characters pick the battery type, e.g. "P53BT" gives S1X_4KWH. The prefix
     * is also stored in variantCheckVin, which flashMcuBin and the step 6 guard use. An unknown
     * prefix offers a retry, yet the extended-session request below is still sent; writeDidOnMcu
     * then finds no type to write.
     */
    private fun getVariantAndBatteryType(vin: String) {
        viewModel.variantCheckVin = vin.take(5)
        AppLogger.d(TAG, "vin first 4 digits ${viewModel.variantCheckVin}")
        when (viewModel.variantCheckVin) {
            "P53BJ" -> {
                variantNumberBattery = VehicleBatteryType.M3X_3_5KWH
            }

            "P53BK" -> {
                variantNumberBattery = VehicleBatteryType.M3X_4_5KWH
            }

            "P53BH" -> {
                variantNumberBattery = VehicleBatteryType.M3X_2_5KWH
            }

            "P53BW" -> {
                variantNumberBattery = VehicleBatteryType.ROADSTER_X_PLUS_4_5KWH
            }

            "P53BX" -> {
                variantNumberBattery = VehicleBatteryType.M3X_PLUS_4_5KWH
            }

            "P53BU" -> {
                variantNumberBattery = VehicleBatteryType.S1X_3KWH
            }

            "P53BV" -> {
                variantNumberBattery = VehicleBatteryType.S1X_2KWH
            }

            "P53BT" -> {
                variantNumberBattery = VehicleBatteryType.S1X_4KWH
            }

            "P53BP" -> {
                variantNumberBattery = VehicleBatteryType.S1_PRO_4KWH
            }

            "P53BS" -> {
                variantNumberBattery = VehicleBatteryType.S1X_PLUS_4KWH
            }

            "P53BR" -> {
                variantNumberBattery = VehicleBatteryType.S1_PRO_PLUS_4KWH
            }

            "P53CC" -> {
                variantNumberBattery = VehicleBatteryType.S1_PRO_PLUS_5_2KWH
            }

            else -> {
                retryDialog("Variant not found")
            }
        }
        writeVariantBatteryType()
    }

    /**
     * Marks the step started, waits two seconds, then forces a fresh VIN read; the result arrives
     * at the vinNumberData observer, which continues with variant detection.
     */
    private fun getVinToWriteVariantBatteryType() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())

        val timer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                AppLogger.d(TAG, "step 0 force request for vin")
                vehicleViewModel.initUdsListener()
                vehicleViewModel.fetchVinFromVehicle(true)
            }
        }
        timer.start()
    }

    /**
     * Marks the step started and shows the reboot dialog five seconds later, unless the fragment
     * has been detached.
     */
    private fun scooterReboot() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        val timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (!isAdded) return
                rebootDialogBox()
            }
        }
        timer.start()
    }

    /**
     * Blocking dialog: Reset starts the UDS listener, asks for the hard reset and leaves for parts
     * replacement.
     */
    private fun rebootDialogBox() {
        AppLogger.d(TAG, "reboot dialog created")

        alertDialog = context?.showAlertDialog(
            getString(R.string.str_type_hard_reset_request),
            { dialogInterface, i ->
                securityViewModel.initUdsListener()
                securityViewModel.initBmsHardReset()
                alertDialog?.dismiss()
                viewModel.navigateToPartsReplacement()

                alertDialog = null
            },
            getString(R.string.str_reset),
            isCancellable = false
        )
    }

    /**
     * Warns that the flash must not be interrupted, naming the chosen image; sigFileName must
     * already be set, which flashMcuBin does before returning true.
     */
    private fun mcuInstallingStart() {
        AppLogger.d(TAG, "mcu Installing Start")
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_prevent_mcu_from_bricking, sigFileName.titleCase()),
            { dialogInterface, i ->
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.ok),
            isCancellable = false
        )
    }

    /**
     * Listens on this back stack entry's saved state for "MOTOR_SELECTED" and copies each value
     * into the view model's motorType.
     */
    private fun observeDialog() {
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<String>("MOTOR_SELECTED")
            ?.observe(viewLifecycleOwner) {
                viewModel.motorType = it
            }
    }

    /**
     * Picks the MCU image from the VIN prefix and the first digit of the vehicle software version;
     * returns false after showing an exit dialog when the installed firmware already matches or no
     * image fits. The version's first line is used, and a missing version becomes " ", whose first
     * char minus '0' is -16, so it falls to the no-compatible branch. Only the true path sets
     * rawFile and sigFileName.
     */
    private fun flashMcuBin(): Boolean {
        val vswVersion = GrpcManager.swVersion?.split("\n")?.get(0)?.trim()
        val vsw: String = vswVersion ?: " "
        val vswFirstChar = vsw[0] - '0'
        mcuFirmWareVersion =
            CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        AppLogger.d(
            MotorReplacementFragment.TAG,
            "vehicle software version $vsw and first char is $vswFirstChar and vin ${viewModel.variantCheckVin}and MotorType ${viewModel.motorType} and mcuFirmWareVersion $mcuFirmWareVersion"
        )

        if (viewModel.variantCheckVin == "P53AW") {
            when (vswFirstChar) {
                3 -> {
                    if (mcuFirmWareVersion == "92.01.35.11") {
                        exitFlowDialogBox("Scooter is already is in latest mcu")
                        return false
                    } else {
                        rawFile = R.raw.mcu_92_01_35_11
                        sigFileName = "mcu_92_01_35_11.bin"
                    }
                }
                4 -> {
                    if (mcuFirmWareVersion == "92.01.49.11") {
                        exitFlowDialogBox("Scooter is already is in latest mcu")
                        return false
                    } else {
                        rawFile = R.raw.mcu_92_01_49_11
                        sigFileName = "mcu_92_01_49_11.bin"
                    }
                }
                else -> {
                    exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    return false
                }
            }
        } else if (viewModel.variantCheckVin == "P53AF" || viewModel.variantCheckVin == "P53AB" || viewModel.variantCheckVin == "P53AC") {
            when (vswFirstChar) {
                3 -> {
                    if (mcuFirmWareVersion == "92.01.28.01") {
                        exitFlowDialogBox("Scooter is already is in latest mcu")
                        return false
                    } else {
                        rawFile = R.raw.mcu_92_01_28_01
                        sigFileName = "mcu_92_01_28_01.bin"
                    }
                }
                4 -> {
                    if (mcuFirmWareVersion == "92.01.35.01") {
                        exitFlowDialogBox("Scooter is already is in latest mcu")
                        return false
                    } else {
                        rawFile = R.raw.mcu_92_01_35_01
                        sigFileName = "mcu_92_01_35_01.bin"
                    }
                }
                else -> {
                    exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    return false
                }
            }
        } else if (viewModel.variantCheckVin == "P53BT" || viewModel.variantCheckVin == "P53BV" ||
            viewModel.variantCheckVin == "P53BW" || viewModel.variantCheckVin == "P53BP" ||
            viewModel.variantCheckVin == "P53CC" || viewModel.variantCheckVin == "P53BS" ||
            viewModel.variantCheckVin == "P53BU" || viewModel.variantCheckVin == "P53BR"
        ) {
            if (mcuFirmWareVersion?.split(".")?.getOrNull(2)?.toIntOrNull()
                    ?.let { it >= 122 } == true || mcuFirmWareVersion?.startsWith("52.02.122") == true
            ) {
                exitFlowDialogBox("Scooter is already is in latest mcu")
                return false
            } else {
                rawFile = R.raw.mcu_52_02_122_01
                sigFileName = "mcu_52_02_122_01.bin"
            }
        } else {
            exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
            return false
        }
        return true
    }

    /**
     * Marks the step started and opens the motor-type dialog, whose choice returns through
     * observeDialog.
     */
    private fun mcuFlashing() {
        AppLogger.d(MotorReplacementFragment.TAG, "mcu flashing started")
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        viewModel.navigateToMotorTypeSelectDialogFragment()
    }

    /**
     * On the UI thread, starts the install of the pushed MCU image. It acts only while ADB is
     * connected and the last push was the MCU push. The buffer is cleared so old flash text cannot
     * match again, and the action type is set to 40000 so another OKAY does not start a second
     * install. When not connected, the header shows disconnected and a retry is offered.
     */
    private fun mcuInstalling() {
        activity?.runOnUiThread {
            AppLogger.d(MotorReplacementFragment.TAG, "installing started")
            if (adbStatusData?.adbConStatus == 1000) {
                if (adbCommandsViewModel.adbActionType == 290000) {
                    consoleBuffer?.clearBuffer()
                    // 40000: installing the pushed file on the vehicle
                    adbCommandsViewModel.adbActionType = 40000
                    adbConnector?.triggerPush(updateFileNameGen3, sigFileName, "/data/vendor/ola")
                }
            } else {
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                retryDialog(getString(R.string.str_adb_not_connected))
            }
        }
    }

    /**
     * Same as mcuInstalling for the pushed IDIQ file, targeting ECU_CONST_IMCU, and acting only
     * when the last push was the IDIQ push.
     */
    private fun idIqInstalling() {
        activity?.runOnUiThread {
            AppLogger.d(MotorReplacementFragment.TAG, "installing started")
            if (adbStatusData?.adbConStatus == 1000) {
                if (adbCommandsViewModel.adbActionType == 290001) {
                    consoleBuffer?.clearBuffer()
                    adbCommandsViewModel.adbActionType = 40000
                    adbConnector?.triggerPush("ECU_CONST_IMCU", "idiq_file.bin", "/data/vendor/ola")
                }
            } else {
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                retryDialog(getString(R.string.str_adb_not_connected))
            }
        }
    }

    /**
     * One-button dialog that returns to parts replacement; it can be cancelled, unlike the exit
     * and retry dialogs.
     */
    private fun showErrorDialog(errorMessage: String) {
        context?.let {
            alertDialog = it.showAlertDialog(
                message = errorMessage,
                positiveBtnClicked = { dialog, _ ->
                    viewModel.navigateToPartsReplacement()
                    dialog.dismiss()
                    alertDialog = null
                },
                positiveText = getString(R.string.str_ok)
            )
        }
    }

    /**
     * Non-cancellable dialog whose only button leaves for parts replacement; isToNavigateBack does
     * not change its behaviour.
     */
    private fun exitFlowDialogBox(msg: String, isToNavigateBack: Boolean = false) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialogInterface, i ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Replaces the baseline with the current counter. A reading of exactly 0.0 asks the user to
     * confirm before the step passes; any other reading, including a missing one, passes at once.
     */
    private fun calibrationCounterCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        val calibrationCounter =
            CanSignalSnapshot.sharedVarMap["Successful_Calibration_Counter"]
        lastCalibrationCounter = calibrationCounter
        AppLogger.d(TAG, "calibrationCounter value is $calibrationCounter")
        if (calibrationCounter == 0.0) {
            proceedDialogBox("No previous calibration done on MCU. Please click Proceed and ensure auto-tuning is completed")
        } else {
            setData(
                "Pass",
                viewModel.currentPosition,
                ProgressType.Completed
            )
        }
    }

    /**
     * Stops the member timer first, so a tick cannot raise a second dialog. Retry reposts the
     * current position, which the stepNumber observer accepts because it matches, so the same step
     * runs again. Exit leaves the flow.
     */
    private fun retryDialog(message: String) {
        timer.onFinish()
        alertDialog = context?.showAlertDialog(
            message, { dialog, _ ->
                AppLogger.d(TAG, "alertdialog: $alertDialog")
                alertDialog?.dismiss()
                alertDialog = null
                AppLogger.d(TAG, "posting the data from here: 1 retry clicked")
                viewModel.stepNumber.postValue(viewModel.currentPosition)
            }, "Retry", { dialog, _ ->
                alertDialog?.dismiss()
                alertDialog = null
                viewModel.navigateToPartsReplacement()
            }, "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Records the baseline counter, marks the step started, then after 10 seconds loads the ODX
     * data with tuning on. The chain continues through commandsListData and routineParamListData.
     */
    private fun mcuAutoTunning() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        lastCalibrationCounter =
            CanSignalSnapshot.sharedVarMap["Successful_Calibration_Counter"]

        AppLogger.d(TAG, "mcu Auto Tuning Started")
        val timer = object : CountDownTimer(10000, 5000) {

            override fun onTick(millisUntilFinished: Long) {
                AppLogger.d(TAG, "mcu Auto Tuning onTick")
            }

            override fun onFinish() {
                AppLogger.d(TAG, "mcu Auto Tuning onFinish")
                initArguments(true)
            }
        }
        timer.start()
    }

    /**
     * Single Proceed button that passes the current step; non-cancellable so the flow cannot stall
     * with the dialog gone.
     */
    private fun proceedDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialogInterface, i ->
                setData(
                    "Pass",
                    viewModel.currentPosition,
                    ProgressType.Completed
                )
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.str_proceed)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Proceed passes the current step; Cancel leaves for parts replacement.
     */
    private fun mcuFlashProceedDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialogInterface, i ->
                setData(
                    "Pass",
                    viewModel.currentPosition,
                    ProgressType.Completed
                )
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.str_proceed),
            { dialogInterface, i ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.cancel)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Prefixes P53AU and P53BA pass at once; others must confirm the double-stand prompt first.
     */
    private fun vehicleOnDoubleStand() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        if (viewModel.variantCheckVin == "P53AU" || viewModel.variantCheckVin == "P53BA") {
            setData(
                "Pass",
                viewModel.currentPosition,
                ProgressType.Completed
            )
        } else {
            alertDialog = context?.showAlertDialog(
                getString(R.string.double_stand_scooter),
                { dialogInterface, i ->
                    setData(
                        "Pass",
                        viewModel.currentPosition,
                        ProgressType.Completed
                    )
                    alertDialog?.dismiss()
                    alertDialog = null
                },
                getString(R.string.str_proceed)
            )
            alertDialog?.setCancelable(false)
        }
    }

    /**
     * Checks the measured angle against the installed firmware. The last two version characters
     * pick the rule: "01" expects 5 to 60, any other ending expects 300 to 355. Example: ending
     * "01" with angle 320 is a mismatch. Position 9 ends the flow with a final result; earlier
     * positions show a proceed dialog. Versions of three characters or fewer, or missing ones, do
     * nothing.
     */
    private fun motorMcuCompatibilityTest(initialAngle: Int) {
        val getCharValue =
            CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        AppLogger.d(
            TAG,
            "mcuFirmWareVersion : ${getCharValue} , mcuFirmVersionlength : ${getCharValue?.length}"
        )
        if (getCharValue != null && getCharValue.isNotEmpty() && getCharValue.length > 3) {
            val mcuSoftwarelastByte = getCharValue.substring(getCharValue.length - 2, getCharValue.length)
            AppLogger.d(TAG, "mcuSoftware last Byte {${mcuSoftwarelastByte}}")
            when (mcuSoftwarelastByte) {
                "01" -> {
                    if (initialAngle !in 5..60) {
                        if (viewModel.currentPosition == 9) {
                            showErrorDialog("There is something wrong . Please contact service technician")
                        } else {
                            proceedDialogBox("SEG Motor fitted with Ola MCU S/W.Please click Proceed to flash the correct MCU SW version.")
                        }
                    } else {
                        if (viewModel.currentPosition == 9) {
                            exitFlowDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow), true)
                        } else {
                            proceedDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        }
                    }
                }
                else -> {
                    if (initialAngle in 300..355) {
                        if (viewModel.currentPosition == 9) {
                            exitFlowDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        } else {
                            proceedDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        }
                    } else {
                        if (viewModel.currentPosition == 9) {
                            showErrorDialog("There is something wrong . Please contact service technician")
                        } else {
                            proceedDialogBox("Ola Motor fitted with Seg MCU S/W.Please click Proceed to flash the correct MCU SW version.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the terminal UDS listener and sends the extended request; the reply arrives at
     * terminalWriteSuccess, which extracts the motor angle.
     */
    private fun sendCommandToDetectMotor() {
        AppLogger.d(TAG, "sending command to detect motor Type")
        terminalAccessViewModel.initUdsListener()
        terminalAccessViewModel.sendExtendedRequest()
    }

    /**
     * Marks the current step done and asks for a reboot. Confirming moves one step forward and
     * navigates to the passcode scan, without posting stepNumber.
     */
    private fun detachScooterStep() {
        setTestProgress(viewModel.currentPosition, ProgressType.Completed.toString())
        alertDialog = context?.showAlertDialog(getString(R.string.reboot_the_scooter),
            { dialogInterface, i ->
                viewModel.currentPosition += 1
                viewModel.navigateToScanPasscode()
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Records the status and marks the row. A "Fail" stops here. A pass advances currentPosition,
     * not the position argument, and posts it so the next step runs. At the last index the flow
     * wraps to 0 and the timer stops. Example: with eight steps, a pass at 6 posts 7, and a pass
     * at 7 resets to 0.
     */
    fun setData(
        testStatus: String,
        position: Int,
        ProgressState: ProgressType
    ) {
        viewModel.setTestStatus(testStatus)
        AppLogger.d("$TAG setData", ProgressState.toString())
        AppLogger.d("$TAG setData", position.toString())
        setTestProgress(position, ProgressState.toString())

        if (testStatus == "Fail") {
            return
        }

        if (viewModel.currentPosition < viewModel.stepList.size - 1) {
            viewModel.currentPosition += 1
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            viewModel.currentPosition = 0
            timer.onFinish()
        }
    }

    /**
     * Positions 0 to 7 always stop the member timer; above 7, Started starts it and Completed
     * stops it. The row is then updated on the UI thread with the view model's current status. A
     * position outside the list throws inside the try and is only logged.
     */
    private fun setTestProgress(position: Int, progress: String) {
        if (viewModel.currentPosition == 0 || viewModel.currentPosition == 1 || viewModel.currentPosition == 2 || viewModel.currentPosition == 3
            || viewModel.currentPosition == 4 || viewModel.currentPosition == 5 || viewModel.currentPosition == 6
            || viewModel.currentPosition == 7
        ) {
            AppLogger.d("SetTestProgress", "${viewModel.currentPosition}")
            timer.onFinish()
        } else {
            AppLogger.d("SetTestProgress", progress)
            if (progress == ProgressType.Started.toString()) {
                timer.start()
            }
            if (progress == ProgressType.Completed.toString()) {
                timer.onFinish()
            }
        }
        activity?.runOnUiThread {
            try {
                AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
                AppLogger.d("SetTestProgress", progress)
                viewModel.stepList[position].status = viewModel.status
                viewModel.stepList[position].progress = progress
                adapter.notifyItemChanged(position)
            } catch (e: Exception) {
                AppLogger.e(TAG, "Exception while setting adapter progress", e)
            }
        }
    }

    /**
     * Applies the same progress to each listed row in order.
     */
    private fun setTestProgress(positions: IntArray, progress: String) {
        positions.forEach {
            setTestProgress(it, progress)
        }
    }

    /**
     * Proceed passes the current step; Exit flow leaves for parts replacement.
     */
    private fun exitAndProceedDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            msg,
            { dialogInterface, i ->
                setData(
                    "Pass",
                    viewModel.currentPosition,
                    ProgressType.Completed
                )
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.str_proceed),
            { dialogInterface, i ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    fun onBackPressed() {
        // The view model handles back navigation.
        viewModel.onBackPressed()
    }

    fun showProgressBar() {
        binding.progressBar.show(false)
    }

    fun hideProgressBar() {
        binding.progressBar.hide()
    }

    override fun initDrawerCallaBack() {
        // Throws ClassCastException if the host activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    /**
     * Clears the flag set in onViewCreated.
     */
    override fun onDestroyView() {
        ecuTestViewModel.isMotorReplacing = false
        super.onDestroyView()
    }

    /**
     * Leaving the screen stops the home countdown, tester-present and the tuning timer; the
     * delayed push timers keep running, guarded by isAdded.
     */
    override fun onStop() {
        super.onStop()
        homeViewModel.stopCountDownTimer()
        securityViewModel.stopTesterPresent()
        timer.onFinish()
    }

    /**
     * Stops the timer, the gRPC service and the ADB connection before the fragment is destroyed.
     */
    override fun onDestroy() {
        timer.onFinish()
        GrpcService.stopService(requireContext())
        adbConnector?.onDestroy()
        super.onDestroy()
    }

    /**
     * Turns a console line into a progress code on the main thread: "MCU" updates the MCU LiveData
     * and any other name updates the IDIQ one. Complete sets 3, failure sets 2, and a null or
     * other line sets nothing.
     */
    private fun updateProgressInstallation(line: String?, ecuName: String = "MCU") {
        CoroutineScope(Dispatchers.Main).launch {
            // 2 = flashing failed, 3 = flashing completed
            val installingProgress =
                if (ecuName == "MCU") mcuInstallingProgress else idiqInstallingProgress
            if (line?.contains(complete, true) == true) {
                installingProgress.value = 3
            } else if (line?.contains(failed, true) == true) {
                installingProgress.value = 2
            }
        }
    }
}
