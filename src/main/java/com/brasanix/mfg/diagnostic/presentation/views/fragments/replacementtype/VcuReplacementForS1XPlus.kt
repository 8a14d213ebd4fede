/*
 * Drives a ten-case, step-by-step replacement procedure for a vehicle control unit, keeping the
 * current step index and the step rows in an activity-shared ReplacementAutoTestViewModel so
 * progress survives navigation to manual-input, scan-passcode and download screens. Each step is
 * started only when replacementViewModel.stepNumber is posted with a value equal to
 * currentPosition. The initObserver dispatcher then calls the step method, which triggers
 * view-model work. The observers react to its results by calling setData to pass the step and
 * advance, or by opening retry and exit dialogs. Some steps are guarded by a shared CountDownTimer
 * whose tenth tick opens the retry dialog. Results from manual-input screens come back through the
 * back-stack savedStateHandle.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.sendreport.models.TestStepDetail
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentReplacementAutoTestBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configparams.vcu.VcuConfigParamsViewModel
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.managers.TcpManager
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment hosting the automatic replacement test; the step list, currentPosition, VIN, variant
 * and odometer live in the shared replacementViewModel, while the retry counters and timer live
 * here and restart with a new fragment instance.
 */
class VcuReplacementForS1XPlus : BaseFragment<FragmentReplacementAutoTestBinding>() {

    /**
     * Created in initAdapter over replacementViewModel.stepList; setTestProgress and exitFlow
     * refresh single rows through it.
     */
    private lateinit var adapter: ReplacementAutoTestAdapter
    var drawerCallback: DrawerCallback? = null
    /**
     * Tick count of the step watchdog timer; incremented in onTick and reset to 0 by the timer's
     * onFinish.
     */
    private var counter = 0
    /**
     * Number of times "yes" was pressed in retryDialog; as a fragment field it counts presses
     * across all steps, not per step.
     */
    private var retryCount = 0
    /**
     * Count of failed version reads in getVehicleEcusVersions; the fourth failure ends in
     * exitPopUp instead of another delayed retry.
     */
    private var reTry = 0

    val delay = 2000
    /**
     * Set during step 0 once a usable VIN has been read, so a rerun of deleteUserProfile goes
     * straight to profile deletion instead of reading the VIN again.
     */
    private var vinNumberFetched = false
    /**
     * Set to true whenever the securityAccess LiveData delivers non-null data.
     */
    private var securityAccess = false
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    /**
     * Koin sharedViewModel instances are scoped to the activity, so this one and
     * replacementViewModel keep their state while this fragment is replaced and recreated during
     * navigation.
     */
    private val scanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    private val replacementViewModel: ReplacementAutoTestViewModel by sharedViewModel()
    private val vcuConfigParamsViewModel: VcuConfigParamsViewModel by viewModel()

