/*
 * Runs a bottom sheet that writes a 17-character VIN to the vehicle, or resets it, and then
 * finishes the setup over ADB. A typed or scanned VIN is validated and handed to VehicleViewModel,
 * and its write-completion observer picks the next step from the resetVin flag. That step opens an
 * AdbConnector whose listener feeds status and console data into AdbCommandsViewModel. The status
 * observer then either deletes the manifest file or reboots, and records which one in
 * adbActionType. onCommandStatus reads that value back to run the final step. Other observers
 * route progress flags from two view models to one progress bar, and errors to a single error
 * dialog.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.bottomsheet

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVinConfigurationDialogBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getCompactColor
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.setVectorTintColor
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates.VehicleConfigurationViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VinConfigurationDialogFragment : BottomSheetDialogFragment() {
    private val TAG = VinConfigurationDialogFragment::class.java.simpleName
    private lateinit var binding: FragmentVinConfigurationDialogBinding
    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so this instance is shared with the host activity's scope;
     * vinValue survives here for the completion observer and other screens, while the other view
     * models belong to this fragment.
     */
    private val viewModel: VehicleConfigurationViewModel by sharedViewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    /**
     * Holds the reset confirmation so its No handler can dismiss it; it is replaced on every reset
     * request.
     */
    var alertDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null
    private var adbConnector: AdbConnector? = null
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    private var deviceConnection: DeviceConnection? = null
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Selects the branch in both the write-completion observer and onAdbStatusData: true leads to
     * manifest deletion, false leads to provisioning and reboot; resetVinVehicle sets it,
     * writeVinToVehicle and the 240000 step clear it.
     */
    private var resetVin: Boolean = false
    /**
     * Set only from the presence of the AutoTest argument; when true the Configure button
     * publishes the text instead of writing it.
     */
    private var autoTest: Boolean = false

    private val isAnyCameraAvailable: Boolean? by lazy {
        // The lazy value is computed once, on first access; if the fragment has no context then,
        // null is cached and both camera checks treat it as neither available nor unavailable.
        val context = context ?: return@lazy null
        context.isAnyCameraAvailable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.d(TAG, "onCreateView")
        // Inflated with the fragment's own layoutInflater and no parent, so the passed inflater
        // and container are not used.
        binding = FragmentVinConfigurationDialogBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "onViewCreated")
        // Blocks back-press and outside-touch dismissal, so the sheet closes only through
        // dismiss() calls in this class.
        isCancelable = false
        // Steps run in this order: views are tinted, arguments fill the VIN field, listeners and
        // observers are attached, and only then is the extended request sent, so its results reach
        // registered observers.
        enableViews()
        initArguments()
        initListeners()
        initObservers()
        securityViewModel.sendExtendedRequest()
    }

    private fun enableViews() {
        // Compared with false rather than negated so an unknown (null) camera state leaves the
        // scan icon untinted.
        if (isAnyCameraAvailable == false) {
            context?.let {
                binding.scanVinIv.setVectorTintColor(
                    it.getCompactColor(R.color.black_30_opacity)
                )
            }
        }
    }

    private fun initArguments() {
        arguments?.let {
            if (it.containsKey("VEHICLE_QR_CODE_DETAILS")) {
                // Reads arguments again instead of it; a value that is not a VehicleQrCodeDetails
                // becomes null and clears the field.
                val vinData = arguments?.getSerializable("VEHICLE_QR_CODE_DETAILS")
                        as? VehicleQrCodeDetails
                binding.etRequest.setText(vinData?.rawValue)
            }
            // Only the presence of the key matters; its stored value is never read.
            if (it.containsKey("AutoTest")) {
                autoTest = true
            }
        }
    }

    private fun initObservers() {
        observe(viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData) {
            if (it == true) {
                context?.let { context ->
                    context.showAlertDialog(
                        context.getString(R.string.str_type_setup_successfully_completed),
                        { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                            // Navigation, gRPC server stop, dismissal of this sheet and the update
                            // refresh run only when OK is pressed, in that order.
                            mainViewModel.goToDownloadSoftwareFragmentScreen()
                            (context as? MainActivity)?.stopGrpcServer()
                            dismiss()
                            (activity as? MainActivity)?.refreshUpdate()
                        },
                        getString(R.string.str_ok),
                        null,
                        null,
                        false
                    )
                }
            }
        }

        observe(viewLifecycleOwner, vehicleViewModel.onCompleteMultiWriteData) {
            // Null or empty results are ignored, so only a non-empty completion advances the flow.
            if (it != null && it.isNotEmpty()) {
                if (resetVin) {
                    context?.let { context ->
                        context.showAlertDialog(
                            context.getString(R.string.str_setup_successfully_completed),
                            { dialog: DialogInterface, which: Int ->
                                viewModel.onVinChange()
                                // In the reset branch ADB is set up immediately, and
                                // onAdbStatusData will delete the manifest because resetVin is
                                // still true.
                                setUpAdbConnection()
                                dialog.dismiss()
                                viewModel.vinDeleteCompleteEvent()
                            }, getString(R.string.str_ok), null, null, false
                        )
                    }
                } else {
                    context?.let { context ->
                        context.showAlertDialog(
                            context.getString(R.string.str_reboot_scooter),
                            { dialog: DialogInterface, which: Int ->
                                viewModel.onVinChange()
                                dialog.dismiss()
                                // This is the value stored by writeVinToVehicle; provisioning is
                                // skipped when it is null or empty, but the reboot path still
                                // continues.
                                val devVin = viewModel.vinValue
                                if (!devVin.isNullOrEmpty()) {
                                    AppLogger.d("Test", "creating manifest vin ${devVin}")
                                    GrpcManager.provisionVin(devVin)
                                }
                                viewModel.vinSetupCompleteEvent()
                                // Runs in the fragment's lifecycleScope, so the 2000 ms wait and
                                // the ADB setup are cancelled if the fragment is destroyed first.
                                lifecycleScope.launch {
                                    showProgressBar()
                                    delay(2000)
                                    setUpAdbConnection()
                                }
                            }, getString(R.string.str_ok), null, null, false
                        )
                    }
                }
            }
        }

        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData) { adbStatusData ->
            AppLogger.d("Test", "get adb status ${adbStatusData}")
            onAdbStatusData(adbStatusData)
        }

        observe(viewLifecycleOwner, adbCommandsViewModel.adbData) { consoleBuffer ->
            this.consoleBuffer = consoleBuffer
            consoleBuffer?.updateTextView(binding.adbBuffer)
        }

        // Both this observer and the security progress observer drive the same bar, so whichever
        // emits last decides whether it is visible.
        observe(viewLifecycleOwner, vehicleViewModel.progress) { isProgress ->
            showOrHideProgress(isProgress)
        }

        // The error value is passed as the show flag; see showErrorDialog for how true and false
        // are handled.
        observe(viewLifecycleOwner, vehicleViewModel.showError) {
            it?.let {
                showErrorDialog(it, getString(R.string.connection_try_again))
            }
        }

        observe(viewLifecycleOwner, securityViewModel.securityAccess) {
            if (it == true) {
                Toast.makeText(
                    context,
                    getString(R.string.str_access_to_vehicle_control_unit_is_allowed),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        observe(viewLifecycleOwner, securityViewModel.securityError) {
            if (it == true) {
                showErrorDialog(true, getString(R.string.str_vcu_security_error))
            }
        }

        observe(viewLifecycleOwner, securityViewModel.progress) {
            showOrHideProgress(it)
        }
    }

    /**
     * Null is treated like false and hides the bar.
     */
    private fun showOrHideProgress(isProgress: Boolean?) {
        if (isProgress == true) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    /**
     * resetVin is set before the length check, so it stays true even when the toast rejects the
     * input.
     */
    private fun resetVinVehicle(vinNo: String) {
        resetVin = true
        if (vinNo.length == VIN_SIZE) {
            try {
                // As in writeVinToVehicle, tester-present is stopped before the write is issued.
                securityViewModel.stopTesterPresent()
                vehicleViewModel.writeVinToVehicle(vinNo)
                viewModel.vinValue = vinNo
            } catch (ex: RuntimeException) {
                Toast.makeText(context, ex.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context,
                getString(R.string.str_vin_enter_length, VIN_SIZE),
                Toast.LENGTH_SHORT).show()
        }
    }

    private fun showResetPopUp() {
        // Confirming writes DEFAULT_VIN through resetVinVehicle; declining only closes this
        // confirmation.
        alertDialog = context?.showAlertDialog(getString(R.string.reset_vin),
                { dialog: DialogInterface, which: Int ->
                resetVinVehicle(DEFAULT_VIN)
            }, getString(R.string.yes),
                { dialog: DialogInterface,
                    which: Int -> alertDialog?.dismiss()
            },
                getString(R.string.str_no))
        // Set after creation so the confirmation cannot be dismissed without choosing Yes or No.
        alertDialog?.setCancelable(false)
    }

    private fun initListeners() {
        binding.scanVinIv.setOnClickListener {
            launchQrCodeScan()
        }
        binding.btnReset.setOnClickListener {
            showResetPopUp()
        }

        binding.btnDissmiss.setOnClickListener {
            dismiss()
            if (autoTest) {

            }
        }

        // In auto-test mode the raw text is posted to vinNumberData without the length or format
        // checks in writeVinToVehicle.
        binding.btnConfigure.setOnClickListener {
            if (autoTest) {
                vehicleViewModel.vinNumberData.postValue(binding.etRequest.text.toString())
            } else {
                writeVinToVehicle()
            }
        }
        // Both hardware Enter and the IME Done action submit; returning false lets the default
        // editor handling continue.
        binding.etRequest.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                writeVinToVehicle()
            }
            false
        }
        // Input is uppercased and capped at VIN_SIZE characters as it is typed. These filters are
        // installed after initArguments has set any scanned value, so that value is not passed
        // through them.
        binding.etRequest.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(VIN_SIZE)
        )
    }

    private fun launchQrCodeScan() {
        // Requires a definite true; a null camera state falls through to the not-available toast.
        if (isAnyCameraAvailable == true) {
            (activity as? MainActivity)?.registerVinReceiver()
            hideKeyBoard()
            mainViewModel.launchQrCodeScan(3000)
        } else {
            Toast.makeText(
                context,
                getString(R.string.str_back_camera_not_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun hideKeyBoard() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    private fun writeVinToVehicle() {
        val vinId = binding.etRequest.text.toString()
        // Stored before any validation, so the shared view model holds whatever was typed, even
        // when a toast rejects it.
        viewModel.vinValue = vinId
        if (vinId.isNotEmpty()) {
            // Because of the length filter, in practice this branch rejects only entries shorter
            // than VIN_SIZE.
            if (vinId.length == VIN_SIZE) {
                try {
                    // Null when the fragment has no context, which falls into the invalid-VIN
                    // toast below.
                    val isValidVin: Boolean? = context?.let {
                        StringUtils.isValidVin(it, vinId)
                    }
                    if (isValidVin == true) {
                        // The VIN is written only after tester-present is stopped. It is stored
                        // again in the shared view model, where the completion observer reads it
                        // back through vinValue.
                        securityViewModel.stopTesterPresent()
                        resetVin = false
                        vehicleViewModel.writeVinToVehicle(vinId)
                        viewModel.vinValue = vinId
                    } else {
                        Toast.makeText(
                            context,
                            getString(R.string.invalid_vin),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: RuntimeException) {
                    Toast.makeText(
                        context,
                        ex.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.str_vin_enter_length, VIN_SIZE),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            Toast.makeText(
                context, getString
                    (R.string.str_enter_vehicle_identification_number), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shows or dismisses the error dialog for failures while communicating with the vehicle
     */
    private fun showErrorDialog(show: Boolean, info: String) {
        // When no dialog exists, the call shows one if show is true and does nothing if it is
        // false. When a dialog exists and is showing, it is dismissed and cleared whatever show
        // says. When a dialog exists but is no longer showing, a new one replaces it.
        if ((!show || errorDialog != null) && errorDialog?.isShowing != false) {
            errorDialog?.dismiss()
            errorDialog = null
            return
        }
        context?.let {
            errorDialog = it.showAlertDialog(info,
                { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    errorDialog = null
                    // Acknowledging the error closes the whole bottom sheet as well as the dialog.
                    dismiss()
                }, getString(R.string.str_ok), null, null, false)
        }
    }

    fun setUpAdbConnection() {
        AppLogger.d("Test", "set Up adb connection")
        // Each call builds a new connector and replaces the previous reference; it stays null when
        // the fragment is not attached to an activity.
        adbConnector = activity?.let {
            AdbConnector(it, "${GrpcManager.getIpAddress()}", AdbCommandsViewModel.PORT, adbConnectionListener)
        }
    }

    /**
     * Initialised when the fragment is constructed. Status and console updates pass through
     * AdbCommandsViewModel, so they reach this fragment through its observers, not by direct view
     * updates.
     */
    private val adbConnectionListener = object : AdbConnectionListener {
        override fun receivedData(
            devConn: DeviceConnection?,
            data: ByteArray?,
            offset: Int,
            length: Int,
        ) {
            AppLogger.i(
                TAG,
                "Adb receivedData data-$data --> offset-$offset length-$length"
            )
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            adbCommandsViewModel.onAdbData(console)
        }

        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            // The latest connection is kept from each status callback before the status is
            // published.
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
        }

        override fun onCommandStatus(status: String) {
            // Posted to the UI thread because the handler updates views and shows dialogs.
            activity?.runOnUiThread {
                try {
                    AppLogger.d(TAG, "DATA" + binding.adbBuffer.text)
                    // adbActionType was set by onAdbStatusData just before the command was issued,
                    // so it tells which command has completed; any other value is ignored.
                    when (adbCommandsViewModel.adbActionType) {
                        // manifest file removal finished
                        240000 -> {
                            hideProgressBar()
                            // Cleared so later flow does not repeat the reset path.
                            resetVin = false
                            securityViewModel.initBmsHardReset()
                        }
                        // reboot finished
                        330000 -> {
                            hideProgressBar()
                            context?.let {
                                it.showAlertDialog(
                                    getString(R.string.str_type_setup_successfully_completed),
                                    { dialog: DialogInterface, which: Int ->
                                        dialog.dismiss()
                                        mainViewModel.goToDownloadSoftwareFragmentScreen()
                                        (it as? MainActivity)?.stopGrpcServer()
                                        dismiss()
                                        (activity as? MainActivity)?.refreshUpdate()
                                    },
                                    getString(R.string.str_ok),
                                    null,
                                    null,
                                    false
                                )
                            }
                            AppLogger.d("Test", "Adb Reboot happened successfully")
                        }

                    }

                } catch (ex: Exception) {
                    // Any failure while handling the result is only printed; the progress bar and
                    // dialogs are left as they were.
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?) {
        AppLogger.i("ADB", "$adbStatusData")
        // Stored so the last ADB status is kept on the fragment.
        this.adbStatusData = adbStatusData
        adbStatusData?.let {
            when (it.adbConStatus) {
                // ready: remove the manifest when resetting, otherwise reboot
                1000 -> {
                    AppLogger.i("ADB", "${it.adbConStatus} --> ${it.status}}")
                    // Example: after a reset write, resetVin is true, so status 1000 sets action
                    // 240000 and deletes v-manifest.json from /data/ola; after a normal write it
                    // sets 330000 and reboots.
                    if (resetVin) {
                        adbCommandsViewModel.adbActionType = 240000
                        // The action type is recorded before the command is issued, so
                        // onCommandStatus can read it when the result arrives.
                        adbConnector?.deleteFile(
                            "v-manifest.json",
                            "/data/ola"
                        )
                    } else {
                        AppLogger.d("Test", "Here to reboot from Adb")
                        adbCommandsViewModel.adbActionType = 330000
                        adbConnector?.adbReboot()
                    }
                }
                else -> {
                    // Statuses other than ready are only logged and trigger no command.
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.bottomsheet_show_device_navigation_bar
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Because isCancelable is false, this is reached only if a cancel is raised some other
        // way; it closes the sheet too.
        dismiss()
    }

    override fun onStop() {
        AppLogger.d(TAG, "onStop")
        super.onStop()
    }

    override fun onDestroyView() {
        AppLogger.d(TAG, "onDestroyView")
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        AppLogger.d(TAG, "ON Pause")
        // Forces the sheet back to fully expanded whenever the fragment pauses; the cast relies on
        // BottomSheetDialogFragment creating a BottomSheetDialog.
        dialog?.let {
            (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        AppLogger.d(TAG, "ON Destroy")
        // Tester-present is stopped when the fragment is destroyed, however the sheet was closed.
        securityViewModel.stopTesterPresent()
        super.onDestroy()
    }

    companion object {
        /**
         * Written by the reset confirmation; its length equals VIN_SIZE, so it passes the length
         * check in resetVinVehicle.
         */
        private const val DEFAULT_VIN = "00000000000000000"
        /**
         * Used for the input length filter, both length checks and the length hint shown in
         * toasts.
         */
        private const val VIN_SIZE = 17
    }
}
