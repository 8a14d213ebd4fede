/*
 * Runs a step-by-step motor replacement procedure on a connected vehicle and shows each step's
 * progress in a list. viewModel.currentPosition is the shared cursor. setData marks a step done,
 * moves the cursor forward and posts it to stepNumber, whose observer calls that step's handler:
 * variant check, motor type choice and firmware push, install, reboot, auto-tuning, calibration
 * check and final reboot. Handlers wait on LiveData from other view models for the VIN read, ADB
 * status and console output, UDS routine results and security access. Each result either calls
 * setData again or opens a dialog whose buttons retry the step, advance it or leave the flow. A
 * CountDownTimer watches the calibration counter while auto-tuning runs.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.domain.EcuEntity
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.MotorType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentMotorReplacementBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.titleCase
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecuTestHome.EcuTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.terminalaccess.TerminalAccessViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * Most flow state lives in the shared MotorReplacementViewModel, so the step position and step
 * list outlast this fragment's view. The fields below hold only per-instance ADB connection and
 * firmware-selection state.
 */
class MotorReplacementFragment : BaseFragment<FragmentMotorReplacementBinding>() {

    /**
     * Obtained with Koin's sharedViewModel, so currentPosition, stepList, motorType and
     * isVehicleGen3 keep their values when navigation leaves this fragment and later returns to
     * it.
     */
    private val viewModel: MotorReplacementViewModel by sharedViewModel()
    /**
     * Fragment-scoped. Its vinNumberData answers the VIN fetch made in step 0.
     */
    private val vehicleViewModel: VehicleViewModel by koinViewModel()
    /**
     * Drives motor detection: it enters the extended session, sends the read command, and delivers
     * the reply from which the initial motor angle is computed.
     */
    private val terminalAccessViewModel: TerminalAccessViewModel by sharedViewModel()
    /**
     * Holds the isMotorReplacing flag and runs the UDS routine for auto-tuning. Its showError
     * LiveData makes this fragment offer a retry.
     */
    private val ecuTestViewModel: EcuTestViewModel by sharedViewModel()
    private val securityViewModel: VehicleSecurityViewModel by koinViewModel()

    /**
     * Relays ADB status and console output back to this fragment. It also carries adbActionType
     * from sendMcuFile to mcuInstalling.
     */
    private val adbCommandsViewModel: AdbCommandsViewModel by koinViewModel()
    /**
     * Read only for the scanned VIN, whose prefix decides which VIN fetch step 0 uses.
     */
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    /**
     * Its countdown is started in onStart and stopped in onStop.
     */
    private val homeViewModel: HomeViewModel by koinViewModel()

    var drawerCallback: DrawerCallback? = null
    lateinit var adapter: MotorReplacementAdapter
    /**
     * Counts timer ticks, one per second. It is reset to 0 on a tuning pass, after the retry
     * limit, and whenever timer.onFinish is called.
     */
    private var counter = 0
    /**
     * Last ADB status received. sendMcuFile and mcuInstalling proceed only when its adbConStatus
     * is 1000.
     */
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    private var adbConnector: AdbConnector? = null
    /**
     * Raw resource id chosen by flashMcuBin and opened by sendMcuFile. It stays 0 until a file has
     * been chosen.
     */
    private var rawFile: Int = 0
    /**
     * File name used on the vehicle, set together with rawFile. mcuInstallingStart and
     * mcuInstalling read it, so a file must already have been picked in step 1, or the lateinit
     * access throws.
     */
    lateinit var sigFileName: String
    /**
     * Update names passed to triggerPush. The Gen3 name is used when viewModel.isVehicleGen3 is
     * true.
     */
    private var updateFileName = "MCU"
    private var updateFileNameGen3 = "ECU_IMCU"
    /**
     * First two characters of the MCU software version. Only mcuVersionScooterVariantMismatchCheck
     * sets it, and only when the version is non-null.
     */
    private lateinit var mcuFirstByte: String
    private var mcuFirmWareVersion: String? = null
    /**
     * Baseline calibration counter taken when auto-tuning starts. timer treats any higher reading
     * as success.
     */
    var lastCalibrationCounter: Double? = null
    private var deviceConnection: DeviceConnection? = null
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Set to false by mcuSoftwareAndVariantCheck before the fetch, and to true by the VIN observer
     * when the first value arrives.
     */
    var flag = false
    private var isStepsReduced = false
    /**
     * Last two characters of the MCU software version. observeDialog reads it, so the step-0 check
     * must have set it before a motor type result arrives, or the lateinit access throws.
     */
    private lateinit var mcuLastByte: String
    private var mcuTuningStarted: Boolean = false

    companion object {
        val TAG: String = MotorReplacementFragment::class.java.simpleName
        private const val MCU_LAST_BYTE_FOR_HUB_MOTOR = "02"
        private const val MCU_LAST_BYTE_FOR_SEG_MOTOR = "03"
        private const val DEFAULT_VIN = "00000000000000000"
    }

    /**
     * Inflates from the fragment's own layoutInflater and attaches to no parent.
     */
    override fun getDataBinding(): FragmentMotorReplacementBinding =
        FragmentMotorReplacementBinding.inflate(layoutInflater)

    override fun onBindView() {
        // Lets layout expressions read the shared view model directly.
        binding.viewModel = viewModel
    }

    /**
     * The adapter is built before the observers are attached because several observers call into
     * it. startTest then resumes the flow from the stored position.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "Motor Replacement view created")
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initObservers()
        observeDialog()
        startTest()
        // Stays true until onDestroyView clears it.
        ecuTestViewModel.isMotorReplacing = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.d(TAG, "on create view")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initAdapter() {
        // A new adapter is made for each view but fed the view model's list, so steps that were
        // already marked keep their state when the view is recreated.
        adapter = MotorReplacementAdapter()
        binding.rvStepList.adapter = adapter
        // Fill stepList from initialList only at the first step while it is still empty
        if(viewModel.currentPosition == 0 && viewModel.stepList.size == 0) {
            for (listData in viewModel.initialList) {
                viewModel.stepList.add(
                    ReplacementStepNew(
                        listData.stepNumber,
                        listData.stepName,
                        listData.status,
                        listData.progress,
                        listData.message
                    )
                )
            }
        }
        adapter.updateList(viewModel.stepList)
    }

    private fun prepareList() {
        viewModel.stepList.clear()
        for (listData in viewModel.initialList) {
            viewModel.stepList.add(
                ReplacementStepNew(
                    listData.stepNumber,
                    listData.stepName,
                    listData.status,
                    listData.progress,
                    listData.message
                )
            )
        }
        adapter.updateList(viewModel.stepList)
    }

    override fun onPause() {
        AppLogger.d(TAG, "ON PAUSE")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG, "onResume")
    }

    override fun onStart() {
        // Called before super.onStart. onStop stops the countdown again.
        homeViewModel.startCountDownTimer()
        super.onStart()
    }

    /**
     * Resumes the flow from the stored position. At 0 it posts 0, so the stepNumber observer
     * starts the variant check. At 3 it passes the reboot step and advances to 4; the cursor sits
     * at 3 when the step-3 reset dialog has sent the user to scan passcode and this fragment is
     * shown again. Other positions post nothing here.
     */
    private fun startTest() {
        when (viewModel.currentPosition) {
            0 -> {
                viewModel.stepNumber.postValue(viewModel.currentPosition)
            }
            3 -> {
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            }
        }
    }

