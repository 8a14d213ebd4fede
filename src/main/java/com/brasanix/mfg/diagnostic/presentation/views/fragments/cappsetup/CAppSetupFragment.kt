/*
 * Runs a fixed sequence of vehicle setup checks, shows each one's progress in a step list and then
 * lets the user submit a report. The shared CAppSetupViewModel holds the sequence state:
 * currentPosition, stepList, retryCounter, vehicleVin and overallStatus. Posting currentPosition
 * to stepNumber starts that step, and its result arrives through a LiveData observer that calls
 * setTestData, which records the result and posts the next position. Failures go through retry or
 * reboot dialogs limited by retryCounter and end in showPersistentPopUp, where the user either
 * fails the step and continues or exits the flow. The Bluetooth step chains enablement, a location
 * permission, a 30-second LE scan and a comparison against a cloud-side ID.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCappSetupBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStep
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger

import kotlin.math.abs

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CAppSetupFragment : BaseFragment<FragmentCappSetupBinding>() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so currentPosition, stepList and
     * retry state survive leaving and re-entering this fragment; the other three view models are
     * scoped to the fragment.
     */
    private val cAppSetupViewModel: CAppSetupViewModel by sharedViewModel()
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Set in initAdapter during onViewCreated; setTestProgress wraps its use in a catch.
     */
    private lateinit var adapter: CAppSetupAdapter
    var drawerCallback: DrawerCallback? = null
    /**
     * Filled each time the Bluetooth step runs and reused when the scan starts, when it stops and
     * in onDestroy; it stays null if no adapter was found or the step has not run.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null

    override fun getDataBinding(): FragmentCappSetupBinding {
        return FragmentCappSetupBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Sent with the enable-Bluetooth request; onActivityResult does not compare against it.
         */
        private const val REQUEST_ENABLE_BT = 1
        private const val REQUEST_CODE_ASK_PERMISSIONS = 2
        private val TAG = CAppSetupFragment::class.simpleName.toString()
        /**
         * Length of one LE scan in milliseconds (30 seconds); the one-second interval only drives
         * onTick, which does nothing.
         */
        private const val BLUETOOTH_SCAN_TIMER = 30000L
        private const val BLUETOOTH_SCAN_TIMER_INTERVAL = 1000L
    }

    override fun onBindView() {
        binding.viewmodel = cAppSetupViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered here with the fragment as owner, so each is added once per
        // fragment instance rather than once per created view.
        initObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before a step handler calls setTestProgress. observeDialog's
        // LiveData delivers only once the view is started, so startSetup still sees a VIN returned
        // from manual input before observeDialog clears it.
        initAdapter()
        initListener()
        observeDialog()
        startSetup()
    }

    private fun startSetup() {
        // Re-posting the current position runs the current step again whenever the view is
        // created, except on return from manual VIN input with a VIN entered.
        if (findNavController().currentBackStackEntry?.savedStateHandle?.get<String>("VehicleVin") == null) {
            cAppSetupViewModel.stepNumber.postValue(cAppSetupViewModel.currentPosition)
        }
    }

    private fun initAdapter() {
        // Only a run at position 0 resets the view model's initial data; re-entering mid-sequence
        // keeps the progress already made.
        if(cAppSetupViewModel.currentPosition==0){
        cAppSetupViewModel.initInitialData()
        }
        // Rows are copied from taskList only when stepList is empty, so re-creating the view at
        // position 0 does not append a second set.
        if(cAppSetupViewModel.currentPosition==0 && cAppSetupViewModel.stepList.size==0) {
            cAppSetupViewModel.taskList.forEach {
                cAppSetupViewModel.stepList.add(ReplacementStep(it.stepNumber,it.stepName,it.status,it.progress))
            }
        }
        // The adapter is built on the view model's own list, so setTestProgress changes rows in
        // place and only notifies the changed position.
        adapter = CAppSetupAdapter(cAppSetupViewModel.stepList)
        binding.rvStepList.adapter = adapter
    }

    private fun initListener() {
        binding.btnSubmit.setOnClickListener {
            // Submit acts only when the sequence sits on its last index; with five rows that is
            // position 4, which setTestData never moves past.
            if (cAppSetupViewModel.currentPosition == cAppSetupViewModel.stepList.size - 1) {

                context?.let {
                    binding.btnSubmit.apply {
                        background =
                            AppCompatResources.getDrawable(it, R.drawable.ic_enable_button)
                        setTextColor(resources.getColorStateList(R.color.white, null))
                        isEnabled = true
                    }
                }

                // The loader is shown before the report is sent; this fragment hides it only
                // through the showLoader observer.
                cAppSetupViewModel.overallStatus = "Pass"
                cAppSetupViewModel.showLoader.postValue(true)
                cAppSetupViewModel.sendReportToBackend(requireContext())

            } else {
                Toast.makeText(
                    context, getString(R.string.please_complete_all_steps), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun initObserver() {
        // Dispatches a step by index. A value that no longer matches currentPosition is ignored,
        // and indices other than 0 to 4 run nothing.
        observe(this, cAppSetupViewModel.stepNumber) {
            it?.let {
                if (it == cAppSetupViewModel.currentPosition) {
                    AppLogger.d(TAG, "stepNumber $it")
                    when (it) {
                        0 -> fetchSom()
                        1 -> getVehicleCloudConnectivity()
                        2 -> whiteListPhoneNumber()
                        3 -> checkAndCorrectBT()
                        4 -> otaStatusCheck()
                    }
                }
            }
        }

        // A non-empty VIN from the vehicle continues step 1 directly; null or empty sends the user
        // to manual input, whose answer comes back through observeDialog under the key VehicleVin.
        observe(this, vehicleViewModel.vinNumberData) {
            if (!it.isNullOrEmpty()) {
                saveVinAndCheckCloudConnectivity(it)
            } else {
                Toast.makeText(
                    context, getString(R.string.unable_to_fetch_vin), Toast.LENGTH_SHORT
                ).show()
                cAppSetupViewModel.navigateToManualInput("VehicleVin")
            }
        }

        observe(this, cAppSetupViewModel.vehicleCloudConnectivity) { isConnected ->
            AppLogger.d(TAG, "Connection Status$isConnected")
            // Comparing with true treats a null value as a failure.
            if (isConnected == true) {
                setTestData(
                    "Pass",
                    cAppSetupViewModel.currentPosition,
                    ProgressType.Completed
                )
            } else {
                // retryCounter allows two retry dialogs: at 0 and 1 it is bumped and the dialog
                // shown, at 2 the failure popup appears. The counter is shared by all steps and
                // reset to 0 in setTestData.
                if (cAppSetupViewModel.retryCounter < 2) {
                    cAppSetupViewModel.retryCounter += 1
                    retryDialogForCloudConnectivity()
                } else {
                    showPersistentPopUp()
                }
            }
        }

        observe(this, cAppSetupViewModel.showLoader) {
            if (it == true) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
        }

        // The somGrpcResult step has no retry path: anything but true goes straight to the failure
        // popup.
        observe(this, cAppSetupViewModel.somGrpcResult) {
            if (it == true) {
                setTestData(
                    "Pass",
                    cAppSetupViewModel.currentPosition,
                    ProgressType.Completed
                )
            } else {
                showPersistentPopUp()
            }
        }

        // Fires after initBmsHardReset, started from the cloud-connectivity retry or the Bluetooth
        // reboot dialog; on true the flow leaves for passcode scanning instead of resuming a step
        // here.
        observe(this, securityViewModel.vehicleTypeSetUpDoneData) {
            if (it != null && it) {
                AppLogger.d(TAG, "Vehicle reset Done")
                cAppSetupViewModel.navigateToScanPasscode()
            }
        }

        observe(this, cAppSetupViewModel.whitelistPhoneLiveData) {
            if (it == true) {
                setTestData(
                    "Pass",
                    cAppSetupViewModel.currentPosition,
                    ProgressType.Completed
                )
            } else {
                // Same two-retry rule as the cloud check; here a retry runs whiteListPhoneNumber
                // again directly.
                if (cAppSetupViewModel.retryCounter < 2) {
                    cAppSetupViewModel.retryCounter += 1
                    retryDialogForWhitelistPhone()
                } else {
                    showPersistentPopUp()
                }
            }
        }

        // Arrives after the scan ends and getBTIdFromCloud answers. A null or empty cloud ID
        // becomes an empty string, which can never equal a non-empty vehicle ID and so ends in
        // mismatch handling; an empty vehicle ID offers a rescan instead.
        observe(this, cAppSetupViewModel.bluetoothIdLiveData) {
            val cloudBluetoothId = if (!it.isNullOrEmpty()) it else ""
            val vehicleBluetoothId = cAppSetupViewModel.getNearestBluetoothDeviceId()

            if (vehicleBluetoothId.isNullOrEmpty()) {
                rescanDialog()
            } else {
                AppLogger.d(
                    TAG,
                    "VehicleBluetoothId : $vehicleBluetoothId  CloudBluetoothId : $cloudBluetoothId"
                )
                if (cloudBluetoothId == vehicleBluetoothId) {
                    setTestData(
                        "Pass",
                        cAppSetupViewModel.currentPosition,
                        ProgressType.Completed
                    )
                } else {
                    bluetoothMismatchHandling(vehicleBluetoothId, cloudBluetoothId)
                }
            }
        }
    }

    private fun observeDialog() {
        // The back-stack entry's saved state carries the VIN entered on the manual input screen.
        val navBackStack = findNavController().currentBackStackEntry
        navBackStack?.savedStateHandle?.getLiveData<String>(
            "VehicleVin"
        )?.observe(viewLifecycleOwner) { result ->
            AppLogger.d(TAG, "VEHICLE_VIN$result")
            // Null marks a result already consumed; resetting the key to null after reading stops
            // the same VIN from being handled twice and lets startSetup post steps again on later
            // view creations.
            if (result == null) return@observe
            navBackStack.savedStateHandle.set<String>("VehicleVin", null)
            saveVinAndCheckCloudConnectivity(result)
        }
    }

    private fun fetchSom() {
        // Each step handler marks its row Started before starting the work whose observer later
        // finishes the step.
        setTestProgress(cAppSetupViewModel.currentPosition, ProgressType.Started.toString())
        cAppSetupViewModel.updateSomByGrpc()
    }

    private fun getVehicleCloudConnectivity() {
        setTestProgress(cAppSetupViewModel.currentPosition, ProgressType.Started.toString())
        // initUdsListener is called before fetchVinFromVehicle; the VIN comes back through
        // vinNumberData.
        vehicleViewModel.initUdsListener()
        vehicleViewModel.fetchVinFromVehicle()
    }

    /**
     * Shared by the automatic and manual VIN paths. The VIN is kept in the view model, where
     * showPopupForExit checks it before reporting, and it is saved through homeViewModel before
     * the cloud check starts.
     */
    private fun saveVinAndCheckCloudConnectivity(vin: String) {
        cAppSetupViewModel.vehicleVin = vin
        homeViewModel.saveVinInfo(vin)
        cAppSetupViewModel.getVehicleCloudConnectivity(vin)
    }

    private fun retryDialogForCloudConnectivity() {
        // Retry here starts initBmsHardReset rather than repeating the check; its completion is
        // handled by the vehicleTypeSetUpDoneData observer. Continue goes to the failure popup.
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_retry_cloud_connectivity_check),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                securityViewModel.initBmsHardReset()
            },
            getString(R.string.str_retry),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                showPersistentPopUp()
            },
            getString(R.string.str_continue)
        )
        // Not cancelable, so back or an outside tap cannot close it without a choice.
        alertDialog?.setCancelable(false)
    }

    private fun retryDialogForWhitelistPhone() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_retry_whitelist_phone),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                whiteListPhoneNumber()
            },
            getString(R.string.str_retry),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                showPersistentPopUp()
            },
            getString(R.string.str_continue)
        )
        alertDialog?.setCancelable(false)
    }

    private fun whiteListPhoneNumber() {
        setTestProgress(cAppSetupViewModel.currentPosition, ProgressType.Started.toString())
        cAppSetupViewModel.whitelistPhoneNumber()
    }

    private fun checkAndCorrectBT() {
        setTestProgress(cAppSetupViewModel.currentPosition, ProgressType.Started.toString())
        // A null manager or adapter is treated as a device without Bluetooth, and the step fails
        // through the popup.
        val bluetoothManager: BluetoothManager? =
            context?.let { ContextCompat.getSystemService(it, BluetoothManager::class.java) }
        bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter == null) {
            Toast.makeText(
                context, getString(R.string.device_does_not_support_bluetooth), Toast.LENGTH_LONG
            ).show()
            showPersistentPopUp()
        } else {
            checkBluetoothState()
        }
    }

    private fun checkBluetoothState() {
        if (bluetoothAdapter?.isEnabled == false) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The user's answer comes back through onActivityResult.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        } else {
            checkLocationAccess()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its code, runs the state check again: once Bluetooth is on it
        // moves to location access, otherwise the enable request is shown again.
        checkBluetoothState()
    }

    private fun checkLocationAccess() {
        // Fine location must be granted before scanning; a grant re-enters this method through
        // onRequestPermissionsResult and moves on to the scan prompt.
        if (!(context != null && ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_ASK_PERMISSIONS
            )
        } else {
            showAlertDialogForBluetoothScan()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted permission re-checks access. A denial goes to the failure popup.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            checkLocationAccess()
        } else {
            showPersistentPopUp()
        }
    }

    /**
     * The scan starts only after the user confirms this single-button dialog.
     */
    private fun showAlertDialogForBluetoothScan() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_bluetooth_scan_alert),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                getBluetoothDevicesList()
            },
            getString(R.string.str_ok)
        )
        alertDialog?.setCancelable(false)
    }

    private fun getBluetoothDevicesList() {
        // The scan and the timer start together, so the scan lasts BLUETOOTH_SCAN_TIMER until the
        // timer's onFinish stops it.
        bluetoothAdapter?.bluetoothLeScanner?.startScan(leScanCallback)
        timer.start()
    }

    private val leScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val address = result.device?.address
            // Results without an address are skipped.
            if (address?.isEmpty() == false) {
                // Only results with an RSSI within ±50 are kept; for example -42 is stored and -67
                // is dropped. The map is keyed by RSSI, so a later device with the same value
                // replaces the earlier address.
                if (abs(result.rssi) <= 50) {
                    cAppSetupViewModel.bluetoothDevicesList[result.rssi] = address
                }
                AppLogger.d(
                    TAG,
                    "device : ${result.device.name}, address : $address, rssi : ${result.rssi}"
                )
            }
        }
    }

    private val timer: CountDownTimer = object : CountDownTimer(
        BLUETOOTH_SCAN_TIMER, BLUETOOTH_SCAN_TIMER_INTERVAL
    ) {
        override fun onTick(millisUntilFinished: Long) {
            /* NA */
        }

        // Cancelled in onDestroy, so this runs only while the fragment is alive.
        override fun onFinish() {
            stopBluetoothScanAndGetBTIdFromCloud()
        }
    }

    /**
     * The scan is stopped before the cloud is asked for the vehicle's Bluetooth ID; the answer
     * arrives in bluetoothIdLiveData.
     */
    private fun stopBluetoothScanAndGetBTIdFromCloud() {
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(leScanCallback)
        AppLogger.d(TAG, "bluetoothDeviceList : ${cAppSetupViewModel.bluetoothDevicesList}")
        cAppSetupViewModel.getBTIdFromCloud()
    }

    /**
     * Rescan runs the whole Bluetooth step again, including the enable and permission checks; Exit
     * goes to the failure popup.
     */
    private fun rescanDialog() {
        alertDialog = context?.showAlertDialog(getString(R.string.no_device_found_do_you_want_to_rescan),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                checkAndCorrectBT()
            },
            getString(R.string.str_rescan),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                showPersistentPopUp()
            },
            getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    private fun bluetoothMismatchHandling(
        vehicleBluetoothId: String,
        cloudBluetoothId: String
    ) {
        // Only one reboot is offered: with retryCounter at 0 a hard reset is proposed, and any
        // later mismatch shows both IDs, then the failure popup.
        if (cAppSetupViewModel.retryCounter < 1) {
            cAppSetupViewModel.retryCounter += 1
            showRebootDialog()
        } else {
            showBtMismatchOnRebootDialog(vehicleBluetoothId, cloudBluetoothId)
        }
    }

    private fun showRebootDialog() {
        alertDialog = context?.showAlertDialog(getString(R.string.bluetooth_mismatch_reboot),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                // The reboot goes through initBmsHardReset, whose completion leads to passcode
                // scanning through the vehicleTypeSetUpDoneData observer.
                securityViewModel.initBmsHardReset()
            },
            getString(R.string.str_ok)
        )
        alertDialog?.setCancelable(false)
    }

    private fun showBtMismatchOnRebootDialog(vehicleBluetoothId: String, cloudBluetoothId: String) {
        // Both IDs are added to the resolution text so they can be compared on screen.
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_bluetooth_id_resolution) + "\n\n" + "Vehicle BT Id : $vehicleBluetoothId" + "\n\n" + "Cloud BT Id : $cloudBluetoothId",
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                showPersistentPopUp()
            },
            getString(R.string.str_ok)
        )
        alertDialog?.setCancelable(false)
    }

    private fun otaStatusCheck() {
        // checkOtaStatus answers at once; either result completes the step, and Fail is recorded
        // without any popup.
        if (cAppSetupViewModel.checkOtaStatus()) {
            setTestData(
                "Pass",
                cAppSetupViewModel.currentPosition,
                ProgressType.Completed
            )
        } else {
            setTestData(
                "Fail",
                cAppSetupViewModel.currentPosition,
                ProgressType.Completed
            )
        }
    }

    /**
     * Shared completion path for every step. retryCounter is reset first so the next step starts
     * with a full retry budget. If another row exists, currentPosition advances and is posted to
     * stepNumber, which runs that step; for example, with five rows, finishing position 2 posts 3,
     * while finishing position 4 calls autoTestComplete instead.
     */
    private fun setTestData(testStatus: String, position: Int, progressState: ProgressType) {
        cAppSetupViewModel.retryCounter = 0
        // setTestStatus runs before setTestProgress, which copies cAppSetupViewModel.status onto
        // the row.
        cAppSetupViewModel.setTestStatus(testStatus)
        setTestProgress(position, progressState.toString())
        AppLogger.d(TAG, "CHECK TEST STATUS $position $testStatus")
        if (cAppSetupViewModel.currentPosition < cAppSetupViewModel.stepList.size - 1) {
            cAppSetupViewModel.currentPosition += 1
            cAppSetupViewModel.stepNumber.postValue(cAppSetupViewModel.currentPosition)
        } else {
            autoTestComplete()
        }
    }

    private fun setTestProgress(position: Int, progress: String) {
        // Errors such as an out-of-range position or an adapter not yet set are logged and
        // swallowed, so a progress update does not stop the sequence.
        try {
            AppLogger.e(TAG, "setTestProgress at pos $position with progress $progress")
            cAppSetupViewModel.stepList[position].status = cAppSetupViewModel.status
            cAppSetupViewModel.stepList[position].progress = progress
            adapter.notifyItemChanged(position)
        } catch (e: Exception) {
            AppLogger.e(TAG, "Exception while setting adapter progress", e)
        }
    }

    private fun autoTestComplete() {
        // Called once the last step finishes; applies the same enabled look and state that the
        // Submit click handler applies.
        binding.btnSubmit.isClickable = true
        context?.let {
            binding.btnSubmit.apply {
                background = AppCompatResources.getDrawable(it, R.drawable.ic_enable_button)
                setTextColor(resources.getColorStateList(R.color.white, null))
                isEnabled = true
            }
        }
    }

    private fun showPersistentPopUp() {
        // Continue records the step as Fail through setTestData and moves on; Exit marks the
        // current row failed and offers the exit dialog.
        alertDialog = context?.showAlertDialog(getString(R.string.str_service_resolution),
            { _: DialogInterface?, _: Int ->
                setTestData(
                    "Fail",
                    cAppSetupViewModel.currentPosition,
                    ProgressType.Completed
                )
            },
            getString(R.string.str_continue),
            { _: DialogInterface?, _: Int ->
                alertDialog?.dismiss()
                exitFlow()
            },
            getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    private fun exitFlow() {
        // Writes the row directly rather than through setTestData, so currentPosition does not
        // advance and no next step is posted.
        cAppSetupViewModel.stepList[cAppSetupViewModel.currentPosition].status =
            "Fail"
        cAppSetupViewModel.stepList[cAppSetupViewModel.currentPosition].progress =
            ProgressType.Completed.toString()
        adapter.notifyItemChanged(cAppSetupViewModel.currentPosition)
        showPopupForExit()
    }

    private fun showPopupForExit() {
        alertDialog = context?.showAlertDialog(getString(R.string.proceed_to_manual_vcu_replacement),
            { dialog, _ ->
                dialog.dismiss()
                // The gRPC service is stopped before reporting. A report is sent only when a VIN
                // was obtained; without one the user is told and navigation goes straight to
                // software download.
                GrpcService.stopService(requireContext())
                cAppSetupViewModel.showLoader.postValue(true)
                cAppSetupViewModel.overallStatus = "Fail"
                if (cAppSetupViewModel.vehicleVin != null) {
                    cAppSetupViewModel.sendReportToBackend(requireContext())
                } else {
                    cAppSetupViewModel.showLoader.postValue(false)
                    Toast.makeText(
                        context,
                        getString(R.string.report_sent_failed_as_no_vin_found),
                        Toast.LENGTH_SHORT
                    ).show()
                    cAppSetupViewModel.navigateToDownloadSoftware()
                }
                alertDialog = null
            },
            getString(R.string.ok)
        )
        alertDialog?.setMessage(context?.getString(R.string.proceed_to_manual_vcu_replacement))
        alertDialog?.setCancelable(false)
    }

    override fun initDrawerCallaBack() {
        // The host activity must implement DrawerCallback; the cast throws ClassCastException
        // otherwise.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onNetworkAvailable() {
        /* NA */
    }

    override fun onNetworkLost() {
        /* NA */
    }

    /**
     * Both server-state callbacks update the same header status.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the scan and cancelling the timer keeps onFinish from requesting a cloud ID
        // after the fragment is destroyed; both calls do nothing harmful if the Bluetooth step
        // never ran.
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(leScanCallback)
        timer.cancel()
    }

    fun onBackPressed() {
        // Back handling is left entirely to the shared view model.
        cAppSetupViewModel.onBackPressed()
    }
}
