/*
 * Runs a four-step OTA trigger flow for a scooter, keeping step state in the shared
 * OtaTriggerViewModel (stepList, currentPosition, stepNumber). Posting an index to stepNumber
 * drives the observer in initObserver, which starts step 0 (periodic messages, ECU version read,
 * VIN fetch), step 1 (diagnostic-mode exit prompt), step 2 (OTA trigger via
 * SoftwareTriggerViewModel) or step 3 (install confirmation). Each step finishes only through
 * setData, which records the result, advances currentPosition and posts the next index. After the
 * last step the submit button sends the final report, while failure dialogs lead to the software
 * download screen or an exit report.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.moveOS3

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentOtaTriggerBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerAdapter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota.SoftwareTriggerViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that shows the step list through OtaTriggerAdapter and walks it in order, reacting to
 * vehicle, trigger and dialog results.
 */
class OtaTriggerForS1XPlusScooter :
    BaseFragment<FragmentOtaTriggerBinding>() {
        /**
         * Taken from the hosting activity in initDrawerCallaBack and handed to the header binding.
         */
        var drawerCallback: DrawerCallback? = null
    private lateinit var adapter: OtaTriggerAdapter
    /**
     * Activity-scoped, so stepList and currentPosition outlive this fragment's view, and
     * initAdapter and startTest depend on that to resume instead of restarting.
     */
    private val viewModel: OtaTriggerViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    private val softwareTriggerViewModel: SoftwareTriggerViewModel by viewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by viewModel()
    /**
     * Number of failed ECU version reads in the current run; it is set back to 0 when the Retry
     * button is pressed.
     */
    private var reTry = 0
    /**
     * Lets the vinNumberData observer act only on a VIN that arrives after fetchVin, since
     * LiveData hands its last stored value to every new observer.
     */
    private var vinRequested = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The adapter must exist before any step runs, because setTestProgress calls
        // notifyItemChanged on it.
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        startTest()
        initObserver()
        observeDialog()
        initListener()
    }

    private fun initListener() {
        binding.btnSubmit.setOnClickListener {
            // currentPosition equals stepList.size only after setData has moved past the last
            // index, for example 4 with four steps.
            if (viewModel.currentPosition == viewModel.stepList.size) {
                context?.let { ctx ->
                    binding.btnSubmit.background = AppCompatResources.getDrawable(ctx, R.drawable.ic_enable_button)
                    binding.btnSubmit.setTextColor(resources.getColorStateList(R.color.white, null))
                    binding.btnSubmit.isEnabled = true
                }
                // The final report is sent only when every step has been completed.
                viewModel.sendReportToBackend(requireContext(), isFinalTest = true)
            } else {
                Toast.makeText(context, "Please complete all steps", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeDialog() {
        val navController = findNavController()
        // The manual-input result comes back through this entry's saved state under "VehicleVin",
        // the key passed to navigateToManualInput. It stores the VIN and passes step 0.
        navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("VehicleVin")?.let {
            it.observe(viewLifecycleOwner) { result ->
                AppLogger.d(TAG, "VEHICLE_VIN" + result)
                homeViewModel.saveVinInfo(result)
                viewModel.setVehicleVin(result)
                viewModel.updateSomByGrpc()
                // Only step 0 is passed by a manual VIN, so a value delivered again later cannot
                // advance a different step.
                if (viewModel.currentPosition == 0) setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            }
        }
    }

    private fun startTest() {
        // Only a fresh run posts 0; on return, stepNumber still holds its last value and LiveData
        // delivers it to the new observer, which resumes that step.
        if (viewModel.currentPosition == 0) {
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        }
    }

    /**
     * First phase of step 0: it marks the step Started, starts periodic messages, then reads ECU
     * versions after 2000 ms.
     */
    private fun startPeriodicMessage() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        homeViewModel.startPeriodicMessage()
        val countDownTimer =
            object : CountDownTimer(2000, 1000) {
                // Only onFinish matters; the 1000 ms ticks do nothing.
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    getVehicleEcusVersions()
                }
            }
        countDownTimer.start()
    }

    /**
     * Step 0 stays in Started while periodic messages stop. The VIN is requested 2000 ms later,
     * and step 0 passes once vinNumberData delivers a non-empty VIN or a VIN is entered manually.
     */
    private fun stopPeriodicMessages() {
        setTestProgress(viewModel.currentPosition, ProgressType.Started.toString())
        homeViewModel.stopPeriodicMessage()
        val countDownTimer =
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    fetchVin()
                }
            }
        countDownTimer.start()
    }

    /**
     * Retry resets the attempt counter and posts the current step again, so step 0 restarts from
     * periodic messages; Exit leaves for the download screen.
     */
    private fun retryDialog(statement: String) {
        alertDialog =
            context?.showAlertDialog(statement, { _, _ ->
                reTry = 0
                viewModel.stepNumber.postValue(viewModel.currentPosition)
                alertDialog?.dismiss()
                alertDialog = null
            }, "Retry", { _, _ ->
                viewModel.navigateToDownloadSoftware()
                alertDialog?.dismiss()
                alertDialog = null
            }, "Exit")
        alertDialog?.setCancelable(false)
    }

    /**
     * Copies the ECU versions from CanSignalSnapshot.fileVersionMap into the view model and checks
     * them. When any required value is missing it retries every 2000 ms. With reTry at 0, failures
     * raise it to 1, 2 and 3 and schedule another read each time, and the fourth failure shows the
     * retry dialog instead, giving four reads in all.
     */
    private fun getVehicleEcusVersions() {
        AppLogger.d(TAG, "sendOtaTriggerCalled")
        viewModel.bcmVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        viewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        viewModel.base_sw_version = "3.3.0"
        viewModel.mcuVersion = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        viewModel.bleVersion = CanSignalSnapshot.fileVersionMap["Ble_xplus_software_version"]

        val lastChar = viewModel.bmsVersion?.lastOrNull()
        AppLogger.d(TAG, "BMS_VERSION: $lastChar")

        // A BMS version whose last character is '0' is replaced by the value stored under the BCM
        // key.
        if (lastChar != null && lastChar == '0') viewModel.bmsVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]

        AppLogger.d(
            TAG,
            "BCM_VERSION: ${viewModel.bcmVersion}, " +
                "BMS_VERSION: ${viewModel.bmsVersion}," +
                "MCU_VERSION: ${viewModel.mcuVersion}, " +
                "SW_VERSION: ${viewModel.base_sw_version}, " +
                "BLE_VERSION: ${viewModel.bleVersion}",
        )
        val isVersionsValid =
            areVersionsValid(
                viewModel.bcmVersion,
                viewModel.bmsVersion,
                viewModel.mcuVersion,
                viewModel.base_sw_version!!,
                viewModel.bleVersion,
            )

        // Valid versions lead to the VIN-fetch phase, and step 0 stays open until a VIN arrives.
        if (isVersionsValid) {
            stopPeriodicMessages()
        } else {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            reTry++
            if (reTry == 4) {
                val msg = "Ecus Versions are coming as NULL"
                retryDialog(msg)
            } else {
                // The delayed retry runs in the fragment's lifecycleScope, so it is cancelled if
                // the fragment is destroyed first.
                lifecycleScope.launch {
                    delay(2000)
                    getVehicleEcusVersions()
                }
            }
        }
    }

    private fun fetchVin() {
        // The flag is set before the request so that the answer on vinNumberData is accepted.
        vinRequested = true
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle(true)
    }

    private fun initObserver() {
        observe(viewLifecycleOwner, viewModel.stepNumber) {
            if (it != null) {
                val stepNumber = it.toInt()
                // Indices that do not match currentPosition are ignored, so a stale or repeated
                // post cannot start a different step.
                if (stepNumber == viewModel.currentPosition) {
                    AppLogger.d(TAG, "stepNumber " + stepNumber)
                    // Indices outside 0 to 3 match no branch and do nothing.
                    when (stepNumber) {
                        0 -> startPeriodicMessage()

                        1 -> getOutDiagModeDialogBox()

                        2 -> sendOtaTrigger()

                        3 -> installButtonClicked()
                    }
                }
            }
        }

        observe(viewLifecycleOwner, vehicleViewModel.vinNumberData) {
            // The flag is cleared on the first accepted value, so each fetchVin consumes exactly
            // one result.
            if (vinRequested.not()) return@observe
            vinRequested = false
            // A null or empty VIN sends the user to manual input, and the typed value comes back
            // through observeDialog.
            if (it.isNullOrEmpty().not()) {
                AppLogger.d(TAG, "VinNumber $it")
                homeViewModel.saveVinInfo(it ?: "")
                viewModel.setVehicleVin(it ?: "")
                setData("Pass", viewModel.currentPosition, ProgressType.Completed)
            } else {
                Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                viewModel.navigateToManualInput("VehicleVin")
            }
        }

        observe(viewLifecycleOwner, viewModel.showLoader) {
            if (it == true) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }

        // A successful trigger asks whether it was received on the scooter.
        observe(viewLifecycleOwner, softwareTriggerViewModel.getCurrSuccess()) {
            if (it == true) checkOtaTriggerDialog()
        }

        // A trigger error ends the flow through otaTriggerFailedDialog.
        observe(viewLifecycleOwner, softwareTriggerViewModel.getErrorStep()) {
            if (it == true) otaTriggerFailedDialog()
        }
    }

    /**
     * Step 1 has no vehicle check; pressing the button passes it and moves to step 2.
     */
    private fun getOutDiagModeDialogBox() {
        alertDialog =
            context?.showAlertDialog(
                "Please get out the diagnostic Mode by long pressing the Play/Pause Mode & Click on OK to trigger the latest software",
                { dialog, _ ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    dialog.dismiss()
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.yes),
            )
        alertDialog?.setCancelable(false)
    }

    /**
     * BCM, BMS, MCU and BLE only need to be non-null, while the base software version must also be
     * non-empty; for example, a BCM of "" passes but a base version of "" fails.
     */
    private fun areVersionsValid(
        bcm: String?,
        bms: String?,
        mcu: String?,
        base_sw_vr: String?,
        ble: String?,
    ): Boolean =
        (
            bcm != null &&
                bms != null &&
                mcu != null
                && base_sw_vr.isNullOrEmpty().not()
                && ble != null
        )

    /**
     * Step 2 sends the trigger with the versions gathered in step 0. If vehicleVin or
     * base_sw_version is null, nothing is sent and the step stays Started with no further
     * progress.
     */
    private fun sendOtaTrigger() {
        AppLogger.d(
            TAG,
            "BCM_VERSION: ${viewModel.bcmVersion}, " +
                "BMS_VERSION: ${viewModel.bmsVersion}," +
                "MCU_VERSION: ${viewModel.mcuVersion}, " +
                "SW_VERSION: ${viewModel.base_sw_version}, " +
                "BLE_VERSION: ${viewModel.bleVersion}",
        )
        setTestProgress( viewModel.currentPosition, ProgressType.Started.toString())
        viewModel.vehicleVin?.let { vin ->
            viewModel.base_sw_version?.let { baseSwVr ->
                softwareTriggerViewModel.sendOtaTriggerMoveOs3(
                    vin = vin,
                    base_sw_version = baseSwVr,
                    bcmVersion = viewModel.bcmVersion.toString(),
                    bmsVersion = viewModel.bmsVersion.toString(),
                    mcuVersion = viewModel.mcuVersion.toString(),
                    bleVersion = viewModel.bleVersion.toString(),
                    is_auto_download = true,
                    is_auto_install = true,
                )
            }
        }
    }

    /**
     * Yes passes step 2; No opens the service-resolution prompt, where the user can continue or
     * exit.
     */
    private fun checkOtaTriggerDialog() {
        alertDialog =
            context?.showAlertDialog(
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.trigger_received),
                { _, _ ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.yes),
                { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.str_no),
            )
        alertDialog?.setCancelable(false)
    }

    /**
     * The only button records Fail for the current step, marks it Completed and leaves for the
     * download screen without advancing.
     */
    private fun otaTriggerFailedDialog() {
        alertDialog =
            context?.showAlertDialog(
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.incompatible_sw_version),
                { _, _ ->
                    viewModel.setTestStatus("Fail")
                    // setTestStatus runs first because setTestProgress copies viewModel.status
                    // into the step.
                    setTestProgress( viewModel.currentPosition, ProgressType.Completed.toString())
                    viewModel.navigateToDownloadSoftware()
                    alertDialog?.dismiss()
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.yes),
            )
        alertDialog?.setCancelable(false)
    }

    /**
     * Step 3 asks whether install was pressed; Yes passes it, which completes the flow, and No
     * opens the service-resolution prompt.
     */
    private fun installButtonClicked() {
        setTestProgress( viewModel.currentPosition, ProgressType.Started.toString())
        alertDialog =
            context?.showAlertDialog(
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.install_clicked),
                { _, _ ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.yes),
                { dialog, _ ->
                    dialog.dismiss()
                    showPersistentPopUp()
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.str_no),
            )
        alertDialog?.setCancelable(false)
    }

    /**
     * Continue passes the current step even though the user first answered No; Exit marks it
     * failed and offers the exit report.
     */
    private fun showPersistentPopUp() {
        alertDialog =
            context?.showAlertDialog(
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.str_service_resolution),
                { _, _ ->
                    setData("Pass", viewModel.currentPosition, ProgressType.Completed)
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.str_continue),
                { _, _ ->
                    alertDialog?.dismiss()
                    exitFlow()
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.exit_flow),
            )
        alertDialog?.setCancelable(false)
    }

    private fun exitFlow() {
        // The failure is written directly into the step without calling setData, so
        // currentPosition does not advance and no later step starts.
        viewModel.stepList[viewModel.currentPosition].status = "Fail"
        viewModel.stepList[viewModel.currentPosition].progress = ProgressType.Completed.toString()
        adapter.notifyItemChanged(viewModel.currentPosition)
        showPopupForExit()
    }

    private fun showPopupForExit() {
        alertDialog =
            context?.showAlertDialog(
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.proceed_to_manual_vcu_replacement),
                { dialog, _ ->
                    dialog.dismiss()
                    // The loader stays visible until the view model clears showLoader or
                    // navigation leaves this screen.
                    viewModel.showLoader.postValue(true)
                    // Without a VIN there is nothing to report, so only navigation happens;
                    // otherwise an exit report is sent.
                    if (viewModel.vehicleVin == null) {
                        viewModel.navigateToDownloadSoftware()
                    } else {
                        context?.let { ctx ->
                            viewModel.sendReportToBackend(ctx, isExitFlow = true)
                        }
                    }
                    alertDialog = null
                },
                getString(com.brasanix.mfg.diagnostic.presentation.R.string.yes),
            )
        alertDialog?.setMessage(context?.getString(com.brasanix.mfg.diagnostic.presentation.R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)
    }

    private fun initAdapter() {
        // The list is seeded only on a fresh run; when the fragment is recreated, the filled
        // shared list is shown as it is.
        if (viewModel.currentPosition == 0 && viewModel.stepList.size == 0) {
            viewModel.initialListForS1XPlus.forEach {
                // Each entry is copied into a new ReplacementStep, so status changes do not alter
                // the objects in initialListForS1XPlus.
                viewModel.stepList.add(ReplacementStep(it.stepNumber, it.stepName, it.status, it.progress))
            }
        }
        adapter = OtaTriggerAdapter(viewModel.stepList)
        binding.rvStepList.adapter = adapter
    }

    /**
     * Marks the step at position and advances. With four steps, position 2 becomes 3 and 3 is
     * posted; position 3 becomes 4 and the submit button is enabled instead of posting.
     */
    fun setData( testStatus: String , position: Int, ProgressState : ProgressType) {
        viewModel.setTestStatus(testStatus)
        setTestProgress( position, ProgressState.toString())
        AppLogger.d(TAG, "CHECK TEST STATUS $position $testStatus")
        // The comparison uses currentPosition, not position, so the move forward is always from
        // the current step.
        if (viewModel.currentPosition < (viewModel.stepList.size - 1)) {
            viewModel.currentPosition += 1
            viewModel.stepNumber.postValue(viewModel.currentPosition)
        } else {
            viewModel.currentPosition += 1
            autoTestComplete()
        }
    }

    private fun autoTestComplete() {
        // Makes the submit button usable once no steps remain.
        binding.btnSubmit.isClickable = true
        context?.let { ctx ->
            binding.btnSubmit.background = AppCompatResources.getDrawable(ctx, R.drawable.ic_enable_button)
            binding.btnSubmit.setTextColor(resources.getColorStateList(R.color.white, null))
            binding.btnSubmit.isEnabled = true
        }
    }

    /**
     * Copies viewModel.status into the step, sets its progress and redraws that row; any
     * exception, such as a position past the end of the list, is logged and not thrown.
     */
    private fun setTestProgress(position: Int, progress: String) {
        try {
            AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
            viewModel.stepList[position].status = viewModel.status
            viewModel.stepList[position].progress = progress
            adapter.notifyItemChanged(position)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", e)
        }
    }

    override fun getDataBinding(): FragmentOtaTriggerBinding = FragmentOtaTriggerBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewmodelotatrigger = viewModel
    }

    override fun initDrawerCallaBack() {
        drawerCallback = activity as DrawerCallback
        binding.appHeader.drawerCallback = drawerCallback
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
        //not used
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    /**
     * The header shows the TCP connection state; a disconnect stops the home countdown timer and
     * any other state starts it.
     */
    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) {
            homeViewModel.stopCountDownTimer()
        } else {
            homeViewModel.startCountDownTimer()
        }
    }

    companion object {
        private val TAG = OtaTriggerMoveOS3Fragment::class.java.simpleName
    }
}
