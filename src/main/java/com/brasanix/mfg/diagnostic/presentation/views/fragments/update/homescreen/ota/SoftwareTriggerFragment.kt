/*
 * Drives a step-by-step OTA trigger screen where a list of steps is shown and each step advances
 * when SoftwareTriggerViewModel reports success. The view model's stepCount is the main driver:
 * each new count appends a row to sendData, marks it active and starts that step's work. At step 0
 * that work is an AdbConnector whose health-check callback reports success; at step 1 it is a
 * request for the MCU pin type, whose arrival calls sendOtaTrigger to gather version values and
 * send the trigger. Success and failure signals update the active row and append timestamped
 * entries to notes, which are sent with the typed comments when the process is ended or cancelled
 * after step 1. QR results arrive through a broadcast receiver registered per scan and are passed
 * to the view model according to their scan type.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbShellExecutor
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareTrigger1Binding
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.otatrigger.OtaTriggerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsFragment
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoftwareTriggerFragment : BaseFragment<FragmentSoftwareTrigger1Binding>() {

    /**
     * The activity-scoped view models are shared with other screens through sharedViewModel, while
     * the passcode and trigger view models are scoped to this fragment.
     */
    private val viewModel: MainViewModel by sharedViewModel()
    private val otaTriggerViewModel: OtaTriggerViewModel by sharedViewModel()
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by viewModel()
    private var drawerCallback: DrawerCallback? = null
    /**
     * One row of the step list: step_name comes from gtm_list at the step's index, and the four
     * flags start false and are switched later by the fragment (active when the row is added,
     * success or failure from the view model signals, input_row for steps 2 to 4).
     */
    data class TriggerItems(
        val step_name: String,
        val active_item: MutableLiveData<Boolean>,
        val success: MutableLiveData<Boolean>,
        val failure: MutableLiveData<Boolean>,
        val input_row: MutableLiveData<Boolean>
    )
    /**
     * Row of the step currently running, replaced whenever a row is appended; the success, error
     * and step observers dereference it with !!, so those signals need a row to exist first.
     */
    private var active_item: TriggerItems? = null
    private var adbShellExecutor: AdbShellExecutor? = null
    private var errorDialog: AlertDialog? = null
    private lateinit var softwareTriggerAdapter: SoftwareTriggerAdapter
    private val linearLayoutManager by lazy { binding.stepsList.layoutManager as LinearLayoutManager }
    private lateinit var adbConnector: AdbConnector
    private lateinit var comments: String
    /**
     * Count of failed version reads in sendOtaTrigger; the fourth failure opens the exit pop-up
     * instead of scheduling another retry.
     */
    private var reTry: Int = 0
    /**
     * Set from the vinNo observer and read by sendOtaTrigger and the vsw observer, which throw if
     * they run before a VIN has arrived, since the property is lateinit.
     */
    private lateinit var vehicle_vin: String
    val PORT = 5555
    /**
     * Holds the last non-null value from mcuPinTypeLD and stays empty until one arrives.
     */
    private var mcu_pin_type: String = ""
    private val vsw = MutableLiveData<String>()
    /**
     * Timestamped log of the run, replaced with a new list at step 0 and sent together with the
     * typed comments by share_notes.
     */
    private val notes = MutableLiveData<MutableList<String>>()
    /**
     * Step names from the view model, assigned only while still empty and indexed by step count
     * when rows are appended.
     */
    private var gtm_list = listOf<String>()
    private val software_trigger_viewmodel by viewModel<SoftwareTriggerViewModel>()
    /**
     * Null when the fragment has no context at first access; callers compare it with true or
     * false, so null counts as neither.
     */
    private val isAnyCameraAvailable: Boolean? by lazy {
        context?.isAnyCameraAvailable()
    }
    private val qrCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The receiver unregisters itself on the first delivery, so each launchQrCodeScanner
            // call handles exactly one result; onDestroy covers the case where no result came.
            activity?.unregisterReceiver(this)
            intent?.let {
                val qrCodeDetails =
                    it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                onQrCodeScanned(qrCodeDetails)
            }
        }
    }


    /**
     * Rows backing SoftwareTriggerAdapter; it grows by one per new step and belongs to the
     * fragment instance, so a recreated view reuses it.
     */
    private val sendData = mutableListOf<TriggerItems>()

    private val adbConnectionListener = object : AdbConnectionListener {
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            // Wraps the raw code and text in AdbCommandsViewModel.AdbStatus and hands them to
            // onAdbStatusData.
            onAdbStatusData(AdbCommandsViewModel.AdbStatus(adbStatus, status))
        }

        override fun onHealthCheckDone() {
            // Posting to the UI thread keeps setCurrSuccess and the currSuccess observer it
            // triggers on the main thread; if the fragment is detached, activity is null and the
            // success is dropped.
            activity?.runOnUiThread {
                software_trigger_viewmodel.setCurrSuccess()
            }
        }
    }


    private fun initListeners() {

        binding.endProcess.setOnClickListener {
            hideKeyBoard()
            // After more than one step the notes are shared before leaving; at step 0 or 1 the
            // screen just goes back without sending notes.
            if (software_trigger_viewmodel.step_count.value!!.toInt() > 1) {
                share_notes(true)
            } else {
                software_trigger_viewmodel.onBackPressed()
            }
        }
        binding.cancelProcess.setOnClickListener {
            hideKeyBoard()
            exit_dialog()
        }

    }

    /**
     * Appends an ended or cancelled entry, reads the comment box, shows the progress bar and sends
     * both through sendNotes; notes must already hold a list, which happens at step 0.
     */
    private fun share_notes(status: Boolean) {
        if (status) {
            notes.value?.add(get_time() + " : OTA trigger process ended")
        } else {
            notes.value?.add(get_time() + " : OTA trigger process cancelled")
        }
        comments = binding.commentsEditText.text.toString()
        binding.progressBar.show()
        software_trigger_viewmodel.sendNotes(notes.value!!, comments)
    }

    private fun launchQrCodeScanner(scanType: Int) {
        if (isAnyCameraAvailable == true) {
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; it is
            // registered before launchQrCodeScan so that the scan result finds it in place.
            activity?.registerReceiver(
                qrCodeReceiver, IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"),
                Context.RECEIVER_NOT_EXPORTED
            )
            software_trigger_viewmodel.launchQrCodeScan(scanType)
        } else {
            Toast.makeText(
                context,
                getString(R.string.str_back_camera_not_available),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun enableViews() {
        if (isAnyCameraAvailable == false) {
        }
    }

    fun get_time(): String {

        // Gives local time in the default locale without a zone offset, formatted as
        // year-month-day, a literal T, then hours, minutes and seconds; a new formatter is built
        // on each call.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return formatter.format(Date())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setBottomNavVisibility(false)
        enableViews()
        initArguments()
        initListeners()
        initObservers()
        viewModel.initLoginType()
        AppLogger.d(TAG, software_trigger_viewmodel.step_count.value.toString())
        // A null step_count means a first start, so the steps, step size and VIN are loaded.
        // Otherwise the view is being recreated over an existing run, and the adapter is rebuilt
        // over the kept sendData rows instead of reloading.
        if (software_trigger_viewmodel.step_count.value == null) {
            software_trigger_viewmodel.loadStepsList()
            software_trigger_viewmodel.init_step_size()
            AppLogger.d(TAG, "gtm_list" + gtm_list)
            AppLogger.d(TAG, "send data" + sendData)
            software_trigger_viewmodel.readVinNo()
        } else {
            softwareTriggerAdapter = SoftwareTriggerAdapter(sendData, software_trigger_viewmodel)
            binding.stepsList.adapter = softwareTriggerAdapter
        }
    }

    private fun initArguments() {
        // The username, when present, is passed to MainActivity; the casts that follow assume the
        // host is MainActivity and would throw otherwise.
        arguments?.takeIf {
            it.containsKey("username")
        }?.getString("username")?.let { userName ->
            if (activity is MainActivity) {
                (activity as MainActivity).setUserName(userName)
            }
        }
        mScanPasscodeViewModel.setArguments(arguments)
        (activity as MainActivity).hideConnectMenu()
        (activity as MainActivity).enableNavigationDrawer()
    }
    fun onAdbStatusData(data: AdbCommandsViewModel.AdbStatus) {
        // Status 1000 clears vehicle data on the connector; every status, 1000 included, is logged
        // as "code --> text".
        if (data.adbConStatus == 1000) {
            AppLogger.i(AdbCommandsFragment.TAG, "${data.adbConStatus} --> ${data.status}}")
            adbConnector.cleanVehicleData()
        } else if (
            data.adbConStatus == 2000 ||
            data.adbConStatus == 3000 ||
            data.adbConStatus == 5000 ||
            data.adbConStatus == 6000 ||
            data.adbConStatus == 7000
        ) {
            AppLogger.i(AdbCommandsFragment.TAG, "${data.adbConStatus} --> ${data.status}}")
        } else {
            AppLogger.i(AdbCommandsFragment.TAG, "${data.adbConStatus} --> ${data.status}}")
        }
    }

    /**
     * Shares errorDialog with showErrorDialog: a call made while one is showing only dismisses it,
     * otherwise info is shown with an OK button that also goes back when close is true.
     */
    private fun showInfoDialog(info: String, close: Boolean = false) {
        if (errorDialog != null && errorDialog!!.isShowing) {
            errorDialog?.dismiss()
            errorDialog = null
        } else {
            context?.let { ctx ->
                errorDialog = ctx.showAlertDialog(info, { dialog, _ ->
                    if (close) {
                        software_trigger_viewmodel.onBackPressed()
                    }
                    dialog.dismiss()
                    errorDialog = null
                }, getString(R.string.str_ok))
            }
        }
    }

    private fun initObservers() {

        // True shows the passcode-fetch message, false the QR-verification message, and null shows
        // nothing.
        viewLifecycleOwner.observe(mScanPasscodeViewModel.invalidQr) {
            if (it != null) {
                if (it) {
                    val unableToFetchPassCodeStr =
                        getString(R.string.unable_to_fetch_passcode)
                    showErrorDialog(unableToFetchPassCodeStr)
                } else {
                    val qrFailurePassCodeStr =
                        getString(R.string.qr_verification_failure)
                    showErrorDialog(qrFailurePassCodeStr)
                }
            }
        }
        viewLifecycleOwner.observe(viewModel.serviceMode) {
            (activity as MainActivity).setAppMode(it == true)

        }
        // A scanned IP and port pair starts the gRPC service through connect.
        viewLifecycleOwner.observe(software_trigger_viewmodel.scannedIpPort) { ipPort ->
            ipPort?.let {
                connect(ipPort.first, ipPort.second)
            }
        }
        // Only the first emission that finds gtm_list empty sets the names and builds the adapter;
        // for example, a first list of 5 names is stored, and later lists are only logged. A null
        // list becomes empty and the adapter is still built. The stepCount observer calls
        // notifyItemChanged on this lateinit adapter, so the list must arrive before the first
        // step count.
        viewLifecycleOwner.observe(software_trigger_viewmodel.gtmList) { ls ->
            if (gtm_list.size < 1) {
                gtm_list = ls?.let { ls } ?: emptyList()
                softwareTriggerAdapter =
                    SoftwareTriggerAdapter(sendData, software_trigger_viewmodel)
                binding.stepsList.adapter = softwareTriggerAdapter
            }
            AppLogger.d(TAG, ls.toString())
        }
        // Each pin type emission calls sendOtaTrigger, which starts its own retry chain if version
        // values are missing.
        viewLifecycleOwner.observe(software_trigger_viewmodel.mcuPinTypeLD) { pin_type ->
            if (pin_type != null) {
                mcu_pin_type = pin_type
            }
            AppLogger.d(TAG, pin_type!!)
            sendOtaTrigger()
        }
        viewLifecycleOwner.observe(software_trigger_viewmodel.vinNo) { vin_no ->
            if (vin_no != null) {
                vehicle_vin = vin_no
            }
            AppLogger.d(TAG, vin_no!!)
        }
        viewLifecycleOwner.observe(software_trigger_viewmodel.stepCount) { step_count ->

            if (sendData.size <= step_count!!) {
                sendData.add(
                    TriggerItems(
                        gtm_list.get(step_count),
                        MutableLiveData<Boolean>(false),
                        MutableLiveData<Boolean>(false),
                        MutableLiveData<Boolean>(false),
                        MutableLiveData<Boolean>(false)
                    )
                )
                softwareTriggerAdapter.notifyItemChanged(step_count)
                active_item = sendData[step_count]
                binding.stepsList.scrollToPosition(step_count)
                active_item!!.active_item.value = true
            }

            // Step 0 resets notes and builds the AdbConnector against the current gRPC IP address
            // and PORT; its health-check callback is what completes step 0.
            if (step_count == 0) {
                AppLogger.d(TAG, "Starting health check")
                notes.value = mutableListOf()
                adbConnector = AdbConnector(
                    requireActivity(),
                    GrpcManager.ipAddress.toString(),
                    PORT,
                    adbConnectionListener
                )
                adbShellExecutor?.cleanVehicleData()
            } else if (step_count == 1) {
                // Step 1 waits for the MCU pin type; the mcuPinTypeLD observer then runs
                // sendOtaTrigger.
                software_trigger_viewmodel.getMcuPinType()
            } else if (step_count == 2) {
                // Steps 2 to 4 only reveal the row's input area; nothing in this observer advances
                // them.
                active_item!!.input_row.value = true
            } else if (step_count == 3) {
                active_item!!.input_row.value = true
            } else if (step_count == 4) {
                active_item!!.input_row.value = true
            }
        }
        // A true value marks the active row done, logs it and asks the view model for the next
        // step, which the stepCount observer then handles.
        viewLifecycleOwner.observe(software_trigger_viewmodel.currSuccess) {
            if (it != null && it) {
                active_item!!.success.value = true
                notes.value?.add(get_time() + " : Completed " + active_item!!.step_name)
                software_trigger_viewmodel.increment_step()
            }
        }
        // A failure keeps the current step: the row is flagged as failed and noted, and the step
        // count is not incremented.
        viewLifecycleOwner.observe(software_trigger_viewmodel.errorStep) {
            if (it != null && it) {
                showErrorDialog("Incompatible scooter version for OTA Trigger")
                if (active_item!!.step_name.contains("Health check")) {

                }
                active_item!!.failure.value = true
                notes.value!!.add(get_time() + ": Process failed at " + active_item!!.step_name)
            }
        }
        // When vsw holds a value, the trigger is sent with the stored VIN and pin type; a false
        // return shows the incompatible-version dialog, whose OK button leaves the screen.
        viewLifecycleOwner.observe(vsw) {
            if (it != null) {
                var vsw = it
                AppLogger.d(TAG, "Vehicle software version " + vsw)
                val sendTrigger =
                    software_trigger_viewmodel.sendOtaTrigger(vehicle_vin, mcu_pin_type)
                if (!sendTrigger) {
                    showIncompatibleVehicleVersionTye()
                }
            }
        }
        viewLifecycleOwner.observe(software_trigger_viewmodel.passcode) {
        }

    }

    /**
     * The dialog is not cancelable, so the only way out is OK, which also goes back through the
     * view model.
     */
    private fun showIncompatibleVehicleVersionTye() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.incompatible_version), { dialog, _ ->
                    dialog.dismiss()
                    alertDialog = null
                    software_trigger_viewmodel.onBackPressed()

                }, getString(R.string.ok)
            )
        }
        alertDialog?.setCancelable(false)

    }

    /**
     * Works the same way as showInfoDialog, with no back navigation on OK.
     */
    private fun showErrorDialog(info: String) {
        if (errorDialog != null && errorDialog!!.isShowing) {
            errorDialog?.dismiss()
            errorDialog = null
        } else {
            context?.let { ctx ->
                errorDialog = ctx.showAlertDialog(info, { dialog, _ ->
                    dialog.dismiss()
                    errorDialog = null
                }, getString(R.string.str_ok))
            }
        }
    }

    companion object{
        val TAG = SoftwareTriggerFragment::class.java.simpleName.toString()
    }

    /**
     * Null or blank results are forwarded unchanged so the view model can handle the empty case.
     * Otherwise, scan type 1000 forwards the details, scan type 4000 requests the passcode for the
     * raw value, and any other type is ignored.
     */
    private fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?) {
        if (qrCodeDetails == null || qrCodeDetails.rawValue.isNullOrBlank()) {
            software_trigger_viewmodel.onQrCodeScanned(qrCodeDetails)
            return
        }
        if (qrCodeDetails.scanType == 1000) {
            software_trigger_viewmodel.onQrCodeScanned(qrCodeDetails)
        } else if (qrCodeDetails.scanType == 4000) {
            qrCodeDetails.rawValue?.let {
                software_trigger_viewmodel.getPasscodeValue(it)
            }
        }
    }

    /**
     * Nothing happens if either part is null; a non-numeric port such as "abc" makes parseInt
     * throw, and the error is shown as a toast.
     */
    private fun connect(ipAddress: String?, portNo: String?) {
        if (ipAddress != null && portNo != null) {
            try {
                val portNumber = Integer.parseInt(portNo)
                context?.let {
                    GrpcService.start(it, ipAddress, portNumber)
                }
            } catch (e: Exception) {
                Toast.makeText(context, "Error ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getDataBinding(): FragmentSoftwareTrigger1Binding {
        return FragmentSoftwareTrigger1Binding.inflate(layoutInflater)
    }

    override fun onBindView() {}

    override fun onNetworkAvailable() {}

    override fun onNetworkLost() {}

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    override fun initDrawerCallaBack() {
        // The cast throws if the host activity is not a DrawerCallback.
        drawerCallback = (activity as DrawerCallback)
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Logs the collected notes and shows the exit dialog, returning false in every case.
     */
    fun onBackPressed(): Boolean {
        AppLogger.i(TAG,notes.value.toString())
        exit_dialog()
        return false
    }

    private fun hideKeyBoard() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it as Activity)
        }
    }

    fun exit_dialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(resources.getString(R.string.ota_trigger_exit_title))
                .setMessage(resources.getString(R.string.ota_trigger_exit_supporting_text))
                .setNegativeButton(resources.getString(R.string.cancel)) { dialog, which ->
                    // Respond to negative button press
                    dialog.dismiss()

                }
                .setPositiveButton(resources.getString(R.string.accept)) { dialog, which ->
                    // Respond to positive button press
                    dialog.dismiss()
                    // Accepting after step 1 sends the notes marked as cancelled; before that it
                    // just goes back.
                    if (software_trigger_viewmodel.step_count.value!!.toInt() > 1) {
                        share_notes(false)
                    } else {
                        software_trigger_viewmodel.onBackPressed()
                    }
                }.setCancelable(false)
                .show()
        }
    }

    /**
     * All versions must be non-null, and base_sw_vr must also be non-empty, while the others may
     * be empty strings.
     */
    private fun areVersionsValid(
        vin: String?, bcm: String?, bms: String?, mcu: String?,
        base_sw_vr: String?, ble: String?
    ): Boolean {
        return vin != null &&
                bcm != null &&
                bms != null &&
                mcu != null &&
                base_sw_vr?.isNotEmpty() == true &&
                ble != null
    }

    /**
     * Not cancelable. OK turns on the loader, then navigates to download software when
     * otaTriggerViewModel has no VIN, and otherwise sends a report to the backend.
     */
    private fun exitPopUp() {
        alertDialog = context?.let {
            it.showAlertDialog(
                getString(R.string.str_unable_to_fetch_details), { dialog, _ ->
                    dialog.dismiss()
                    otaTriggerViewModel.showLoader.postValue(true)
                    if (otaTriggerViewModel.vehicleVin == null) {
                        otaTriggerViewModel.navigateToDownloadSoftware()

                    } else {
                        context?.let { it1 ->
                            otaTriggerViewModel.sendReportToBackend(
                                it1,
                                null,
                                true
                            )
                        }
                    }
                    alertDialog = null

                }, getString(R.string.exit_flow)
            )
        }
        alertDialog?.setCancelable(false)

    }

    /**
     * Reads versions from CanSignalSnapshot.fileVersionMap and GrpcManager and sends them with the
     * VIN and two isVehicleS1X flags when all are present; otherwise it schedules a retry.
     */
    private fun sendOtaTrigger() {

        val vehicle_bcm = CanSignalSnapshot.fileVersionMap["bcm-test2"]
        var vehicle_bms = CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"]
        val bleVersion = CanSignalSnapshot.fileVersionMap["ble-test2"]
        // Only the first line of swVersion is kept, trimmed. A null swVersion gives an empty
        // string, which fails areVersionsValid and leads to a retry.
        val vehicle_base_sw = GrpcManager.swVersion?.split("\n")?.get(0)?.trim() ?: ""
        val mcuVersion = CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"]
        val BMS_VERSION = vehicle_bms?.lastOrNull()
        AppLogger.d(TAG, "BMS_VERSION: $BMS_VERSION")
        // If the BMS value ends in '0', for example "1.2.0", the BCM entry is used in its place; a
        // null BMS value gives a null last character and is kept as it is.
        if (BMS_VERSION == '0')
            vehicle_bms = CanSignalSnapshot.fileVersionMap["bcm-test2"]

        AppLogger.d(
            TAG,
            "BCM_VERSION: $vehicle_bcm, BMS_VERSION: $vehicle_bms,MCU_VERSION: $mcuVersion, SW_VERSION: $vehicle_base_sw, BLE_VERSION: $bleVersion, VIN NUMBER : $vehicle_vin"
        )

        if (areVersionsValid(
                vehicle_vin,
                vehicle_bcm,
                vehicle_bms,
                mcuVersion,
                vehicle_base_sw,
                bleVersion
            )
        ) {
            software_trigger_viewmodel.sendOtaTriggerMoveOs3(
                vehicle_vin,
                vehicle_base_sw.toString(),
                vehicle_bcm!!,
                vehicle_bms!!,
                mcuVersion!!,
                bleVersion!!,
                mScanPasscodeViewModel.isVehicleS1X(),
                mScanPasscodeViewModel.isVehicleS1X()
            )
        } else {
            AppLogger.d(TAG, "Version value is coming null $reTry")
            // Failures raise reTry to 1, 2 and 3, each followed by a retry after 3 seconds; the
            // fourth failure reaches 4 and shows exitPopUp. That makes at most four attempts and
            // about 9 seconds of waiting per chain.
            reTry++
            if (reTry == 4) {
                exitPopUp()
            } else {
                // Versions may not be read yet; retry after a short delay
                lifecycleScope.launch {
                    // The retry runs in the fragment's lifecycleScope, so a pending delay is
                    // cancelled when the fragment is destroyed but not when only its view is.
                    delay(3000)
                    sendOtaTrigger()
                }
            }

        }
    }

    override fun onDestroyView() {
        // Drops the activity reference taken in initDrawerCallaBack.
        drawerCallback = null
        binding.appHeader.onDestroy()
        try {
            // adbConnector is lateinit and set only at step 0. Leaving earlier throws
            // UninitializedPropertyAccessException, which this catch absorbs.
            adbConnector.onDestroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroyView()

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