    /**
     * Selects the MCU as target and loads its ODX data. The loaded command list arrives through
     * commandsListData, whose observer starts the routine. Without a context nothing is loaded,
     * and the step stays open until timer reaches its retry limit.
     */
    private fun initArguments() {
        ecuTestViewModel.selectedEcuCanId = EcuCanId.MCU
        context?.let {
            ecuTestViewModel.loadOdxJson(it, true)
        }
    }


    /**
     * A null entity is ignored, so the previous ecuEntity stays in place.
     */
    private fun setEntityDetails(it: EcuEntity?) {
        if (it != null) {
            this.ecuTestViewModel.ecuEntity = it
        }
    }


    /**
     * Callbacks from AdbConnector. Status changes and console output are forwarded to
     * adbCommandsViewModel's LiveData, so the fragment reacts to them in its observers rather than
     * here.
     */
    var adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun onCommandStatus(status: String) {
            super.onCommandStatus(status)
            AppLogger.i(TAG, "commandStatus $status")
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            super.consoleUpdated(devConn, console)
            adbCommandsViewModel.onAdbData(console)
        }

        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            super.callback(devConn, adbStatus, status)
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
            AppLogger.i(TAG, "callback $status")
        }

        override fun fileTransferPercentage(percentage: Int) {
            // Forwarded to viewModel.onProgressUpdate. The uploadPercentage observer only logs the
            // result.
            viewModel.onProgressUpdate(percentage)
            AppLogger.d(TAG, "percentage: $percentage")
        }

        override fun fileTransferStatus(status: String) {
            super.fileTransferStatus(status)
            AppLogger.i(TAG, "transfer status $status")
            // Any status containing "OKAY" counts as a completed push. It passes step 1, and
            // setData then posts step 2, the installation prompt. Any other status offers a retry
            // of the current step.
            if (status.contains("OKAY")) {
                AppLogger.d(TAG, "mcu file send success")
                Log.e("setData", "setData Call 1")
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            } else {
                // The dialog is built inside runOnUiThread because it has to be created on the
                // main thread. The pass branch needs no wrapper because setData uses postValue and
                // runs its row update on the UI thread itself.
                activity?.runOnUiThread { retryDialog(getString(R.string.connection_try_again)) }
                AppLogger.d(TAG, "fail to send BCM file")
            }
        }

    }

    /**
     * Destroys any earlier connector before replacing the reference. The new connector reports to
     * adbConnectionListener, and its status reaches onAdbStatusData through adbCommandsViewModel.
     * With no activity the connector stays null and no status arrives.
     */
    private fun setUpAdbConnection() {
        AppLogger.i(TAG, "initAdbConnection")
        adbConnector?.onDestroy()
        adbConnector = activity?.let {
            AdbConnector(it, "${GrpcManager.ipAddress}", AdbCommandsViewModel.PORT, adbConnectionListener)
        }
    }

    /**
     * Stores every status, even null, so sendMcuFile and mcuInstalling see the latest one. Status
     * 1000 starts the file push. Statuses 2000, 3000, 5000, 6000 and 7000 show a toast and a retry
     * dialog. Any other value shows only the retry dialog. A null status changes only the stored
     * field.
     */
    private fun onAdbStatusData(callbackAdbStatusData: AdbCommandsViewModel.AdbStatus?) {
        AppLogger.i("ADB", "${callbackAdbStatusData?.status}")
        adbStatusData = callbackAdbStatusData
        callbackAdbStatusData?.let {
            when (it.adbConStatus) {
                1000 -> {
                    AppLogger.i("ADB", "${it.adbConStatus} --> ${it.status}}")
                    AppLogger.d(TAG, "mcu file pushing started")
                    sendMcuFile()
                }

                // These grouped statuses add a toast in front of the same retry dialog that the
                // else branch shows.
                2000,
                3000,
                5000,
                6000,
                7000 -> {
                    Toast.makeText(context, "Adb Disconnected", Toast.LENGTH_LONG).show()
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
     * Waits 5 s, then checks the stored status again, since it may have changed after the push was
     * requested. Only if it is still 1000 does it set adbActionType to 290000, which mcuInstalling
     * later requires. It then streams the chosen raw resource to the vehicle under sigFileName,
     * into the Gen3 directory when isVehicleGen3 is set. fileTransferStatus reports the result.
     */
    private fun sendMcuFile() {
        AppLogger.d(TAG, "filename sending to vehicle:- MCU")
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // The timer can fire after the fragment has been detached. Reading resources and
                // showing dialogs need it attached, so the callback returns early.
                if (!isAdded) return
                if (adbStatusData != null && adbStatusData!!.adbConStatus == 1000) {
                    adbCommandsViewModel.adbActionType = 290000
                    val stream = resources.openRawResource(rawFile)
                    if (viewModel.isVehicleGen3) {
                        adbConnector?.sendFileToVehicle(stream, sigFileName, "/data/vendor/ola")
                    } else {
                        adbConnector?.sendFileToVehicle(stream, sigFileName, "/data/ola")
                    }
                } else {
                    retryDialog(getString(R.string.connection_try_again))
                    AppLogger.d(TAG, "adb not connected")
                }
            }

        }.start()
    }


    /**
     * Each observer is bound to viewLifecycleOwner, so all of them are removed with the view and
     * added again in the next onViewCreated.
     */
    private fun initObservers() {

        // Central dispatcher. A step runs only when the posted number equals currentPosition, so a
        // post for any other step is ignored. Positions 3 and 6 both run scooterReboot, which
        // branches on the position. Values outside 0–6 do nothing.
        observe(lifecycleOwner = viewLifecycleOwner, viewModel.stepNumber,{ stepNumber ->
            AppLogger.d("check","checking 1")
            stepNumber?.let {
                if (it == viewModel.currentPosition) {
                    AppLogger.d(TAG, "Step Number $it")
                    when (it) {
                        0 -> mcuSoftwareAndVariantCheck()
                        1 -> mcuFlashing()
                        2 -> mcuInstallingStart()
                        3 -> scooterReboot()
                        4 -> mcuAutoTunning()
                        5 -> calibrationFailureCheck()
                        6 -> scooterReboot()
                    }

                }
            }
        })

        // Every ADB status update, including null, goes to onAdbStatusData.
        observe(lifecycleOwner = viewLifecycleOwner, adbCommandsViewModel.adbStatusData, {
            AppLogger.d("check","checking 2")
            onAdbStatusData(it)
        })


        // Only the first entity of the loaded list is used. It becomes ecuEntity, tester-present
        // is stopped, and the routine is started. An empty or null list does nothing.
        observe(lifecycleOwner = viewLifecycleOwner , ecuTestViewModel.commandsListData,{
            AppLogger.d("check","checking 3")
            it?.firstOrNull()?.let {
                setEntityDetails(it)
                ecuTestViewModel.stopTesterPresent()
                ecuTestViewModel.startRoutine(true)
            }
        })

        // Set by viewModel.sendTriggerCommand after a motor type is chosen. Tester-present is
        // stopped before flashMcuBin, which may detach the UDS listener and open ADB.
        observe(lifecycleOwner = viewLifecycleOwner, viewModel.sendTriggerCommand,{
            AppLogger.d("check","checking 4")
            if (it == true) {
                AppLogger.d(TAG, "Send Trigger Command")
                securityViewModel.stopTesterPresent()
                flashMcuBin()
            }
        })

        // Any error reported by the ECU test view model offers a retry of the current step.
        observe(lifecycleOwner = viewLifecycleOwner, ecuTestViewModel.showError, {
            AppLogger.d("check","checking 5")
            if (it == true) {
                retryDialog(getString(R.string.connection_try_again))
            }
        })


        // A grant calls initBmsHardReset only during the reboot steps 3 and 6. At any other step
        // it is ignored.
        observe(lifecycleOwner = viewLifecycleOwner, securityViewModel.securityAccess,{
            AppLogger.d("check","checking 6")
            if (it == true) {
                AppLogger.d(TAG, "Security Access Granted")
                if (viewModel.currentPosition == 3 || viewModel.currentPosition == 6) {
                    securityViewModel.initBmsHardReset()
                }
            }
        })


        // Only the first parameter's value is examined, and it is only logged or stored. Whether
        // tuning succeeded is decided by timer from the calibration counter, not by these values.
        observe(lifecycleOwner = viewLifecycleOwner, ecuTestViewModel.routineParamListData, {
            AppLogger.d("check","checking 7")
            if (!it.isNullOrEmpty()) {
                AppLogger.d(TAG, "listData : $it")
                when (it[0].value) {
                    "Not Active" -> {
                        AppLogger.d(TAG, "Auto Tuning Not Active")
                    }

                    "Done" -> {
                        AppLogger.d(TAG, "Auto Tuning Done Successfully")
                    }

                    "Start Successful" -> {
                        mcuTuningStarted = true
                        AppLogger.d(TAG, "Auto Tuning Started Successfully")
                    }
                }
            }
        })


        // Fires once sendCommandToDetectMotor has entered the extended session. The whitespace
        // removal leaves this command unchanged because it contains no spaces. The reply arrives
        // in terminalWriteSuccess.
        observe(lifecycleOwner = viewLifecycleOwner, terminalAccessViewModel.enteredExtenedSession, {
            AppLogger.d("check","checking 8")
            AppLogger.d(TAG, "successfully entered extended session")
            val motorTypeDetectionCommand = "22B113"
            val compactCommand = motorTypeDetectionCommand.replace(Regex("\\s"), "")
            terminalAccessViewModel.sendCommandToVehicle(compactCommand, true)
        })

        observe(lifecycleOwner = viewLifecycleOwner, viewModel.uploadPercentage, {
            AppLogger.d("check","checking 9")
            if (it != null) {
                AppLogger.e(TAG, "MCU pushing percentage $it")
            }
        })

        // The whole console buffer is copied into adbBuffer and searched, so a marker keeps
        // matching on every later update once it has appeared. isMcuFlashed lets completion pass
        // the step only once. On failure the buffer is cleared so the failure text does not fire
        // again. The last six characters of the text are handed to the adapter as the current
        // row's percentage.
        observe(lifecycleOwner = viewLifecycleOwner, adbCommandsViewModel.adbData, {
            AppLogger.d("check","checking 10")
            consoleBuffer = it
            consoleBuffer?.updateTextView(binding.adbBuffer)
            val percentage = binding.adbBuffer.text.takeLast(6)
            AppLogger.d(TAG, "Percentage -> $percentage")
            AppLogger.d(TAG, "Adb buffer- ${binding.adbBuffer.text}")
            adapter.updatePosition(percentage as String, viewModel.currentPosition)
            // Checked before FAILURE, INPROGRESS and START. The order decides the outcome when the
            // buffer holds several markers at once.
            if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_COMPLETE", true)) {
                if (!viewModel.isMcuFlashed) {
                    AppLogger.d(TAG, "mcu file installing completed")
                    viewModel.isMcuFlashed = true
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                }
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_FAILURE", true)) {
                AppLogger.d(TAG, "mcu file installing failed")
                consoleBuffer?.clearBuffer()
                retryDialog(getString(R.string.connection_try_again))
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_INPROGRESS", true)) {
                AppLogger.d(TAG, "mcu file installing in progress $percentage")
            } else if (binding.adbBuffer.text.toString().contains("FLASH_STATE_START", true)) {
                AppLogger.d(TAG, "mcu file installing started")
            }
        })

        // When the vehicle reset is done, step 6 ends the flow with the completion dialog. At any
        // other step the user goes to scan passcode; startTest picks up position 3 when this
        // fragment is shown again.
        observe(lifecycleOwner = viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData, {
            AppLogger.d("check","checking 11")
            if (it == true) {
                AppLogger.d(TAG, "Vehicle reset Done")
                if (viewModel.currentPosition == 6) {
                    exitFlowDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                } else {
                    viewModel.navigateToScanPasscode()
                }
            }
        })


        observe(lifecycleOwner = viewLifecycleOwner, vehicleViewModel.vinNumberData,{
            AppLogger.d("check","checking 12")
            AppLogger.d(TAG, "vin number $it")
            if(!flag) {
                flag = true
                // && binds tighter than ||, so a blank or all-zero VIN is rejected only at step 0.
                // At later steps any non-null VIN is accepted, and a null one does nothing. flag
                // makes only the first VIN delivery count for each VIN fetch.
                if (!it.isNullOrEmpty() && it != DEFAULT_VIN || viewModel.currentPosition != 0) {
                    it?.let {
                        viewModel.vehicleVin = it
                        mcuVersionScooterVariantMismatchCheck(it)
                    }
                } else {
                    exitFlowDialogBox(getString(R.string.str_blank_vin))
                }
            }
        })

        // Joins reply characters 15, 16, 18 and 19 (index 17 is skipped) into a four-digit string,
        // converts it with ByteHelper.hexToDecimal and divides the result by 10 as an integer. For
        // example, read as hex, "0C80" is 3200, giving 320. Indexes up to 19 are read, so a
        // shorter reply throws.
        observe(lifecycleOwner = viewLifecycleOwner, terminalAccessViewModel.terminalWriteSuccess,{
            AppLogger.d("check","checking 13")
            AppLogger.d(TAG, "terminalWriteSuccess response : $it")
            it?.let {
                var ans = it[15] + "" + it[16]
                ans += it[18].toString() + "" + it[19]
                AppLogger.d(TAG, "ans : $ans")
                AppLogger.d(TAG, " result : ${ByteHelper.hexToDecimal(ans)}")
                var initialAngle: Int = ByteHelper.hexToDecimal(ans)
                initialAngle /= 10
                AppLogger.d(TAG, " initialAngle of the motor is: $initialAngle")
                motorMcuCompatibilityTest(initialAngle)
            }

        })
    }


    private fun mcuVersionScooterVariantMismatchCheck(it: String) {
        viewModel.variantCheckVin = it.substring(0, 5)
        AppLogger.d(TAG, "vin first 4 digits ${viewModel.variantCheckVin}")
        this.mcuFirmWareVersion =
            CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]

        if (mcuFirmWareVersion == null) {
            retryDialog("MCU SW version is coming as null, Please retry again")
        } else {
            // Assumes the version has at least two characters.
            mcuFirstByte = mcuFirmWareVersion!!.substring(0, 2)
            mcuLastByte = mcuFirmWareVersion!!.substring(
                mcuFirmWareVersion!!.length - 2,
                mcuFirmWareVersion!!.length
            )
            AppLogger.d(
                TAG,
                "vin check : ${viewModel.variantCheckVin}, mcuFirmwareVersion : $mcuFirmWareVersion, mcuFirstByte : $mcuFirstByte, mcuLastByte : $mcuLastByte"
            )
            when (viewModel.variantCheckVin) {
                "P53AB", "P53AC", "P53AF" -> {
                    when (mcuFirstByte) {
                        "82", "92" -> {
                            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                        }

                        else -> {
                            exitFlowDialogBox("MCU SW and variant mismatch detected. The VIN number starts with " + viewModel.variantCheckVin + " and the MCU SW version starts with " + mcuFirstByte + ". Ensure variant and MCU SW is correct before tuning the motor")
                        }
                    }
                }

                "P53AU", "P53BA", "P53BD" -> {
                    when (mcuFirstByte) {
                        "72" -> {
                            when (mcuLastByte) {
                                MCU_LAST_BYTE_FOR_HUB_MOTOR -> {
                                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                                }

                                MCU_LAST_BYTE_FOR_SEG_MOTOR -> {
                                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                                }

                                else -> {
                                    exitFlowDialogBox("MCU SW and variant mismatch detected. The VIN number starts with  " + viewModel.variantCheckVin + " and the MCU SW version starts with " + mcuFirstByte + ". Ensure variant and MCU SW is correct before tuning the motor")
                                }
                            }
                        }

                        else -> {
                            exitFlowDialogBox("MCU SW and variant mismatch detected. The VIN number starts with  " + viewModel.variantCheckVin + " and the MCU SW version starts with " + mcuFirstByte + ". Ensure variant and MCU SW is correct before tuning the motor")
                        }
                    }
                }

                "P53AW" -> {
                    when (mcuFirstByte) {
                        "92" -> {
                            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                        }

                        else -> {
                            exitFlowDialogBox("MCU SW and variant mismatch detected. The VIN number starts with " + viewModel.variantCheckVin + " and the MCU SW version starts with " + mcuFirstByte + ". Ensure variant and MCU SW is correct before tuning the motor")
                        }
                    }
                }

                "P53BP", "P53BR", "P53BS", "P53BU", "P53BV", "P53BW", "P53CC" -> {
                    // This group sets isVehicleGen3, which later picks the Gen3 push directory and
                    // update name. This method never sets the flag back to false.
                    viewModel.isVehicleGen3 = true
                    when (mcuFirstByte) {
                        "52" -> {
                            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                        }

                        else -> {
                            exitFlowDialogBox("MCU SW and variant mismatch detected")
                        }
                    }
                }

                "P53BT" -> {
                    // Accepts the same "52" family as the group above but leaves isVehicleGen3
                    // unchanged.
                    when (mcuFirstByte) {
                        "52" -> {
                            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                        }

                        else -> {
                            exitFlowDialogBox("MCU SW and variant mismatch detected")
                        }
                    }
                }

                else -> {
                    exitFlowDialogBox("Invalid Vin Number")
                }
            }
        }

    }

    /**
     * Step 0 entry. After 3 s it starts the UDS listener and asks the vehicle for its VIN, which
     * arrives in vinNumberData. For scanned VINs starting with P53BA or P53BD an extra true
     * argument is passed. If the scanned VIN cannot be read, or is shorter than five characters,
     * the catch falls back to the plain fetch.
     */
    private fun mcuSoftwareAndVariantCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        flag = false
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (!isAdded) return
                vehicleViewModel.initUdsListener()
                try {
                    if (mScanPasscodeViewModel.getVehicleVin().substring(0, 5) == "P53BA" || mScanPasscodeViewModel.getVehicleVin().substring(0, 5) == "P53BD") {
                        vehicleViewModel.fetchVinFromVehicle(true, true)
                    } else {
                        vehicleViewModel.fetchVinFromVehicle(true)
                    }
                } catch (e: Exception) {
                    vehicleViewModel.fetchVinFromVehicle(true)
                }
            }

        }.start()
    }

    /**
     * Used for both step 3 and step 6, and acts after 1 s. At step 3 with a motor type other than
     * OLA_MOTOR, it marks steps 3–5 complete, jumps the cursor to 6, skipping auto-tuning and the
     * calibration check, and shows the completion dialog. In every other case (step 3 with
     * OLA_MOTOR, or step 6) it shows the hard-reset request dialog.
     */
    private fun scooterReboot() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())

        object : CountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (!isAdded) return

                if (viewModel.currentPosition == 3 && viewModel.motorType != MotorType.OLA_MOTOR.type) {
                    setTestProgress(3, ProgressType.Completed.toString())
                    setTestProgress(4, ProgressType.Completed.toString())
                    setTestProgress(5, ProgressType.Completed.toString())
                    // The cursor is assigned without posting stepNumber, so no handler runs for 6.
                    // The dialog's button finishes the step instead.
                    viewModel.currentPosition = 6
                    setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
                    rebootDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                } else {
                    rebootDialogBox(getString(R.string.str_type_hard_reset_request))
                }

            }

        }.start()

    }

    /**
     * Reset always calls initBmsHardReset. At step 3 the user goes to scan passcode with the
     * cursor left at 3, which startTest turns into a pass when this fragment returns. At any other
     * step the current step is passed and the flow leaves for parts replacement.
     */
    private fun rebootDialogBox(message:String){
        alertDialog = context?.showAlertDialog(message,
                { _: DialogInterface, i: Int ->
                    securityViewModel.initBmsHardReset()
                    if (viewModel.currentPosition == 3) {
                        viewModel.navigateToScanPasscode()
                    } else {
                        setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                        viewModel.navigateToPartsReplacement()
                    }
                    alertDialog?.dismiss()
                    alertDialog = null
                },
                okString = getString(R.string.str_reset),
                cancelable = false
        )
    }

    /**
     * Step 2 entry. It shows a non-cancelable warning naming the chosen file, and starts
     * mcuInstalling only after OK. sigFileName must already be set by flashMcuBin.
     * skipToAutoTuningDialogBox moves past step 2 without reaching this method.
     */
    private fun mcuInstallingStart() {
        AppLogger.d(TAG, "mcu Installing Start")
        alertDialog = context?.showAlertDialog(getString(R.string.str_prevent_mcu_from_bricking, sigFileName.titleCase()), { _: DialogInterface, i: Int ->
            alertDialog?.dismiss()
            alertDialog = null
            mcuInstalling()
        },okString = getString(R.string.ok),cancelable = false)
    }

    /**
     * Receives the motor type picked in the selector dialog through the back stack entry's saved
     * state. The value is set back to null right after reading, and the null that is then
     * delivered is ignored by the first check, so each choice is handled once. Every accepted
     * choice is stored as motorType and fires sendTriggerCommand, which leads to flashMcuBin.
     */
    private fun observeDialog() {
        val motorSelectedHandle = findNavController().currentBackStackEntry?.savedStateHandle
        motorSelectedHandle?.getLiveData<String>("MOTOR_SELECTED")
            ?.observe(viewLifecycleOwner) {
                if (it == null) return@observe
                motorSelectedHandle?.set<String>("MOTOR_SELECTED", null)
                when (it) {
                    MotorType.HUB_MOTOR.type -> {
                        // Same value as MCU_LAST_BYTE_FOR_SEG_MOTOR. Choosing HUB_MOTOR here needs
                        // confirmation: Yes continues, and No reopens the selector.
                        if (mcuLastByte == "03") {
                            alertDialog = context?.showAlertDialog(getString(R.string.str_downgrade_mcu),
                                { _: DialogInterface, i: Int ->
                                    viewModel.motorType = it
                                    viewModel.sendTriggerCommand()
                                    alertDialog?.dismiss()
                                    alertDialog = null
                                },
                                okString = getString(R.string.yes),
                                cancelString = getString(R.string.str_no),
                                cancelListener = { _: DialogInterface, i: Int ->
                                    viewModel.navigateToMotorTypeSelectDialogFragment(
                                        isOlaMotorAvailableForGivenVehicle()
                                    )
                                    alertDialog?.dismiss()
                                    alertDialog = null
                                }
                            )
                        } else {
                            viewModel.motorType = it
                            viewModel.sendTriggerCommand()
                        }
                    }

                    else -> {
                        viewModel.motorType = it
                        viewModel.sendTriggerCommand()
                    }
                }
            }
    }


    /**
     * Chooses which firmware to push. The major number is the first character of the first line of
     * GrpcManager.getSwVersion() minus '0'; for example "4.2.1" gives 4. A null version falls back
     * to " ", and a space minus '0' is -16, which matches no case. For SEG and HUB motors, a
     * version that is already installed, or an unlisted prefix and major combination, ends the
     * flow. For other motor types the same situations offer to skip to auto-tuning instead.
     */
    private fun flashMcuBin() {
        val softwareVersion = GrpcManager.getSwVersion()?.split("\n")?.get(0)?.trim() ?: " "
        val vehicleSoftwareVersion = softwareVersion[0]
            .minus('0')
        AppLogger.d(
            TAG,
            "vehicle software version $softwareVersion and first char is $vehicleSoftwareVersion and vin " +
                    "${viewModel.variantCheckVin}and MotorType ${viewModel.motorType} and mcuFirmWareVersion $mcuFirmWareVersion"
        )

        if (viewModel.motorType == MotorType.SEG_MOTOR.type) {
            when {
                // For P53AW, majors 3 and 4 end the flow here. Other majors fall through to later
                // cases, none of which match P53AW, so the final else ends the flow as well.
                viewModel.variantCheckVin == "P53AW" && (vehicleSoftwareVersion == 3 || vehicleSoftwareVersion == 4) -> {
                    exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                }

                viewModel.variantCheckVin == "P53AU" -> {
                    when (vehicleSoftwareVersion) {
                        3, 4, 5 -> {
                            if (mcuFirmWareVersion == "72.01.58.03") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_72_01_58_03
                                sigFileName = "mcu_72_01_58_03.bin"
                                // Detaches the UDS parser listener before opening ADB. Every
                                // branch that picks a file makes these two calls in this order,
                                // and the push then starts from the ADB status observer.
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    }
                }

                viewModel.variantCheckVin == "P53BD" -> {
                    when (vehicleSoftwareVersion) {
                        3, 4, 5 -> {
                            if (mcuFirmWareVersion == "72.01.53.03") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_72_01_53_03
                                sigFileName = "mcu_72_01_53_03.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    }
                }

                viewModel.variantCheckVin == "P53BA" -> {
                    when (vehicleSoftwareVersion) {
                        3, 4, 5 -> {
                            if (mcuFirmWareVersion == "72.01.53.03") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_72_01_53_03
                                sigFileName = "mcu_72_01_53_03.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    }
                }


                // Major 3 and majors 4–5 get different files. Any other major ends the flow.
                viewModel.variantCheckVin == "P53AF" || viewModel.variantCheckVin == "P53AB" || viewModel.variantCheckVin == "P53AC" -> {
                    when (vehicleSoftwareVersion) {
                        3 -> {
                            if (mcuFirmWareVersion == "92.01.24") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_24
                                sigFileName = "mcu_92_01_24.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }

                        4, 5 -> {
                            if (mcuFirmWareVersion == "92.01.35.00") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_35_00
                                sigFileName = "mcu_92_01_35_00.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }

                        else -> {
                            exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                        }
                    }
                }

                else -> {
                    exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                }
            }
        } else if (viewModel.motorType == MotorType.HUB_MOTOR.type) {
            when (viewModel.variantCheckVin) {
                "P53AU" -> {
                    when (vehicleSoftwareVersion) {
                        3, 4, 5 -> {
                            if (mcuFirmWareVersion == "72.01.58.02") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_72_01_58_02
                                sigFileName = "mcu_72_01_58_02.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    }
                }

                "P53BA" -> {
                    when (vehicleSoftwareVersion) {
                        3, 4, 5 -> {
                            if (mcuFirmWareVersion == "72.01.53.02") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_72_01_53_02
                                sigFileName = "mcu_72_01_53_02.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    }
                }

                "P53BD" -> {
                    when (vehicleSoftwareVersion) {
                        3, 4, 5 -> {
                            if (mcuFirmWareVersion == "72.01.53.02") {
                                exitFlowDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_72_01_53_02
                                sigFileName = "mcu_72_01_53_02.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                    }
                }

                else -> {
                    exitFlowDialogBox("No compatible MCU SW found.Please exit the process")
                }
            }
        } else {
            // Every motor type other than SEG_MOTOR and HUB_MOTOR uses this table, including
            // OLA_MOTOR.
            when (viewModel.variantCheckVin) {
                "P53AB", "P53AC", "P53AF" -> {
                    when (vehicleSoftwareVersion) {
                        3 -> {
                            if (mcuFirmWareVersion == "92.01.28.01") {
                                skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_28_01
                                sigFileName = "mcu_92_01_28_01.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        4, 5 -> {
                            if (mcuFirmWareVersion == "92.01.35.01") {
                                skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_35_01
                                sigFileName = "mcu_92_01_35_01.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> {
                            skipToAutoTuningDialogBox("No compatible MCU SW found. Please skip to Auto Tuning")
                        }
                    }
                }

                "P53AW" -> {
                    when (vehicleSoftwareVersion) {
                        3 -> {
                            if (mcuFirmWareVersion == "92.01.35.11") {
                                skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_35_11
                                sigFileName = "mcu_92_01_35_11.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        4 -> {
                            if (mcuFirmWareVersion == "92.01.49.11") {
                                skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_49_11
                                sigFileName = "mcu_92_01_49_11.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        5 -> {
                            if (mcuFirmWareVersion == "92.01.59.11") {
                                skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                            } else {
                                rawFile = R.raw.mcu_92_01_59_11
                                sigFileName = "mcu_92_01_59_11.bin"
                                UdsParserEngine.setUdsParserListener(null)
                                setUpAdbConnection()
                            }
                        }
                        else -> {
                            skipToAutoTuningDialogBox("No compatible MCU SW found. Please skip to Auto Tuning")
                        }
                    }
                }

                "P53BP", "P53BR" -> {
                    // Gen3 prefixes pick a file by prefix alone; the major number is not checked.
                    if (mcuFirmWareVersion == "52.02.54.02") {
                        skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                    } else {
                        rawFile = R.raw.mcu_52_02_54_02
                        sigFileName = "mcu_52_02_54_02.bin"
                        UdsParserEngine.setUdsParserListener(null)
                        setUpAdbConnection()
                    }
                }

                "P53BS" -> {
                    if (mcuFirmWareVersion == "52.02.54.01") {
                        skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                    } else {
                        rawFile = R.raw.mcu_52_02_54_01
                        sigFileName = "mcu_52_02_54_01.bin"
                        UdsParserEngine.setUdsParserListener(null)
                        setUpAdbConnection()
                    }
                }

                "P53BT" -> {
                    if (mcuFirmWareVersion == "52.02.54.04") {
                        skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                    } else {
                        rawFile = R.raw.mcu_52_02_54_04
                        sigFileName = "mcu_52_02_54_04.bin"
                        UdsParserEngine.setUdsParserListener(null)
                        setUpAdbConnection()
                    }
                }

                "P53BU", "P53BV", "P53BW" -> {
                    if (mcuFirmWareVersion == "52.02.54.03") {
                        skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                    } else {
                        rawFile = R.raw.mcu_52_02_54_03
                        sigFileName = "mcu_52_02_54_03.bin"
                        UdsParserEngine.setUdsParserListener(null)
                        setUpAdbConnection()
                    }
                }

                "P53CC" -> {
                    if (mcuFirmWareVersion == "52.02.122.01") {
                        skipToAutoTuningDialogBox("Scooter is already is in latest mcu")
                    } else {
                        rawFile = R.raw.mcu_52_02_122_01
                        sigFileName = "mcu_52_02_122_01.bin"
                        UdsParserEngine.setUdsParserListener(null)
                        setUpAdbConnection()
                    }
                }

                else -> skipToAutoTuningDialogBox("No compatible MCU SW found. Please skip to Auto Tuning")
            }
        }
    }

    /**
     * Step 1 entry. It opens the motor type selector, and the flow continues only when
     * observeDialog receives the choice.
     */
    private fun mcuFlashing() {
        AppLogger.d(TAG, "mcu flashing started")
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        viewModel.navigateToMotorTypeSelectDialogFragment(isOlaMotorAvailableForGivenVehicle())
    }

    /**
     * Returns false for the five listed prefixes and true for any prefix not listed.
     */
    private fun isOlaMotorAvailableForGivenVehicle(): Boolean {
        return when (viewModel.variantCheckVin) {
            "P53AU", "P53BA", "P53BD", "P53BE", "P53BF" -> {
                false
            }

            else -> {
                true
            }
        }
    }


    /**
     * Step 2 install trigger. It acts only while ADB is still at status 1000 and adbActionType is
     * 290000, the value sendMcuFile sets. Switching adbActionType to 40000 makes a second call do
     * nothing until a new push. The console is cleared first so markers from an earlier run cannot
     * be read as this install's result. If ADB is not at 1000, the header shows disconnected and
     * Retry reruns the step. If the action type differs, nothing happens and no dialog appears.
     */
    private fun mcuInstalling() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        activity?.runOnUiThread {
            AppLogger.d(TAG, "installing started")
            if (adbStatusData != null && adbStatusData!!.adbConStatus == 1000) {
                if (adbCommandsViewModel.adbActionType == 290000) {
                    consoleBuffer?.clearBuffer()
                    adbCommandsViewModel.adbActionType = 40000
                    if (viewModel.isVehicleGen3) {
                        adbConnector?.triggerPush(updateFileNameGen3, sigFileName, "/data/vendor/ola")
                    } else {
                        adbConnector?.triggerPush(updateFileName, sigFileName, "/data/ola")
                    }
                }
            } else {
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                retryDialog(getString(R.string.str_adb_not_connected))
            }
        }
    }

    /**
     * Used for the step-5 failures found by motorMcuCompatibilityTest. OK leaves for parts
     * replacement.
     */
    private fun showErrorDialog(message: String) {
        context?.let {
            alertDialog = it.showAlertDialog(message,
                { dialogInterface: DialogInterface, i: Int ->
                    viewModel.navigateToPartsReplacement()
                    dialogInterface.dismiss()
                    alertDialog = null
                }, okString = getString(R.string.str_ok))
        }
    }

    /**
     * Ends the flow. The only button goes to parts replacement, and setCancelable(false) keeps
     * back or an outside touch from closing the dialog.
     */
    private fun exitFlowDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(msg, { _: DialogInterface, i: Int ->
            viewModel.navigateToPartsReplacement()
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = getString(R.string.exit_flow))
        alertDialog?.setCancelable(false)
    }

    /**
     * Marks step 1 complete, sets the cursor to 2 and passes it, so setData moves on to 3 and the
     * install steps never run. Example: at cursor 1, Proceed leaves rows 1 and 2 marked complete
     * and posts 3, which starts scooterReboot.
     */
    private fun skipToAutoTuningDialogBox(msg: String) {
        alertDialog = context?.showAlertDialog(msg, { _: DialogInterface, i: Int ->
            setTestProgress(1, ProgressType.Completed.toString())
            viewModel.currentPosition = 2
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = getString(R.string.str_proceed))
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 5. Only non-Gen3 vehicles with OLA_MOTOR are checked; all others pass at once. The last
     * two characters of the MCU version decide the outcome. "00" or "01" wait 5 s and read the
     * tuning failure signal. "11", "02" or "03" pass at step 5. Any other ending ends the flow,
     * including the empty string left by a null version.
     */
    private fun calibrationFailureCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        val mcuFirmWareVersion: String? = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        var mcuSoftwareLastByte = ""
        AppLogger.d(
            TAG,
            "mcuFirmWareVersion : $mcuFirmWareVersion , mcuFirmVersionlength : ${mcuFirmWareVersion?.length}"
        )
        mcuFirmWareVersion?.let {
            mcuSoftwareLastByte = it.substring(it.length - 2, it.length)
        }

        if (!viewModel.isVehicleGen3 && viewModel.motorType == MotorType.OLA_MOTOR.type) {
            if (mcuSoftwareLastByte == "00" || mcuSoftwareLastByte == "01") {
                object : CountDownTimer(5000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {
                        if (!isAdded) return
                        val calibrationFailureValue = CanSignalSnapshot.sharedVarMap["Failure_for_motor_parameter_tuning"]
                        AppLogger.d(TAG, "calibration Failure Value : $calibrationFailureValue")
                        if (viewModel.currentPosition == 5) {
                            // Exact comparison: a null reading or any non-zero value goes to motor
                            // detection.
                            if (calibrationFailureValue == 0.0) {
                                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                            } else {
                                sendCommandToDetectMotor()
                            }
                        } else {
                            sendCommandToDetectMotor()
                        }
                    }

                }.start()

            } else if (mcuSoftwareLastByte == "11" || mcuSoftwareLastByte == "02" || mcuSoftwareLastByte == "03") {
                // At step 5 these endings pass directly. Otherwise P53AW passes, and other
                // prefixes must confirm through the Proceed dialog.
                if (viewModel.currentPosition == 5) {
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                } else {
                    if (viewModel.variantCheckVin != "P53AW") {
                        proceedDialogBox("Gen2 MCU SW flashed in Gen1/S1 Air vehicle. Press click Proceed to flash the correct MCU SW")
                    } else {
                        setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    }
                }
            } else {
                exitFlowDialogBox("There is something went wrong .Please try again!.")
            }
        } else {
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        }
    }

    private fun calibrationCounterCheck() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        val calibrationCounter =
            CanSignalSnapshot.sharedVarMap["Successful_Calibration_Counter"]
        this.lastCalibrationCounter = calibrationCounter
        AppLogger.d(TAG, "calibrationCounter value is $calibrationCounter")
        if (calibrationCounter == null) {
            retryDialog("Calibration Counter Value is coming as null,Please try again")
        } else if (calibrationCounter == 0.0) {
            proceedDialogBox("No previous calibration done on MCU. Please click Proceed and ensure auto-tuning is completed")
        } else {
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        }
    }

    /**
     * Cancels the tuning timer first, so it cannot fire while the dialog is open. Retry posts the
     * current position again, which reruns that step's handler through the stepNumber observer.
     * Exit leaves for parts replacement.
     */
    private fun retryDialog(statement: String) {
        timer.onFinish()
        alertDialog = context?.showAlertDialog(statement, { _: DialogInterface, i: Int ->
            viewModel.stepNumber.postValue(viewModel.currentPosition)
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = "Retry", cancelString = "Exit", cancelListener = { _: DialogInterface, i: Int ->
            viewModel.navigateToPartsReplacement()
            alertDialog?.dismiss()
            alertDialog = null
        })
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 4. setTestProgress with Started has already started timer at this position, and the
     * calibration counter is then stored as the baseline. For OLA_MOTOR the routine starts 5 s
     * later through initArguments, and timer passes the step once the counter rises. Other motor
     * types pass at once.
     */
    private fun mcuAutoTunning() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        if (viewModel.currentPosition == 4) {
            this.lastCalibrationCounter =
                CanSignalSnapshot.sharedVarMap["Successful_Calibration_Counter"]
            AppLogger.d(
                TAG,
                "lastCalibrationCounter for current position 7 : $lastCalibrationCounter"
            )
        }
        if (viewModel.motorType == MotorType.OLA_MOTOR.type) {
            AppLogger.d(TAG, "mcu Auto Tuning Started")
            object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    if (!isAdded) return
                    initArguments()
                }

            }.start()
        } else {
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
        }
    }


    /**
     * Proceed passes the current step. It is the only button and the dialog cannot be cancelled,
     * so the user can only continue.
     */
    private fun proceedDialogBox(statement: String) {
        alertDialog = context?.showAlertDialog(statement, { _: DialogInterface, i: Int ->
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = getString(R.string.str_proceed))
        alertDialog?.setCancelable(false)
    }


    private fun mcuFlashProceedDialogBox(statement: String) {
        alertDialog = context?.showAlertDialog(statement, { _: DialogInterface, i: Int ->
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = getString(R.string.str_proceed), cancelString = getString(R.string.cancel), cancelListener = { _: DialogInterface, i: Int ->
            viewModel.navigateToPartsReplacement()
            alertDialog?.dismiss()
            alertDialog = null
        })
        alertDialog?.setCancelable(false)
    }

    private fun vehicleOnDoubleStand() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        when (viewModel.variantCheckVin) {
            "P53AU", "P53BA" -> {
                if (mcuLastByte == MCU_LAST_BYTE_FOR_HUB_MOTOR) {
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    return
                }
            }
        }
        alertDialog = context?.showAlertDialog(getString(R.string.double_stand_scooter), { _: DialogInterface, i: Int ->
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = getString(R.string.str_proceed))
        alertDialog?.setCancelable(false)
    }

    /**
     * Checks the measured angle against the range expected for the installed MCU software, both
     * ends inclusive. An ending of "01" expects 5–60, and any other ending expects 300–355.
     * Example: a version ending "03" with angle 320 is in range. At step 5 a match ends the flow
     * as completed and a mismatch leaves through the error dialog. At other positions both
     * outcomes show a Proceed dialog that passes the step. Versions that are null or at most three
     * characters long are ignored.
     */
    private fun motorMcuCompatibilityTest(initialAngle: Int) {
        val mcuFirmWareVersion: String? = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        AppLogger.d(TAG, "mcuFirmWareVersion : $mcuFirmWareVersion , mcuFirmVersionlength : ${mcuFirmWareVersion?.length}")
        if (!mcuFirmWareVersion.isNullOrEmpty() && mcuFirmWareVersion.length > 3) {
            val mcuSoftwareLastByte: String = mcuFirmWareVersion.substring(
                mcuFirmWareVersion.length - 2,
                mcuFirmWareVersion.length
            )
            AppLogger.d(TAG, "mcuSoftware last Byte {$mcuSoftwareLastByte}")
            when (mcuSoftwareLastByte) {
                // Ola motor MCU software
                "01" -> {
                    if (initialAngle in 5..60) {
                        if (viewModel.currentPosition == 5) {
                            exitFlowDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        } else {
                            this.proceedDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        }
                    } else {
                        if (viewModel.currentPosition == 5) {
                            showErrorDialog("There is something wrong . Please contact service technician")
                        } else {
                            this.proceedDialogBox("SEG Motor fitted with Ola MCU S/W.Please click Proceed to flash the correct MCU SW version.");
                        }

                    }
                }

                else -> {
                    if (initialAngle in 300..355) {
                        if (viewModel.currentPosition == 5) {
                            exitFlowDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        } else {
                            this.proceedDialogBox(getString(R.string.str_successful_completion_of_Motor_Replacement_Flow))
                        }
                    } else {
                        if (viewModel.currentPosition == 5) {
                            showErrorDialog("There is something wrong . Please contact service technician")
                        } else {
                            this.proceedDialogBox("Ola Motor fitted with Seg MCU S/W.Please click Proceed to flash the correct MCU SW version.");
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts motor detection. Entering the extended session fires the observer that sends the read
     * command, and its reply feeds motorMcuCompatibilityTest.
     */
    private fun sendCommandToDetectMotor() {
        AppLogger.d(TAG, "sending command to detect motor Type")
        terminalAccessViewModel.initUdsListener()
        terminalAccessViewModel.sendExtendedRequest()
    }

    /**
     * Records the status, marks the row at position, then advances from currentPosition (not from
     * position) and posts the new value so the next handler runs. At the last index of stepList it
     * wraps to 0 and stops timer without posting anything. Example: with seven steps, a pass at 5
     * posts 6, and a pass at 6 resets the cursor to 0.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType) {
        viewModel.setTestStatus(testStatus)
        AppLogger.d("setData", "$ProgressState")
        AppLogger.d("setData", "$position")
        // Called before the cursor moves, so setTestProgress's timer logic still sees the step
        // being finished. For example, Completed at 4 stops timer.
        setTestProgress(position, ProgressState.toString())
        if (viewModel.currentPosition < viewModel.stepList.size - 1) {
            viewModel.currentPosition += 1
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            viewModel.currentPosition = 0
            timer.onFinish()
        }
    }


    /**
     * Auto-tuning watchdog, started by setTestProgress at position 4 and ticking every second. It
     * reads the calibration counter at ticks 65, 70, 75, 80, 85 and 90 and passes the step once
     * the reading is above the baseline. Past tick 90 it gives up with a retry dialog, so that
     * path never reaches the full 200 s. Example: with a baseline of 2.0, a reading of 3.0 at tick
     * 70 passes step 4.
     */
    private val timer = object : CountDownTimer(200000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            AppLogger.d(TAG, "Counter $counter")
            counter += 1

            if (counter == 65 || counter == 70 || counter == 75 || counter == 80 || counter == 85 || counter == 90) {

                val latestCalibrationCounter =
                    CanSignalSnapshot.sharedVarMap["Successful_Calibration_Counter"]
                AppLogger.d(TAG, "latest Counter Value = $latestCalibrationCounter")

                // The elvis operator binds tighter than >, so a null baseline is compared as 0.0.
                if (latestCalibrationCounter != null && latestCalibrationCounter > lastCalibrationCounter ?: 0.0) {
                    counter = 0
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                }
            }

            else if (counter > 90) {
                counter = 0
                retryDialog("Auto Tuning is not successful, Please check MCU faults and retry again ")
            }
        }

        // Called directly throughout the file to stop the timer. cancel() halts the ticking, and
        // the count starts again from 0 on the next start.
        override fun onFinish() {
            cancel()
            counter = 0
        }

    }

    /**
     * The timer branch depends on currentPosition, not on the position argument. At 0, 1, 2, 3, 5
     * and 6 it always stops the timer. At 4, or any other value, Started starts it and Completed
     * stops it. The row update then runs on the UI thread so ADB callbacks can call this method.
     * An out-of-range position is caught and logged.
     */
    private fun setTestProgress(position: Int, progress: String) {

        if (viewModel.currentPosition == 0 || viewModel.currentPosition == 1 || viewModel.currentPosition == 2 || viewModel.currentPosition == 3 || viewModel.currentPosition == 5 || viewModel.currentPosition == 6) {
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
                // The row's status comes from viewModel.status, which setData refreshes through
                // setTestStatus before calling here.
                viewModel.stepList[position].status = viewModel.status
                viewModel.stepList[position].progress = progress
                adapter.notifyItemChanged(position)
            } catch (e: Exception) {
                AppLogger.e(TAG, "Exception while setting adapter progress", e)
            }
        }
    }

    private fun exitAndProceedDialogBox(statement: String) {
        alertDialog = context?.showAlertDialog(statement, { _: DialogInterface, i: Int ->
            setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            alertDialog?.dismiss()
            alertDialog = null
        }, okString = getString(R.string.str_proceed), cancelListener = { _: DialogInterface, i: Int ->
            viewModel.navigateToPartsReplacement()
            alertDialog?.dismiss()
            alertDialog = null
        }, cancelString = getString(R.string.exit_flow))
        alertDialog?.setCancelable(false)
    }



    /**
     * Back handling is left to the view model.
     */
    fun onBackPressed() {
        viewModel.onBackPressed()
    }

    fun showProgressBar() {
        binding.progressBar.show(false)
    }

    fun hideProgressBar() {
        binding.progressBar.hide()
    }

    /**
     * Requires the host activity to implement DrawerCallback; otherwise the cast throws.
     */
    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback!!)
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    /**
     * Clears the flag that onViewCreated set.
     */
    override fun onDestroyView() {
        ecuTestViewModel.isMotorReplacing = false
        super.onDestroyView()
    }

    /**
     * Stops the home countdown, securityViewModel's tester-present messages and the tuning timer
     * while the fragment is not visible. On return, onStart restarts only the home countdown.
     */
    override fun onStop() {
        super.onStop()
        homeViewModel.stopCountDownTimer()
        securityViewModel.stopTesterPresent()
        timer.onFinish()
    }

    /**
     * Stops the timer again and stops GrpcService before the base class cleans up.
     */
    override fun onDestroy() {
        timer.onFinish()
        GrpcService.stopService(requireContext())
        super.onDestroy()

    }


}