    override fun getDataBinding(): FragmentReplacementAutoTestBinding {
        return FragmentReplacementAutoTestBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewmodel = replacementViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    /**
     * The order matters: the adapter must exist before any step can call setTestProgress, and
     * observers must be attached before checkStepAfterComingFromOtherFragment posts the step that
     * starts work.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initListener()
        initObserver()
        enableView()
        observeDialog()
        checkStepAfterComingFromOtherFragment()
    }

    /**
     * Listens for values that manual-input and variant screens write into this back-stack entry's
     * savedStateHandle under the keys "OdometerValue", "VehicleVin" and "VARIANT_SELECTED".
     */
    private fun observeDialog() {
        val navBackStack = findNavController().currentBackStackEntry
        navBackStack?.savedStateHandle?.getLiveData<String>("OdometerValue")
            ?.observe(viewLifecycleOwner) { value ->
                AppLogger.d(TAG, "ODOMETER_VALUE FROM MANUAL INPUT$value")
                // The handled value is cleared to null just below, and that null is delivered to
                // this same observer again, so this early return stops it from being processed
                // twice.
                if (value == null) return@observe
                navBackStack.savedStateHandle.set<String>("OdometerValue", null)
                // A non-numeric entry such as "12a" parses to -1, which fails the >= 0 check, so
                // nothing further happens and the step waits.
                replacementViewModel.odometerValue = value.toIntOrNull() ?: -1
                if (replacementViewModel.odometerValue >= 0) {
                    if (!replacementViewModel.vehicleVariant.isNullOrEmpty()) {
                        if (!replacementViewModel.vehicleVin.isNullOrEmpty()) {
                            // A VIN read from the vehicle that differs from DEFAULT_VIN starts the
                            // reset path: security access, then writing DEFAULT_VIN. Otherwise the
                            // current step is simply passed unless it is step 0.
                            if (replacementViewModel.readVinFromVehicle != DEFAULT_VIN) {
                                AppLogger.d("GKR", "pass11")
                                resetVin()
                            } else {
                                AppLogger.d("GKR", "pass1")
                                if(replacementViewModel.currentPosition != 0) {
                                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                                }
                            }
                        }
                    }
                }
            }

        navBackStack?.savedStateHandle?.getLiveData<String>("VehicleVin")
            ?.observe(viewLifecycleOwner) { value ->
                AppLogger.d(TAG, "VEHICLE_VIN FROM MANUAL INPUT$value")
                // A manually entered VIN is saved and stored. At step 0 it is fed into
                // vinNumberData so the vinNumberData observer continues the profile-deletion flow
                // exactly as for a VIN read from the vehicle. At later steps it triggers a variant
                // fetch instead.
                homeViewModel.saveVinInfo(value)
                replacementViewModel.vehicleVin = value
                if (replacementViewModel.currentPosition == 0) {
                    vehicleViewModel.vinNumberData.postValue(value)
                } else {
                    replacementViewModel.fetchVariant(requireContext())
                }
            }

        navBackStack?.savedStateHandle?.getLiveData<String>("VARIANT_SELECTED")
            ?.observe(viewLifecycleOwner) { value ->
                replacementViewModel.vehicleVariant = value
                homeViewModel.onVehicleVariant(value)
                replacementViewModel.storeVariantToBackend(value)
            }
    }

    private fun enableView() {
        binding.scanPasscodeSkipMenu.setEnabledStatus(true)
        binding.portConnectMenu.setEnabledStatus(true)
    }

    private fun initListener() {
    }

    /**
     * Runs on every view creation to resume the shared flow. Step 3 returns here after the
     * scan-passcode screen and needs a live TCP link before asking about board power. Step 5
     * returns after the VIN write and reboot and is passed directly. Any other position is
     * re-posted so its step method runs again.
     */
    private fun checkStepAfterComingFromOtherFragment() {
        AppLogger.d("Position","Came back, position")
        if (replacementViewModel.currentPosition == 3 && TcpManager.isConnected()){
            boardPoweredUpConfirmation()
        } else if (replacementViewModel.currentPosition == 5){
            AppLogger.d("GKR", "pass2")
            setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
        } else {
            replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
        }
    }

    /**
     * "Yes" passes the detach step. "No" offers the persistent pop-up, where the operator may
     * continue with a failed step or exit the flow.
     */
    private fun boardPoweredUpConfirmation() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_board_powered),
            { dialog: DialogInterface, which: Int ->
                timer.onFinish()
                alertDialog?.dismiss()
                AppLogger.d("GKR", "pass3")
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            }, getString(R.string.yes),
            { dialog: DialogInterface, which: Int ->
                timer.onFinish()
                alertDialog?.dismiss()
                showPersistentPopUp()
            }, getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * "Continue" records the current step as "Fail" but setData still advances to the next step.
     * "Exit flow" marks the row failed and offers the manual replacement path.
     */
    private fun showPersistentPopUp() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_service_resolution),
            { dialog: DialogInterface, which: Int ->
                timer.onFinish()
                AppLogger.d("GKR", "pass4")
                setData("Fail", replacementViewModel.currentPosition, ProgressType.Completed)
            }, getString(R.string.str_continue),
            { dialog: DialogInterface, which: Int ->
                timer.onFinish()
                alertDialog?.dismiss()
                exitFlow()
            }, getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AppLogger.d(TAG, "onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Step 4 waits three seconds, then requests extended access. The securityAccess observer then
     * writes the odometer value when resetVin is false and the position is 4, and the
     * odometerSetupData observer passes the step or opens the retry dialog.
     */
    private fun setUpOdometer() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        object : CountDownTimer(3000, 1000) {
            override fun onTick(p0: Long) {}
            override fun onFinish() {
                AppLogger.i(TAG, "Odometer step called")
                securityViewModel.sendExtendedRequest(true)
            }
        }.start()
    }

    /**
     * Step 2 only needs acknowledgement: the non-cancelable dialog with the custom title passes
     * the step when OK is pressed.
     */
    private fun showInformationStep3() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        val alertBuilder = AlertDialog.Builder(context)
        val view = layoutInflater.inflate(R.layout.custom_title, null)
        val infoIcon = view.findViewById<ImageView>(R.id.iv_info_icon)
        alertBuilder.setCancelable(false)
        alertBuilder.setCustomTitle(view)
        alertBuilder.setPositiveButton(getString(R.string.str_ok)) { dialog, _ ->
            AppLogger.d("GKR", "pass5")
            setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
        }
        infoIcon?.setOnClickListener {}
        alertBuilder.show()
    }

    /**
     * The home view model's countdown runs only while this fragment is resumed; onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.d(TAG, "onResume")
        homeViewModel.startCountDownTimer()
    }

    /**
     * Step 1 marks resetVin before reading the odometer, so a valid odometer and stored VIN lead
     * readOdometerValue into resetVin() rather than passing the step. setData clears the flag
     * again when it completes position 1.
     */
    private fun fetchVinFromVehicle() {
        AppLogger.i(TAG, "Trying to fetch vin from vehicle")
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        replacementViewModel.resetVin = true
        AppLogger.d(TAG, "variant_fetch_from_scooter")
        readOdometerValue()

    }

    /**
     * Step 0 pauses periodic messages and waits three seconds. If no VIN has been read yet, it
     * starts a VIN read over the UDS listener, whose result arrives in the vinNumberData observer
     * and triggers profile deletion there. Otherwise it deletes the profile directly.
     */
    private fun deleteUserProfile() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        homeViewModel.stopPeriodicMessage()
        object : CountDownTimer(3000, 1000) {
            override fun onTick(p0: Long) {}
            override fun onFinish() {
                if (!vinNumberFetched){
                    vehicleViewModel.initUdsListener()
                    vehicleViewModel.fetchVinFromVehicle(true)
                } else {
                    replacementViewModel.integrateDeleteUserProfile()
                }
            }
        }.start()
    }

    /**
     * Called once the last step is passed: ticks the checkbox and makes the submit button
     * clickable, enabled and styled as active.
     */
    private fun autoTestComplete() {
        binding.checkboxAutoTest.isChecked = true
        binding.btnSubmit.isClickable = true
        context?.let { ctx ->
            val btnLogin: AppCompatButton = binding.btnSubmit
            btnLogin.background = AppCompatResources.getDrawable(ctx, R.drawable.ic_enable_button)
            btnLogin.setTextColor(resources.getColorStateList(R.color.white, null))
            btnLogin.isEnabled = true
        }
    }

    /**
     * Every LiveData result is routed to one of three outcomes: setData to pass and advance,
     * retryDialog to rerun the step, or showPersistentPopUp to let the operator fail the step or
     * exit.
     */
    private fun initObserver() {
        viewLifecycleOwner.observe(replacementViewModel.otaResponseSuccess) {
            if (it != null && it) {
                checkOtaTriggerDialog()
            }
        }

        viewLifecycleOwner.observe(replacementViewModel.otaResponseFailed) {
            if (it != null && it){
                otaTriggerFailedDialog()
            }
        }

        // This observer handles two paths. With resetVin set (step 1 or the manual odometer path),
        // it writes DEFAULT_VIN. At step 4 it pushes the odometer value to the VCU configuration
        // view model.
        viewLifecycleOwner.observe(securityViewModel.securityAccess) { data ->
            AppLogger.d(TAG, "writeVinToVehicle Security Accesss provided")
            data?.let {
                AppLogger.d(TAG, "securityAccess $it")
                AppLogger.d(TAG, "SECURITY ACCESS ${replacementViewModel.currentPosition}")
                securityAccess = true
            }
            if (replacementViewModel.resetVin) {
                AppLogger.d(TAG, "reset vin value : ${replacementViewModel.resetVin}")
                writeVinToVehicle(DEFAULT_VIN)
            } else if (replacementViewModel.currentPosition == 4) {
                vcuConfigParamsViewModel.setUpOdometerReading(replacementViewModel.odometerValue)
            }
        }

        // A non-empty multi-write result ends either path. The reset write passes the current
        // step. A real VIN write reboots the vehicle and opens scan-passcode, and
        // checkStepAfterComingFromOtherFragment passes step 5 on return.
        viewLifecycleOwner.observe(vehicleViewModel.onCompleteMultiWriteData) { success ->
            AppLogger.d(TAG, "onCompleteMultiWriteData ${success?.isNotEmpty()}")
            if (success?.isNotEmpty() == true) {
                if (replacementViewModel.resetVin) {
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                } else {
                    replacementViewModel.rebootTheScooter()
                    replacementViewModel.navigateToScanPasscode()
                }
            }
        }
        viewLifecycleOwner.observe(securityViewModel.vehicleTypeSetUpDoneData) { data ->
            if (data != null && data) {
                AppLogger.d(TAG, "Vehicle reset Done")
                replacementViewModel.navigateToScanPasscode()
            }
        }
        // The read VIN is always recorded in readVinFromVehicle. An empty value or DEFAULT_VIN
        // counts as unreadable and sends the operator to manual VIN entry with resetVin cleared. A
        // real VIN only drives the flow at step 0.
        viewLifecycleOwner.observe(vehicleViewModel.vinNumberData) { vinNumberData ->
            replacementViewModel.readVinFromVehicle = vinNumberData
            if (vinNumberData.isNullOrEmpty() || vinNumberData == DEFAULT_VIN) {
                Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                replacementViewModel.resetVin = false
                replacementViewModel.navigateToManualInput("VehicleVin")
            } else {
                if (replacementViewModel.currentPosition == 0) {
                    vinNumberFetched = true
                    homeViewModel.saveVinInfo(vinNumberData)
                    replacementViewModel.vehicleVin = vinNumberData
                    replacementViewModel.integrateDeleteUserProfile()
                }
            }
        }
        // The central dispatcher. A posted value other than currentPosition is ignored, so a stale
        // post from an earlier step cannot start the wrong step. Each index maps to exactly one
        // step method, and indexes outside 0 to 9 do nothing.
        viewLifecycleOwner.observe(replacementViewModel.stepNumber) { value ->
            value?.let {
                val stepNumber = it.toInt()
                if (stepNumber == replacementViewModel.currentPosition) {
                    AppLogger.d(TAG, "stepNumber " + stepNumber)
                    when (stepNumber) {
                        0 -> deleteUserProfile()
                        1 -> fetchVinFromVehicle()
                        2 -> showInformationStep3()
                        3 -> detachScooterStep4()
                        4 -> setUpOdometer()
                        5 -> vinWriting()
                        6 -> pushUserProfile()
                        7 -> setUpToCustomerMode()
                        8 -> startPeriodicMessage()
                        9 -> installButtonClicked()
                    }
                }
            }
        }

        viewLifecycleOwner.observe(replacementViewModel.showLoader) { value ->
            if(value == true){
                binding.progressBar.show()
            }else{
                binding.progressBar.hide()
            }
        }

        // Any value other than true, including null, is treated as a failed odometer write and
        // offers a retry.
        viewLifecycleOwner.observe(vcuConfigParamsViewModel.odometerSetupData) { data ->
            if (data == true) {
                AppLogger.d(TAG, "ODOMETER SETUP DONE")
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            } else {
                AppLogger.d(TAG, "ODOMETER SETUP FAILED")
                retryDialog()
            }
        }

        viewLifecycleOwner.observe(vcuConfigParamsViewModel.customerModeSetupData) { data ->
            if (data == true) {
                AppLogger.d(TAG, "CUSTOMER MODE SETUP DONE")
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            } else {
                AppLogger.d(TAG, "CUSTOMER MODE SETUP FAILED")
                retryDialog()
            }
        }

        viewLifecycleOwner.observe(replacementViewModel.errorStepDelete) {
            if (it != null && it) {
                retryDialog()
            }
        }

        viewLifecycleOwner.observe(replacementViewModel.errorStepConfig) {
            if (it != null && it) {
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(replacementViewModel.profileStatus) {
            if (it != null && it) {
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
            }
        }
        viewLifecycleOwner.observe(replacementViewModel.profileStatusFailed) {
            if (it != null && it) {
                showPersistentPopUp()
            }
        }
        viewLifecycleOwner.observe(vehicleViewModel.showError) { data ->
            data?.let {
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(replacementViewModel.errorStep) {
            if (it != null && it) {
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(replacementViewModel._retryDialog) {
            if (it == true) {
                retryDialog()
            }
        }
        viewLifecycleOwner.observe(replacementViewModel.setCustomerModeSuccess) { data ->
            data?.let {
                if (it) {
                    Toast.makeText(context, "Vehicle is set to customer mode", Toast.LENGTH_SHORT)
                        .show()
                    setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                } else {
                    retryDialog()
                }
            }
        }

        // "DELETED", "SKIP" and "PROFILE_CREATED" pass the current step. "FAILED" and "DONE" open
        // the persistent pop-up. Any other status is ignored.
        viewLifecycleOwner.observe(replacementViewModel.profileStatusLiveData) { retryViewModelStatus ->
            retryViewModelStatus?.let {
                when (retryViewModelStatus) {
                    "DELETED", "DONE", "SKIP", "PROFILE_CREATED", "FAILED" -> {
                        AppLogger.d(TAG, "Retry Failed or Deleted RetryViewModelStatus")
                        if (retryViewModelStatus != "FAILED" && retryViewModelStatus != "DONE") {
                            setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                        } else {
                            showPersistentPopUp()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Step 8 restarts periodic messages and waits three seconds before reading ECU versions,
     * giving the snapshot maps time to be filled.
     */
    private fun startPeriodicMessage() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        homeViewModel.startPeriodicMessage()
        object : CountDownTimer(3000, 1000) {
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                getVehicleEcusVersions()
            }
        }.start()
    }

    /**
     * Records testStatus as the overall status and sends one TestStepDetail for the step at this
     * position, tagged "AutoTest". Nothing is sent if the fragment is detached from its context.
     */
    private fun sendReportForEachTest(testStatus: String, position: Int){
        replacementViewModel.overallStatus = testStatus
        val currentItem = replacementViewModel.stepList[position]
        val testList = TestStepDetail(currentItem.stepName, testStatus, "AutoTest")
        context?.let { replacementViewModel.sendReportToBackend(it, listOf(testList)) }
    }

    /**
     * Step 7 waits two seconds, then requests customer mode. The customerModeSetupData observer
     * decides pass or retry.
     */
    private fun setUpToCustomerMode() {
        setTestProgress(replacementViewModel.currentPosition, ProgressType.Started.toString())
        object : CountDownTimer(2000, 1000) {
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                vcuConfigParamsViewModel.setUpCustomerMode()
            }
        }.start()
    }

    /**
     * Marks the row, reports it and advances. For example, with ten steps, currentPosition 8 is
     * below 9, so it becomes 9 and step 9 is posted. At 9 the check fails, the position becomes
     * 10, the timer stops and the completion UI is shown. Note that advancing relies on
     * currentPosition, not on the position argument.
     */
    fun setData(testStatus: String, position: Int, ProgressState: ProgressType){
        replacementViewModel.setTestStatus(testStatus)
        AppLogger.d("setData", ProgressState.toString())
        AppLogger.d("setData",position.toString())
        setTestProgress(position, ProgressState.toString())
        sendReportForEachTest(testStatus, position)
        if (replacementViewModel.currentPosition == 1) {
            replacementViewModel.resetVin = false
        }
        if (replacementViewModel.currentPosition < replacementViewModel.stepList.size-1) {
            replacementViewModel.currentPosition += 1
            replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
        }else {
            replacementViewModel.currentPosition += 1
            timer.onFinish()
            autoTestComplete()
        }
    }

    /**
     * The watchdog timer only runs for positions 1, 4, 5 and 7: "Started" starts it and
     * "Completed" stops it. For positions 0, 2, 3, 6, 8 and 9 it is always stopped. The check uses
     * currentPosition, not the position argument.
     */
    private fun setTestProgress(position: Int, progress: String) {
        if (replacementViewModel.currentPosition != 0 && replacementViewModel.currentPosition != 2 && replacementViewModel.currentPosition != 3 && replacementViewModel.currentPosition != 6 && replacementViewModel.currentPosition != 8
            && replacementViewModel.currentPosition != 9) {
            AppLogger.d("SetTestProgress", progress)
            if (progress == ProgressType.Started.toString()) {
                timer.start()
            }
            if (progress == ProgressType.Completed.toString()) {
                timer.onFinish()
            }
        } else {
            AppLogger.d("SetTestProgress", replacementViewModel.currentPosition.toString())
            timer.onFinish()
        }
        // An index past the end of stepList, such as 10 after the last step, or an adapter not yet
        // created ends up in the catch block and is only logged.
        try {
            AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
            AppLogger.d("SetTestProgress", progress)
            // The row status is taken from replacementViewModel.status, not from the progress
            // argument.
            replacementViewModel.stepList[position].status =
                replacementViewModel.status
            replacementViewModel.stepList[position].progress = progress
            adapter.notifyItemChanged(position)
        } catch (e: java.lang.Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", e)
        }
    }

    /**
     * Watchdog for the timed steps. At one tick per second, the tenth tick, about ten seconds
     * after start, opens the retry dialog. Calling onFinish() directly cancels it and resets
     * counter, which is how every other method stops it.
     */
    private val timer = object : CountDownTimer(200000, 1000) {
        override fun onTick(p0: Long) {
            AppLogger.d(TAG, "Counter $counter")
            counter++
            if(counter == 10) {
                retryDialog()
            }
        }

        override fun onFinish() {
            cancel()
            counter = 0
        }
    }

    fun onBackPressed() {
        replacementViewModel.onBackPressed()
    }

    /**
     * Step 3: "Yes" opens the scan-passcode screen, and on return
     * checkStepAfterComingFromOtherFragment asks for board power confirmation. "No" asks whether
     * to leave for the download screen.
     */
    private fun detachScooterStep4() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            getString(R.string.scooter_detach),
            { dialog: DialogInterface, which: Int ->
                AppLogger.d(TAG, "Vehicle Status -- ${replacementViewModel.vehicleStatus}")
                replacementViewModel.navigateToScanPasscode()
                alertDialog?.dismiss()
                alertDialog = null
            }, getString(R.string.yes),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                showExitDialog()
                alertDialog = null
            }, getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Marks the current row as failed and completed before asking whether to continue with manual
     * replacement.
     */
    private fun exitFlow() {
        replacementViewModel.stepList[replacementViewModel.currentPosition].status =
            "Fail"
        replacementViewModel.stepList[replacementViewModel.currentPosition].progress =
            ProgressType.Completed.toString()
        adapter.notifyItemChanged(replacementViewModel.currentPosition)
        showPopupForExit()
    }


    /**
     * The first "yes" re-posts the current step so it runs again. Because retryCount is never
     * lowered here, every later "yes" (count 2 or more) opens the persistent pop-up instead.
     */
    private fun retryDialog() {
        AppLogger.d(TAG, "$retryCount")
        alertDialog = context?.showAlertDialog(
            getString(R.string.connection_try_again),
            { dialog: DialogInterface, which: Int ->
                timer.onFinish()
                ++retryCount
                if (retryCount >= 2) {
                    alertDialog?.dismiss()
                    alertDialog = null
                    showPersistentPopUp()
                } else {
                    timer.onFinish()
                    alertDialog?.dismiss()
                    replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
                    alertDialog = null
                }
            }, getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Shows the loader and moves to the download screen. When a VIN is known, it first sends a
     * report with no step list and the true flag.
     */
    private fun showPopupForExit() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.proceed_to_manual_vcu_replacement),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                timer.onFinish()
                replacementViewModel.showLoader.postValue(true)
                if (replacementViewModel.vehicleVin == null) {
                    replacementViewModel.navigateToDownloadSoftware()
                } else {
                    context?.let {
                        replacementViewModel.sendReportToBackend(it, null, true)
                    }
                    replacementViewModel.navigateToDownloadSoftware()
                }
                alertDialog = null
            }, getString(R.string.yes)
        )
        alertDialog?.setMessage(context?.getString(R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)
    }

    /**
     * "Yes" sets currentPosition to 1 before leaving for the download screen. "No" re-posts the
     * current step, which reopens the detach dialog.
     */
    private fun showExitDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.scooter_detach_confirmation),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                replacementViewModel.currentPosition = 1
                replacementViewModel.navigateToDownloadSoftware()
                alertDialog = null
            }, getString(R.string.yes),
            { dialog: DialogInterface, which: Int ->
                replacementViewModel.stepNumber.postValue(replacementViewModel.currentPosition)
                alertDialog = null
            }, getString(R.string.str_no)
        )
        alertDialog?.setMessage(context?.getString(R.string.scooter_detach_confirmation))
        alertDialog?.setCancelable(false)
    }

    private fun fetchSomByGrpc() {
        setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
    }

    /**
     * Sets resetVin before requesting extended access, so the securityAccess observer writes
     * DEFAULT_VIN rather than setting up the odometer.
     */
    private fun resetVin() {
        AppLogger.d(TAG, "Reset Vin started")
        replacementViewModel.resetVin = true
        AppLogger.d(TAG, "reset vin value : ${replacementViewModel.resetVin}")
        securityViewModel.sendExtendedRequest(true)
    }

    /**
     * A missing "Odometer" entry in the CAN snapshot becomes -1 and sends the operator to manual
     * entry; the answer returns through observeDialog. With a value and a stored VIN, resetVin
     * decides between starting the VIN reset and passing the current step, except at step 0.
     */
    private fun readOdometerValue() {
        replacementViewModel.odometerValue =
            CanSignalSnapshot.sharedVarMap["Odometer"]?.toInt() ?: -1
        if (replacementViewModel.odometerValue == -1) {
            Toast.makeText(context, "Unable to fetch Odo Value", Toast.LENGTH_SHORT).show()
            replacementViewModel.navigateToManualInput("OdometerValue")
        } else {
            AppLogger.d(TAG, "ODOMETER VALUE " + replacementViewModel.odometerValue)
            AppLogger.d(TAG,"VIN NUMBER " + replacementViewModel.vehicleVin)
            AppLogger.d(TAG, "VEHICLE VARIANT " + replacementViewModel.vehicleVariant)
            if (replacementViewModel.odometerValue >= 0){
                if (!replacementViewModel.vehicleVin.isNullOrEmpty()) {
                    if (replacementViewModel.resetVin){
                        AppLogger.d(TAG, "reset vin call")
                        resetVin()
                    } else{
                        AppLogger.d(TAG, "read odometer value with false reset vin")
                        if(replacementViewModel.currentPosition != 0) {
                            AppLogger.d(TAG, "pass for ${replacementViewModel.currentPosition}")
                            setData("Pass",replacementViewModel.currentPosition,ProgressType.Completed)
                        }
                    }
                }
            }
        }
    }

    /**
     * Step 5 waits two seconds, then starts the watchdog and writes the stored VIN. If no VIN is
     * stored, nothing is written and the watchdog's tenth tick opens the retry dialog.
     */
    private fun vinWriting() {
        object : CountDownTimer(2000, 1000) {
            override fun onTick(p0: Long) {}
            override fun onFinish() {
                AppLogger.i(TAG, "VIN WRITING CALLED")
                setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
                if (replacementViewModel.vehicleVin != null) {
                    replacementViewModel.vehicleVin?.let { writeVinToVehicle(it) }
                }
            }
        }.start()
    }

    /**
     * Step 6 starts the UDS listener before pushing the user profile. The profileStatus,
     * profileStatusFailed and profileStatusLiveData observers report the outcome.
     */
    private fun pushUserProfile() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        vehicleViewModel.initUdsListener()
        replacementViewModel.integratePushUserProfile()
    }

    /**
     * Checks are applied in order: empty, then length VIN_SIZE, then validity. For example, a
     * 16-character VIN only shows the length toast. DEFAULT_VIN skips StringUtils.isValidVin. A
     * detached fragment yields a null validation result, which counts as invalid. Tester-present
     * messages are stopped before each write.
     */
    private fun writeVinToVehicle(vinId: String) {
        if (vinId.isNotEmpty()) {
            if (vinId.length == VIN_SIZE) {
                try {
                    if (vinId == DEFAULT_VIN){
                        securityViewModel.stopTesterPresent()
                        vehicleViewModel.writeVinToVehicle(vinId)
                    } else{
                        val validateValue = context?.let { StringUtils.isValidVin(it, vinId) }
                        if (validateValue == true) {
                            securityViewModel.stopTesterPresent()
                            vehicleViewModel.writeVinToVehicle(vinId)
                        } else {
                            Toast.makeText(context, getString(R.string.invalid_vin), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: RuntimeException) {
                    Toast.makeText(context, e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, getString(R.string.str_vin_enter_length,VIN_SIZE), Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, getString(R.string.str_enter_vehicle_identification_number), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        AppLogger.d(TAG, "ON PAUSE")
        homeViewModel.stopCountDownTimer()
        super.onPause()
    }

    /**
     * Step rows are copied from initialListForS1XPlusPhase2 only at position 0 with an empty list,
     * so a recreated fragment reuses the existing rows and their progress.
     */
    private fun initAdapter() {
        if (replacementViewModel.currentPosition == 0) {
            if (replacementViewModel.stepList.isEmpty()) {
                replacementViewModel.initialListForS1XPlusPhase2.forEach {
                    replacementViewModel.stepList.add(ReplacementStep(it.stepNumber,it.stepName,it.status,it.progress))
                }
            }
        }
        adapter = ReplacementAutoTestAdapter(replacementViewModel.stepList)
        binding.rvStepList.adapter = adapter
    }

    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.drawerCallback = drawerCallback
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * Updates the header with the new status and runs the home countdown only while the vehicle is
     * not DISCONNECTED.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(TAG, "vehicleStatus ---- {${GrpcManager.vehicleStatus.value}}")
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            homeViewModel.stopCountDownTimer()
        } else {
            homeViewModel.startCountDownTimer()
        }
    }

    /**
     * Stops the watchdog so a hidden fragment does not open the retry dialog.
     */
    override fun onStop() {
        super.onStop()
        timer.onFinish()
    }

    /**
     * Stops the watchdog and the TCP service when the fragment is destroyed.
     */
    override fun onDestroy() {
        timer.onFinish()
        TcpService.stopService(requireContext())
        AppLogger.d(TAG, "ON DESTROY")
        super.onDestroy()
    }

    /**
     * base_sw_vr must be non-empty, while the other four versions only need to be non-null.
     */
    private fun areVersionsValid(
        bcm: String?,
        bms: String?,
        mcu: String?,
        base_sw_vr: String?,
        ble: String?
    ): Boolean {
        return bcm != null && bms != null && mcu != null && !base_sw_vr.isNullOrEmpty() && ble != null
    }

    /**
     * Reads versions from the file-version snapshot, with base_sw_version fixed beforehand. A BMS
     * value whose last character is '0', such as "1.2.0", is replaced by the value stored under
     * "bcm-test2". With all versions present, the OTA dialog opens. Otherwise the read retries
     * every two seconds: failures 1 to 3 relaunch, and the fourth calls exitPopUp.
     */
    private fun getVehicleEcusVersions() {
        AppLogger.d(TAG, "sendOtaTriggerCalled")
        replacementViewModel.bcmVersion =
            CanSignalSnapshot.fileVersionMap["bcm-test2"]
        replacementViewModel.bmsVersion =
            CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]

        replacementViewModel.base_sw_version = "3.3.0"

        replacementViewModel.mcuVersion =
            CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        replacementViewModel.bleVersion =
            CanSignalSnapshot.fileVersionMap["Ble_xplus_software_version"]
        val version = replacementViewModel.bmsVersion?.lastOrNull()
        AppLogger.d(TAG, "BMS_VERSION: $version")
        if (version == '0'){
            replacementViewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        }
        AppLogger.d(
            TAG,
            "BCM_VERSION: " + replacementViewModel.bcmVersion + ", BMS_VERSION: "
                    + replacementViewModel.bmsVersion + ",MCU_VERSION: " + replacementViewModel.mcuVersion
                    + ", SW_VERSION: " + replacementViewModel.base_sw_version + ", BLE_VERSION: " + replacementViewModel.bleVersion
        )
        if (areVersionsValid(
                replacementViewModel.bcmVersion,
                replacementViewModel.bmsVersion,
                replacementViewModel.mcuVersion,
                replacementViewModel.base_sw_version!!,
                replacementViewModel.bleVersion
            )
        ) {
            getOutDiagModeDialogBox()
        } else {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            reTry++
            if (reTry == 4) {
                exitPopUp()
            } else {
                // Runs in the fragment's lifecycleScope, so a pending retry is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch {
                    delay(2000)
                    getVehicleEcusVersions()
                }
            }
        }
    }


    private fun exitPopUp() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_unable_to_fetch_details),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                replacementViewModel.navigateToDownloadSoftware()
                alertDialog = null
            }, getString(R.string.exit_flow)
        )
    }

    /**
     * The OTA trigger is sent only when the operator confirms and both the VIN and base version
     * are set. Null component versions are sent as the text "null" by toString().
     * otaResponseSuccess and otaResponseFailed report the result.
     */
    private fun getOutDiagModeDialogBox() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            "Please get out the diagnostic Mode by long pressing the Play/Pause Mode & Click on OK to trigger the latest software",
            { dialog: DialogInterface, which: Int ->
                if (replacementViewModel.vehicleVin != null && replacementViewModel.base_sw_version != null) {
                    replacementViewModel.sendOtaTriggerMoveOs3(
                        replacementViewModel.vehicleVin!!, replacementViewModel.base_sw_version!!,
                        replacementViewModel.bcmVersion.toString(),
                        replacementViewModel.bmsVersion.toString(), replacementViewModel.mcuVersion.toString(),
                        replacementViewModel.bleVersion.toString(), true, true
                    )
                }
                dialog.dismiss()
                alertDialog = null
            }, getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Passing here advances past the last step when the install step is final in stepList.
     */
    private fun softwareUpdateCompleted() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            getString(R.string.software_update_completed),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                alertDialog = null
            }, getString(R.string.ok)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 9: "Yes" moves to the completion dialog, whose OK passes the step. "No" opens the
     * persistent pop-up.
     */
    private fun installButtonClicked() {
        setTestProgress(replacementViewModel.currentPosition,ProgressType.Started.toString())
        alertDialog = context?.showAlertDialog(
            getString(R.string.install_clicked),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                softwareUpdateCompleted()
                alertDialog = null
            }, getString(R.string.yes),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                showPersistentPopUp()
                alertDialog = null
            }, getString(R.string.str_no)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Passes "Fail" as the progress text. For timed positions it matches neither Started nor
     * Completed, so the timer is left as it is.
     */
    private fun otaTriggerFailedDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.incompatible_sw_version),
            { dialog: DialogInterface, which: Int ->
                setTestProgress(replacementViewModel.currentPosition, "Fail")
                replacementViewModel.navigateToDownloadSoftware()
                alertDialog?.dismiss()
                alertDialog = null
            }, getString(R.string.yes)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Confirms receipt of the OTA trigger: "yes" passes the current step, "no" opens the
     * persistent pop-up.
     */
    private fun checkOtaTriggerDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.trigger_received),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                setData("Pass", replacementViewModel.currentPosition, ProgressType.Completed)
                alertDialog = null
            }, getString(R.string.yes),
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                showPersistentPopUp()
                alertDialog = null
            }, getString(R.string.str_no)
        )

        alertDialog?.setCancelable(false)
    }

    companion object {
        private val TAG = VcuReplacementForS1XPlus::class.java.simpleName
        /**
         * Standard VIN length; writeVinToVehicle rejects any other length.
         */
        private const val VIN_SIZE = 17
        /**
         * Written to the vehicle during the VIN reset, and treated as "no VIN" when it is read
         * back from the vehicle.
         */
        private const val DEFAULT_VIN = "00000000000000000"
    }

}
