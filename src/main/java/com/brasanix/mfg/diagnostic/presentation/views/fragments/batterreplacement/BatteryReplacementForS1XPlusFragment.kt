/*
 * Runs the S1X Plus battery replacement flow as a chain of numbered steps on a
 * BatteryReplacementFlowViewModel that is shared with the hosting activity. Each time stepNumber
 * emits a value equal to currentPosition, the observer runs that step's handler. Each handler ends
 * in setData, which marks the row, advances currentPosition and posts the next step number. Along
 * the way the steps read ECU versions from CanSignalSnapshot, match the VIN prefix against the
 * vehicle variant and the BMS version, and ask the user through non-cancelable dialogs. They also
 * fetch or write battery information over a BMS extended session, rewrite the last character of
 * the BMS version for the cell type, and send an OTA trigger. Retry counters and CountDownTimers
 * pace the requests to the vehicle, and Retry buttons rerun the current step by reposting
 * currentPosition.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.BatteryType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentBatteryReplacementFlowBinding
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement.MotorReplacementAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.diagnostic.presentation.views.fragments.report.VcuReplacementReportViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BatteryReplacementForS1XPlusFragment :
    BaseFragment<FragmentBatteryReplacementFlowBinding>() {
    /**
     * Activity-scoped through Koin's sharedViewModel, so currentPosition, stepList and the
     * collected versions survive recreation of this fragment; initAdapter and startTest depend on
     * that to resume instead of restarting.
     */
    internal val viewModel by sharedViewModel<BatteryReplacementFlowViewModel>()
    private val softwareViewModel: SoftwareTriggerViewModel by sharedViewModel()
    /**
     * Fragment-scoped through viewModel(), unlike the shared models above, so these instances are
     * dropped with this fragment.
     */
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val homeViewModel by viewModel<HomeViewModel>()
    private val vcuReplacementReportViewModel by viewModel<VcuReplacementReportViewModel>()
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private val vehicleConfigurationViewModel: VehicleConfigurationViewModel by sharedViewModel()
    private val mainViewModel by viewModel<MainViewModel>()

    lateinit var adapter: MotorReplacementAdapter
    var drawerCallback: DrawerCallback? = null
    var count: Int = 0

    /**
     * Failure counter shared by getVehicleEcusVersions and sendOtaTrigger. Only
     * getVehicleEcusVersions resets it to 0, when it reaches 4.
     */
    private var reTry = 0

    private var selectBatteryType: Boolean = false
    /**
     * Evaluated on first access; it stays null when the fragment had no context then, and
     * launchQrCodeScanner treats null like false because it compares with true.
     */
    private val isAnyCameraAvailable by lazy {
        context?.isAnyCameraAvailable()
    }

    override fun getDataBinding(): FragmentBatteryReplacementFlowBinding =
        FragmentBatteryReplacementFlowBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    /**
     * The unchecked cast throws if there is no activity or the activity does not implement
     * DrawerCallback.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.drawerCallback = drawerCallback
    }

    /**
     * The adapter is created before the observers and startTest because every step handler goes
     * through setTestProgress, which notifies this adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "Motor Replacement view created")
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservers()
        startTest()
        observeDialog()
    }

    private fun observeDialog() {
        // The key is read from this entry's own savedStateHandle, so a value stored there by a
        // destination that returns to this fragment starts the battery information write with that
        // string.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("BATTERY_INFORMATION")
            ?.observe(viewLifecycleOwner) { result ->
                startBatteryInformationWrite(result)
            }
    }

    /**
     * Stays empty until a returned result or a scanned serial arrives. The extended-request and
     * write observers treat a non-empty value as proof that a write was asked for, and
     * setBMSVersion() with no argument derives the cell type from it.
     */
    internal var batteryInfo: String = ""

    /**
     * Stores the input and opens a BMS extended session. After 15 s it checks whether the
     * onCompleteExtendedRequest observer set isBMSExtendedRequestCompleted; if not, it resends and
     * starts ExtendedRequestRetryTimer.
     */
    private fun startBatteryInformationWrite(input: String) {
        batteryInfo = input
        securityViewModel.sendBmsExtendedRequest(true)
        object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // retryExtendedRequest is shared with the observer's failure branch, so both paths
                // draw on the same budget of five; for example, one failed response raises it to
                // 1, and a still-pending session at 15 s raises it to 2.
                if (!isBMSExtendedRequestCompleted && retryExtendedRequest < 5) {
                    retryExtendedRequest++
                    AppLogger.d(TAG, "Retry extended request after 15 s called")
                    securityViewModel.sendBmsExtendedRequest(true)
                    ExtendedRequestRetryTimer(this@BatteryReplacementForS1XPlusFragment).start()
                }
            }

        }.start()
    }

    /**
     * Seeds stepList only on a fresh flow (position 0 and an empty list). Each template is copied
     * into a new ReplacementStepNew, so later status and progress writes never touch
     * initialListForS1XPlus. A recreated view reuses the existing list and therefore shows the
     * progress already made.
     */
    private fun initAdapter() {
        if (viewModel.currentPosition == 0 && viewModel.stepList.size == 0) {
            viewModel.initialListForS1XPlus.forEach {
                viewModel.stepList.add(
                    ReplacementStepNew(
                        it.stepNumber, it.stepName,
                        it.status, it.progress,
                        it.message
                    )
                )
            }
        }
        // A new adapter is created for every view because the previous binding's RecyclerView is
        // gone.
        adapter = MotorReplacementAdapter()
        binding.rvStepList.adapter = adapter
        adapter.updateList(viewModel.stepList)
    }

    /**
     * Step 0 begins here: marks the row Started, calls startPeriodicMessage five times in a row,
     * then gives the vehicle 3 s before the versions are read.
     */
    private fun startPeriodicMessage() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        repeat(5) {
            homeViewModel.startPeriodicMessage()
        }
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                getVehicleEcusVersions()
            }
        }.start()
    }

    /**
     * Reached only after all versions are valid. It stops the periodic messages and, 3 s later,
     * runs the VIN and BMS check that completes step 0.
     */
    private fun stopPeriodicMessages() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        homeViewModel.stopPeriodicMessage()
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                bmsBoardAndSwVersionCheck()
            }
        }.start()
    }

    /**
     * Retries every 2 s while any version is missing. For example, with reTry at 0, failures one
     * to three set it to 1, 2 and 3 and schedule another read; the fourth sets it to 4, resets it
     * to 0 and shows the retry dialog, whose Retry reposts step 0 and starts again from
     * startPeriodicMessage.
     */
    private fun getVehicleEcusVersions() {
        AppLogger.d(TAG, "sendOtaTriggerCalled")
        viewModel.bcmVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        viewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        // Assigned a constant right before the check, so the !! on base_sw_version below cannot
        // throw.
        viewModel.base_sw_version = "3.3.0"
        viewModel.mcuVersion = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        viewModel.bleVersion = CanSignalSnapshot.fileVersionMap["Ble_xplus_software_version"]
        viewModel.bmsBoardVariant = CanSignalSnapshot.sharedVarMap["BMS_Hardware_Variant"]
        // Type 0 means the variant is carried in the extended vehicle type signal
        when (val vehicleVar = CanSignalSnapshot.sharedVarMap["Vehicle_type"]?.toInt()) {
            // A missing Vehicle_type, or a type of 0 without Vehicle_Type_Extended, leaves
            // vehicleVariant unchanged.
            0 -> CanSignalSnapshot.sharedVarMap["Vehicle_Type_Extended"]?.toInt()?.let { viewModel.vehicleVariant = it }
            else -> vehicleVar?.let { viewModel.vehicleVariant = it }
        }

        // lastOrNull gives null for a null or empty version, so that case keeps the value read
        // above. Only a trailing '0' swaps the BMS version for the value stored under the
        // "bcm-test2" key.
        val bmsSuffix = viewModel.bmsVersion?.lastOrNull()
        AppLogger.d(TAG, "BMS_VERSION: $bmsSuffix")
        if(bmsSuffix == '0') {
            viewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        }

        AppLogger.d(
            TAG,
            "BCM_VERSION: ${viewModel.bcmVersion}, BMS_VERSION: ${viewModel.bmsVersion},MCU_VERSION: ${viewModel.mcuVersion}, " +
                    "SW_VERSION: ${viewModel.base_sw_version}, BLE_VERSION: ${viewModel.bleVersion}"
        )
        // Only null is rejected for the BCM, BMS, MCU and BLE versions; an empty string for any of
        // them still passes.
        if (areVersionsValid(
                viewModel.bcmVersion,
                viewModel.bmsVersion,
                viewModel.mcuVersion,
                viewModel.base_sw_version!!,
                viewModel.bleVersion,
            )
        ) {
            stopPeriodicMessages()
        } else {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            reTry += 1
            when (reTry) {
                4 -> {
                    reTry = 0
                    retryDialog("Ecus Versions are coming as NULL")
                }

                else -> {
                    // lifecycleScope is cancelled when the fragment is destroyed, so a pending
                    // delayed retry does not run after that.
                    lifecycleScope.launch {
                        delay(2000)
                        getVehicleEcusVersions()
                    }
                }
            }
        }
    }

    private fun initObservers() {
        // A value that differs from currentPosition is ignored, and step numbers outside 0 to 6
        // match no branch. For example, setData moving from 1 to 2 posts 2, and this opens the
        // disconnect dialog.
        observe(viewLifecycleOwner, viewModel.stepNumber) {
            if (it != null) {
                if (it == viewModel.currentPosition) {
                    AppLogger.d(TAG, "Step Number $it")
                    when (it) {
                        0 -> {
                            startPeriodicMessage()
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

                        4 -> {
                            setBMSVersionFromBatteryType()
                        }

                        5 -> {
                            getOutDiagModeDialogBox()
                        }

                        6 -> {
                            installButtonClicked()
                        }
                    }
                }
            }
        }

        // The lambda parameter shadows the batteryInfo field, which is left unchanged here. The
        // isReadingBatteryInfoCompleted guard lets only the first of this result and the 20 s
        // timeout act after each fetch.
        observe(viewLifecycleOwner, viewModel.batteryInfoData) { batteryInfo ->
            if(!isReadingBatteryInfoCompleted) {
                isReadingBatteryInfoCompleted = true
                AppLogger.d(TAG, "Battery Info : $batteryInfo")
                if (batteryInfo.isNullOrEmpty()) {
                    AppLogger.d(TAG, "No battery information received from the scooter")
                    viewModel.navigateToBatteryTypeSelectDialogFragment()
                } else {
                    AppLogger.d(TAG, "Successfully received battery information from scooter")
                    // Any type other than UNKNOWN is passed to setBMSVersion explicitly, so the
                    // shadowed field plays no part in that call.
                    when (val cellType = BatteryType.getCellType(batteryInfo)) {
                        BatteryType.UNKNOWN -> {
                            viewModel.navigateToBatteryTypeSelectDialogFragment()
                        }

                        else -> {
                            setBMSVersion(cellType)
                        }
                    }
                }
            }
        }

        observe(viewLifecycleOwner, securityViewModel.onCompleteExtendedRequest) {
            // Only a session asked for by a battery info write (the LiveData starts false).
            if (batteryInfo.isEmpty()) return@observe
            // Setting the flag also keeps the 15 s timer in startBatteryInformationWrite from
            // resending. A failed session is resent until the shared counter reaches 5.
            if (it == true) {
                isBMSExtendedRequestCompleted = true
                viewModel.writeBatteryInfoToVehicle(batteryInfo)
                ExtendedRequestSuccessTimer(this).start()
            } else {
                if (retryExtendedRequest < 5) {
                    AppLogger.d(TAG, "Retry extended request called")
                    retryExtendedRequest++
                    securityViewModel.sendBmsExtendedRequest(true)
                } else {
                    AppLogger.d(TAG, "Unable to complete extended session request")
                    // Once the retries are used up, the flow still moves on, using a cell type
                    // derived from the stored batteryInfo string.
                    setBMSVersion()
                }
            }
        }

        // A failed write is repeated up to five times through retryWriteBatteryInfo before falling
        // back to setBMSVersion(). A success records the completion and does the same, so both
        // outcomes end step 4 through setBMSVersion.
        observe(viewLifecycleOwner, viewModel.onCompleteWriteBatteryInfo) {
            if(batteryInfo.isNotEmpty()) {
                if (it == false) {
                    if (retryWriteBatteryInfo < 5) {
                        AppLogger.d(TAG, "Retry write battery info called")
                        retryWriteBatteryInfo++
                        viewModel.writeBatteryInfoToVehicle(batteryInfo)
                    } else {
                        AppLogger.d(TAG, "Writing Battery Information Failed")
                        setBMSVersion()
                    }

                } else {
                    isWritingBatteryInfoCompleted = true
                    setBMSVersion()
                }
            } else {
                // An empty batteryInfo sends the user to the manual battery type selection.
                AppLogger.d(TAG, "Error in reading battery information from the scooter")
                viewModel.navigateToBatteryTypeSelectDialogFragment()
            }

        }

        // Only true opens the "trigger received" question; false and null are ignored. The error
        // LiveData below is handled the same way.
        observe(viewLifecycleOwner, softwareViewModel.getCurrSuccess()) {
            when (it) {
                true -> {
                    checkOtaTriggerDialog()
                }
                else -> {}
            }
        }

        observe(viewLifecycleOwner, softwareViewModel.getErrorStep()) {
            when (it) {
                true -> {
                    otaTriggerFailedDialog()
                }
                else -> {}
            }
        }

        // Only true leads on to the passcode scan; other values are ignored.
        observe(viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData) {
            if (it == true) {
                viewModel.navigateToScanPasscode()
                AppLogger.d(TAG, "Vehicle reset Done")
            }
        }

        // Any emission acts, whatever its value. After 13 s it sends a BMS soft reset, clears the
        // saved DTC list and the report's DTC codes, and 2 s later restarts the app, about 15 s in
        // all.
        observe(viewLifecycleOwner, viewModel.resetScooter) {
            object : CountDownTimer(13000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    vehicleViewModel.sendBmsSoftReset()
                    // sharedPref comes from BaseFragment; when it is null the saved list is not
                    // cleared, and the other calls still run.
                    sharedPref?.saveDtcList(listOf())
                    vcuReplacementReportViewModel.resetDtcCodesFromList()
                    object : CountDownTimer(2000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            vcuReplacementReportViewModel.restartAppHandler()
                        }
                    }.start()
                }

            }.start()
        }
    }

    /**
     * Step 4. The guard is cleared before the fetch so the next batteryInfoData result is
     * accepted. If nothing arrives within 20 s, the timer takes the guard and opens the manual
     * type selection, and a later result is then ignored.
     */
    private fun setBMSVersionFromBatteryType() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        AppLogger.d(TAG,"Fetching Battery Information")
        isReadingBatteryInfoCompleted = false
        viewModel.fetchBatteryInfo()
        object : CountDownTimer(20000, 1000) {
            override fun onTick(p0: Long) {}
            override fun onFinish() {
                if(!isReadingBatteryInfoCompleted) {
                    isReadingBatteryInfoCompleted = true
                    AppLogger.d(TAG, "No battery information received from the scooter in 20 s")
                    viewModel.navigateToBatteryTypeSelectDialogFragment()
                }
            }
        }.start()
    }

    /**
     * Scan opens the camera flow. Enter Info Manually records the choice in selectBatteryType and
     * opens the battery type selection.
     */
    private fun scanBatteryPackDialogBox() {
        alertDialog = context?.showAlertDialog(
            message = "Please scan the battery pack serial number",
            positiveBtnListener = { _, _ ->
                launchQrCodeScanner()
                alertDialog?.dismiss()
            },
            positiveText = "Scan Battery QR",
            negativeBtnListener = { _, _ ->
                selectBatteryType = true
                viewModel.navigateToBatteryTypeSelectDialogFragment()
                alertDialog?.dismiss()
            },
            negativeText = "Enter Info Manually   "
        )
    }

    /**
     * Accepts a non-blank code of at least 14 characters and keeps its last 14. For example, a
     * 20-character code keeps indices 6 to 19, so scannedValue[4] is the original's 11th
     * character, and it must be 'A' or 'C' for the write to start.
     */
    private fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?) {
        AppLogger.d(TAG, "QR code Details : ${qrCodeDetails?.rawValue?.trim().toString().length}")
        if (qrCodeDetails != null && !qrCodeDetails.rawValue.isNullOrBlank()) {
            qrCodeDetails.rawValue?.let {
                AppLogger.d(TAG, "scanned value $it")
                AppLogger.d(TAG, "scanned value 1 " + it.length)
                // return@let leaves only the let block, but nothing follows it in this method, so
                // handling ends here.
                if (it.length < 14) {
                    retryDialog("Wrong Battery Pack QR Scanned")
                    return@let
                }
                // The battery pack serial is the last 14 characters of the scanned code
                val scannedValue = it.substring(it.length - 14, it.length)
                AppLogger.d(TAG, "scanned value 2 $scannedValue")
                AppLogger.d(TAG, "scanned value 5th value " + scannedValue[4])
                if (scannedValue[4] == 'A' || scannedValue[4] == 'C') {
                    startBatteryInformationWrite(scannedValue)
                } else {
                    retryDialog("Wrong Battery Pack QR Scanned")
                }
            }

        } else {
            // A null or blank result records "Fail"; setData still advances to the next step, and
            // only the recorded status differs.
            Toast.makeText(
                context,
                "Could Not Verify the QR code",
                Toast.LENGTH_SHORT
            ).show()
            setData("Fail", viewModel.currentPosition, ProgressType.Completed)
        }
    }

    /**
     * The receiver is registered before navigating so the scanner's result broadcast has a
     * listener. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
     */
    private fun launchQrCodeScanner() {
        if (isAnyCameraAvailable == true) {
            activity?.registerReceiver(
                qrCodeReceiver,
                IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"),
                Context.RECEIVER_NOT_EXPORTED
            )
            mScanPasscodeViewModel.navigateToQrScannerFragment()
        } else {
            Toast.makeText(
                context,
                getString(R.string.str_back_camera_not_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Unregisters itself on the first delivery, so each registration handles exactly one scan
     * result. A confirmed back press reposts currentPosition, which reruns the current step.
     */
    private val qrCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.unregisterReceiver(this)
            intent?.let {
                if (it.getSerializableExtra("BACK_PRESSED") as? String == "BACK_PRESSED_CONFIRM") {
                    viewModel.stepNumber.postValue(viewModel.currentPosition)
                } else {
                    val qrCodeDetails: VehicleQrCodeDetails? =
                        it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                    onQrCodeScanned(qrCodeDetails)
                }
            }
        }
    }

    /**
     * These are internal rather than private, so code in the same module, such as the timers that
     * are handed this fragment, can reach them.
     */
    internal var retryExtendedRequest: Int = 0
    internal var retryWriteBatteryInfo: Int = 0
    internal var isWritingBatteryInfoCompleted: Boolean = false
    private var isReadingBatteryInfoCompleted: Boolean = false
    internal var isBMSExtendedRequestCompleted: Boolean = false


    /**
     * Non-cancelable, with a single Reset button: it starts the UDS listener first and then the
     * BMS hard reset.
     */
    internal fun rebootDialogBox() {
        AppLogger.d(TAG, "reboot dialog created")
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.str_type_hard_reset_request),
            positiveBtnListener = { _, _ ->
                securityViewModel.initUdsListener()
                securityViewModel.initBmsHardReset()
                alertDialog?.dismiss()
            },
            positiveText = getString(R.string.str_reset),
            cancelable = false
        )
    }

    /**
     * Retry reposts currentPosition so the step observer runs the same step again; Exit leaves for
     * parts replacement. setCancelable(false) keeps back presses and outside taps from closing the
     * dialog without a choice.
     */
    private fun retryDialog(statement: String) {
        alertDialog = context?.showAlertDialog(
            message = statement,
            positiveBtnListener = { _, _ ->
                viewModel.stepNumber.postValue(viewModel.currentPosition)
                alertDialog?.dismiss()
                alertDialog = null
            },
            positiveText = "Retry",
            negativeBtnListener = { _, _ ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            negativeText = "Exit"
        )
        alertDialog?.setCancelable(false)
    }


    /**
     * Waits 2 s after marking the step Started, then navigates to the S1X Plus version
     * configuration.
     */
    private fun configureVehicleType() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                viewModel.navigateToVersionConfigForS1XPlus()
            }
        }.start()
    }

    /**
     * Offers only one way out, back to parts replacement.
     */
    private fun otaTriggerFailedDialog() {
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.incompatible_sw_version),
            positiveBtnListener = { _, _ ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            positiveText = getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Proceed records "Pass" for the current step even though the check that opened this dialog
     * failed; Exit abandons the flow.
     */
    private fun exitAndProceedDialogBox(statement: String) {
        alertDialog = context?.showAlertDialog(
            message = statement,
            positiveBtnListener = { _, _ ->
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                alertDialog?.dismiss()
                alertDialog = null
            },
            positiveText = getString(R.string.str_proceed),
            negativeBtnListener = { _, _ ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            negativeText = getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Yes records "Pass" for the current step; No replaces this dialog with the exit-only dialog.
     */
    private fun checkOtaTriggerDialog() {
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.trigger_received),
            positiveBtnListener = { _, _ ->
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                alertDialog = null
            },
            positiveText = getString(R.string.yes),
            negativeBtnListener = { d, i ->
                d.dismiss()
                exitDialogBox(getString(R.string.str_service_resolution))
                alertDialog = null
            },
            negativeText = getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 6. Yes navigates away without calling setData, so currentPosition stays at this step.
     */
    private fun installButtonClicked() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            message = getString(R.string.install_clicked),
            positiveBtnListener = { d, i ->
                viewModel.navigateToPartsReplacement()
                d.dismiss()
                alertDialog = null
            },
            positiveText = getString(R.string.yes),
            negativeBtnListener = { d, i ->
                d.dismiss()
                exitDialogBox(getString(R.string.str_service_resolution))
                alertDialog = null
            },
            negativeText = getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Null is rejected for every argument, and emptiness only for base_sw_vr. For example, ("",
     * "a", "b", "1", "c") returns true.
     */
    private fun areVersionsValid(
        bcm: String?,
        bms: String?,
        mcu: String?,
        base_sw_vr: String?,
        ble: String?,
    ): Boolean {
        return bcm != null && bms != null && mcu != null && !base_sw_vr.isNullOrEmpty() && ble != null
    }

    /**
     * Step 5. OK sends the OTA trigger; there is no other button.
     */
    private fun getOutDiagModeDialogBox() {
        alertDialog = context?.showAlertDialog(
            message = "Please get out the diagnostic Mode by long pressing the Play/Pause Mode & Click on OK to trigger the latest software",
            positiveBtnListener = { d, i ->
                sendOtaTrigger()
                d.dismiss()
                alertDialog = null
            },
            positiveText = getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Retries every 3 s while a version is missing and does not reset reTry, so it goes on from
     * any value left by getVehicleEcusVersions. For example, if 2 was left there, the second
     * failure here reaches 4 and shows the exit dialog.
     */
    private fun sendOtaTrigger() {
        AppLogger.d(TAG, "sendOtaTriggerCalled")
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        AppLogger.d(
            TAG,
            "BCM_VERSION: ${viewModel.bcmVersion}, BMS_VERSION: ${viewModel.bmsVersion}," +
                    "MCU_VERSION: ${viewModel.mcuVersion}, SW_VERSION: ${viewModel.base_sw_version}, BLE_VERSION: ${viewModel.bleVersion}"
        )
        when {
            (areVersionsValid(
                viewModel.bcmVersion,
                viewModel.bmsVersion,
                viewModel.mcuVersion,
                viewModel.base_sw_version,
                viewModel.bleVersion
            )) -> {
                // Every version is non-null after the check above, so toString passes the actual
                // strings rather than "null".
                softwareViewModel.sendOtaTriggerMoveOs3(
                    mScanPasscodeViewModel.vehicleVin,
                    viewModel.base_sw_version.toString(),
                    viewModel.bcmVersion.toString(),
                    viewModel.bmsVersion.toString(),
                    viewModel.mcuVersion.toString(),
                    viewModel.bleVersion.toString(),
                    true,
                    true,
                )
            }

            else -> {
                AppLogger.d(TAG, "Version value is coming null $reTry")
                reTry += 1
                when (reTry) {
                    4 -> {
                        exitDialogBox(getString(R.string.str_service_resolution))
                    }

                    else -> {
                        lifecycleScope.launch {
                            delay(3000)
                            sendOtaTrigger()
                        }
                    }
                }
            }
        }
    }

    /**
     * Step 3. Both known prefixes show the same fitting prompt. Any other prefix shows nothing,
     * and the step stays Started.
     */
    private fun batterySelectionBasedOnVariant() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        when (viewModel.variantCheckVin) {
            "P53BE" -> {
                selectNewBatteryDialogBox("This is a S1X Plus vehicle. Please fit the new Gen2 12p battery and click on Proceed once the battery is connected.")
            }

            "P53BF" -> {
                selectNewBatteryDialogBox("This is a S1X Plus vehicle. Please fit the new Gen2 12p battery and click on Proceed once the battery is connected.")
            }
        }
    }

    /**
     * Proceed records "Pass" and advances; Exit leaves for parts replacement.
     */
    private fun selectNewBatteryDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            message = msg,
            positiveBtnListener = { _, _ ->
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                alertDialog?.dismiss()
                alertDialog = null
            },
            positiveText = "Proceed",
            negativeBtnListener = { _, _ ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            negativeText = "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 2. Confirm records "Pass" only after the user reports that the old battery is
     * disconnected.
     */
    private fun disconnectBatteryDialogBox() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            message = "Please disconnect current battery and click on Confirm",
            positiveBtnListener = { _, _ ->
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                alertDialog?.dismiss()
                alertDialog = null
            },
            positiveText = "Confirm",
            negativeBtnListener = { _, _ ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            negativeText = "Exit"
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 1. After 3 s it matches vehicleVariant against 10 for P53BE and 13 for P53BF.
     * variantCheckVin was set during step 0, and an unmatched prefix is only logged, so the step
     * does not advance.
     */
    private fun variantCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        object : CountDownTimer(3000, 1000) {
            override fun onTick(p0: Long) {}

            override fun onFinish() {
                when (viewModel.variantCheckVin) {
                    "P53BE" -> {
                        when (viewModel.vehicleVariant) {
                            10 -> {
                                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                            }

                            else -> {
                                exitDialogBox("The VIN number starts with P53BE but the variant is not configured as 10. Please correct the configuration and then proceed.")
                            }
                        }

                    }

                    "P53BF" -> {
                        when (viewModel.vehicleVariant) {
                            13 -> {
                                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                            }

                            else -> {
                                exitDialogBox("The VIN number starts with P53BF but the variant is not configured as 13. Please correct the configuration and then proceed.")
                            }
                        }
                    }

                    else -> {
                        AppLogger.d(TAG, "Invalid Vehicle Vin Number")
                    }
                }
            }
        }.start()
    }

    /**
     * Waits 3 s and then checks against the VIN held by the passcode view model.
     */
    private fun bmsBoardAndSwVersionCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        object : CountDownTimer(3000, 1000) {
            override fun onTick(p0: Long) {}

            override fun onFinish() {
                bmsBoardVehicleSwComparison(mScanPasscodeViewModel.vehicleVin)
            }
        }.start()
    }

    /**
     * The VIN needs at least five characters; a shorter one makes substring throw. The prefix
     * stored here is what steps 1 and 3 branch on.
     */
    private fun bmsBoardVehicleSwComparison(vin: String) {
        viewModel.variantCheckVin = vin.substring(0, 5)
        AppLogger.d(TAG, "vin first 4 digits ${viewModel.variantCheckVin}")
        AppLogger.d(TAG, "bms board variant ${viewModel.bmsBoardVariant}")

        if (viewModel.bmsVersion == null) {
            retryDialog("BMS board variant or BMS SW version is null")
        } else {
            // The version needs at least two characters for substring(0, 2). For example, "66"
            // followed by anything gives "66" and passes for both prefixes; any other start opens
            // the proceed-or-exit dialog.
            val bmsFirstByte = viewModel.bmsVersion?.substring(0, 2).toString()
            AppLogger.d(
                "janeTest",
                "bmsVersion : ${viewModel.bmsVersion} , bmsFirstByte : $bmsFirstByte"
            )

            when (viewModel.variantCheckVin) {
                "P53BE" -> {
                    if (bmsFirstByte != "66") {
                        exitAndProceedDialogBox("The VIN number starts with ${viewModel.variantCheckVin} and the BMS SW version starts with $bmsFirstByte. Gen2 BMS fitted with the Gen1 vehicle")
                    } else {
                        setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    }
                }

                "P53BF" -> {
                    if (bmsFirstByte != "66") {
                        exitAndProceedDialogBox("The VIN number starts with ${viewModel.variantCheckVin} and the BMS SW version starts with $bmsFirstByte. Gen2 BMS fitted with the Gen1 vehicle")
                    } else {
                        setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    }
                }
            }
        }
    }

    /**
     * Exit-only dialog used when the flow cannot go on.
     */
    private fun exitDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(
            message = msg,
            positiveBtnListener = { _, _ ->
                viewModel.navigateToPartsReplacement()
                alertDialog?.dismiss()
                alertDialog = null
            },
            positiveText = getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Only a fresh flow posts step 0 here; at any later position nothing is posted by this method.
     */
    private fun startTest() {
        AppLogger.d(TAG, "currentPosition ${viewModel.currentPosition}")
        AppLogger.d(TAG, "receive call here")
        if (viewModel.currentPosition == 0) {
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        }
    }

    /**
     * Records the status, updates the row and advances. For example, with seven rows, position 5
     * becomes 6 and 6 is posted; at position 6 the check 6 < 6 fails, so the position wraps to 0
     * and nothing is posted, which means no step handler runs.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        viewModel.setTestStatus(testStatus)
        AppLogger.d("setData", ProgressState.toString())
        AppLogger.d("setData", position.toString())
        setTestProgress(position, ProgressState.toString())
        if (viewModel.currentPosition < viewModel.stepList.size - 1) {
            viewModel.currentPosition++
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            viewModel.currentPosition = 0
            timer.onFinish()
        }
    }

    private val timer = ReplacementTimer()

    /**
     * For currentPosition 0 to 9 it only calls timer.onFinish; other positions start or finish the
     * timer by the progress string. It then updates the row at position on the UI thread, and an
     * out-of-range index or an unset adapter is caught and logged.
     */
    private fun setTestProgress(position: Int, progress: String) {
        if (viewModel.currentPosition == 0 || viewModel.currentPosition == 1 || viewModel.currentPosition == 2 ||
            viewModel.currentPosition == 3 || viewModel.currentPosition == 4 || viewModel.currentPosition == 5 ||
            viewModel.currentPosition == 6 || viewModel.currentPosition == 7 || viewModel.currentPosition == 8 ||
            viewModel.currentPosition == 9
        ) {
            AppLogger.d("SetTestProgress", viewModel.currentPosition.toString())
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
     * Uses the given type, or one derived from batteryInfo. Only LG and BAK rewrite the version:
     * its last character becomes the uppercased first character of bmsSuffix, so "66ABX" with
     * suffix "l" becomes "66ABL". Any other type shows the retry dialog, which reruns step 4.
     */
    internal fun setBMSVersion(bmsVersionType: BatteryType? = null) {
        viewModel.batteryType = bmsVersionType ?: BatteryType.getCellType(batteryInfo)
        val bmsVersionStringBuilder: StringBuilder
        var bmsVersionStringBuilderLength: Int
        bmsVersionStringBuilder = StringBuilder(viewModel.bmsVersion)
        bmsVersionStringBuilderLength = bmsVersionStringBuilder.length
        AppLogger.d(TAG, "battery type selected = ${viewModel.batteryType}")
        if (viewModel.batteryType.code == BatteryType.LG.code || viewModel.batteryType.code == BatteryType.BAK.code) {
            // The last character of the BMS version encodes the battery cell type
            bmsVersionStringBuilder.setCharAt(
                bmsVersionStringBuilderLength - 1,
                viewModel.batteryType.bmsSuffix[0].uppercaseChar()
            )
            viewModel.bmsVersion = bmsVersionStringBuilder.toString()
            AppLogger.d(TAG, "new bms version = ${viewModel.bmsVersion}")
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        } else {
            retryDialog("Please select some battery pack")
        }
    }


    /**
     * Network changes and gRPC state changes trigger nothing in this flow.
     */
    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }
    companion object {
        private const val DEFAULT_VIN = "00000000000000000"
        internal val TAG: String = BatteryReplacementFlowFragment::class.java.simpleName
    }

    override fun onDestroy() {
        // The receiver outlives the view while the scanner is open, so it is released here.
        try {
            activity?.unregisterReceiver(qrCodeReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered, or already removed after a delivered result.
        }
        super.onDestroy()
    }
}
