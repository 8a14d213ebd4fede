/*
 * Collects a 17-character VIN from the keyboard, a QR scan or a reset-to-default choice and writes
 * it to the vehicle, inside a bottom sheet the user cannot cancel. onViewCreated prefills and
 * wires the sheet, attaches observers to several view models and then sends the extended security
 * request. The write-complete observer branches on resetVin. A normal write asks for a reboot and
 * repeats the reboot request from a background coroutine. A reset opens an ADB connection, deletes
 * a manifest file and then starts a BMS hard reset. resetVin and the action code held in
 * AdbCommandsViewModel are the shared state that links these asynchronous steps.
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
import android.widget.Toast.LENGTH_SHORT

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
import com.brasanix.mfg.grpc.TcpService
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VinConfigurationDialogFragmentForS1X : BottomSheetDialogFragment() {

    private val vehicleViewModel: VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    /**
     * Obtained with sharedViewModel, so under Koin this instance belongs to the host activity, and
     * its vinValue and events outlive the sheet; the other view models here are scoped to this
     * fragment.
     */
    internal val viewModel: VehicleConfigurationViewModel by sharedViewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private lateinit var binding: FragmentVinConfigurationDialogBinding
    /**
     * True from the start of a reset until the manifest delete finishes; the write-complete
     * observer reads it to pick the reset path and to keep the progress bar showing.
     */
    private var resetVin = false
    var alertDialog: AlertDialog? = null
    private val TAG = VinConfigurationDialogFragmentForS1X::class.java.simpleName
    private var securityAccessAllowed = false
    /**
     * Null while there is no context; callers compare against true and false explicitly, so null
     * neither greys the scan icon nor allows scanning.
     */
    private val isAnyCameraAvailable: Boolean? by lazy {
        context?.isAnyCameraAvailable()
    }
    private var errorDialog: AlertDialog? = null
    /**
     * Set when the arguments carry an AutoTest key, whatever its value; the configure button then
     * only posts the text instead of writing it.
     */
    private var autoTest = false

    private var adbConnector: AdbConnector? = null
    private var consoleBuffer: ConsoleBuffer? = null
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    private var deviceConnection: DeviceConnection? = null

    /**
     * Counts every rebootDone emission for the life of this fragment and is never reset.
     */
    private var rebootRetry:Int = 0

    companion object {
        private const val VIN_SIZE = 17
        private const val DEFAULT_VIN = "00000000000000000"

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.d(TAG, "onCreateView")
        binding =
            FragmentVinConfigurationDialogBinding.inflate(
                layoutInflater, null, false
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG, "onViewCreated")

        // Back press and outside touches no longer cancel the sheet; it closes only through
        // explicit dismiss calls.
        isCancelable = false
        enableViews()
        initArguments()
        initListeners()
        initObservers()

        // Sent last, once every observer is attached, so securityAccess, securityError and
        // progress results from it update this sheet.
        securityViewModel.sendExtendedRequest();
    }

    private fun enableViews() {
        // Only an explicit false greys the icon; the click still reaches launchQrCodeScan, which
        // then shows the no-camera toast.
        if (isAnyCameraAvailable == false) {
            context?.apply {
                binding.scanVinIv.setVectorTintColor(getCompactColor(R.color.black_30_opacity))
            }
        }
    }

    private fun initArguments() {
        arguments?.let {
            if (it.containsKey("VEHICLE_QR_CODE_DETAILS")) {
                val qrCodeDetails = it.getSerializable("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                // This text is set before initListeners installs the caps and length filters, so a
                // scanned value is not uppercased or cut to 17 characters by them.
                binding.etRequest.setText(qrCodeDetails?.rawValue)
            }
            if (it.containsKey("AutoTest")) {
                autoTest = true
            }

        }
    }

    private fun initObservers() {

        viewLifecycleOwner.observe(securityViewModel.vehicleTypeSetUpDoneData) {

            if (it == true) {

                context?.apply {

                    this.showAlertDialog(getString(R.string.str_type_setup_successfully_completed),
                        { dialog, i ->

                            dialog.dismiss()

                            // Navigation is requested before the sheet dismisses itself, and the
                            // gRPC server is stopped only when the context is a MainActivity.
                            mainViewModel.goToDownloadSoftwareFragmentScreen()
                            (this as? MainActivity)?.stopGrpcServer()
                            dismiss()
                            (activity as? MainActivity)?.refreshUpdate()

                        }, getString(R.string.str_ok)
                    )
                }

            }
        }


        viewLifecycleOwner.observe(viewModel.rebootDone) {
            AppLogger.d("devTest","reboot success "+rebootRetry)
            // The count rises on every emission, true or not, so the sheet closes only when the
            // third emission overall is true; for example true, true, false leaves it open for
            // good, since later counts pass 3.
            rebootRetry++

            if (it == true && rebootRetry==3) {

                 binding.progressBar.hide()

                 dismiss()

                 TcpService.stopService(requireContext())

                 mainViewModel.goToDownloadSoftwareFragmentScreen()
                 (context as? MainActivity)?.stopTcpServer()
            }
        }


        viewLifecycleOwner.observe(vehicleViewModel.onCompleteMultiWriteData) {

            if (it != null && it.isNotEmpty()) {

                // Reset path: the default VIN is now written, so the ADB connection is opened
                // here; its status callbacks drive the manifest delete and the BMS hard reset.
                if (resetVin) {

                    setUpAdbConnection()

                    context?.apply {

                        this.showAlertDialog(
                            getString(R.string.str_setup_successfully_completed),
                            { dialog, i ->

                                dialog.dismiss()
                                viewModel.vinDeleteCompleteEvent()
                            }, getString(R.string.str_ok)
                        )
                    }

                } else {

                    context?.apply {

                        this.showAlertDialog(getString(R.string.str_reboot_scooter),
                            { dialog, i ->

                                dialog.dismiss()

                                viewModel.vinSetupCompleteEvent()

                                binding.progressBar.show()

                                // Runs off the main thread in a scope not tied to this fragment,
                                // so all five reboot requests go out 10 seconds apart, the last
                                // about 40 seconds after the first, even if the sheet closes
                                // sooner.
                                CoroutineScope(Dispatchers.IO).launch {
                                    repeat(5) {
                                        viewModel.rebootTheScooter()

                                        delay(10000)
                                    }
                                }
                            }, getString(R.string.str_ok)
                        )
                    }
                }
            }


            // During a reset the progress bar stays visible until onCommandStatus hides it after
            // the manifest delete.
            if (!resetVin)
                hideProgressBar()
        }


        /**
         * This observer gives you the type of the response received
         */
        viewLifecycleOwner.observe(adbCommandsViewModel.adbStatusData) {
            onAdbStatusData(it)
        }

        /**
         * This observer gives you the response received
         */
        viewLifecycleOwner.observe(adbCommandsViewModel.adbData) {
            // Kept so the latest ADB console output is at hand; the same buffer is rendered into
            // adbBuffer, whose text onCommandStatus logs.
            consoleBuffer = it
            it?.updateTextView(binding.adbBuffer)
        }



        viewLifecycleOwner.observe(vehicleViewModel.progress) {
            showOrHideProgress(it)
        }

        // The emitted value is passed as the show flag, so a false emission closes any open error
        // dialog instead of opening one.
        viewLifecycleOwner.observe(vehicleViewModel.showError) {
            it?.let {
                showErrorDialog(it, getString(R.string.connection_try_again))
            }
        }

        viewLifecycleOwner.observe(securityViewModel.securityAccess) {

            if (it == true) {
                securityAccessAllowed = true
                Toast.makeText(
                    context,
                    getString(R.string.str_access_to_vehicle_control_unit_is_allowed),
                    LENGTH_SHORT
                ).show()
            }
        }

        viewLifecycleOwner.observe(securityViewModel.securityError) {
            if (it == true) {
                showErrorDialog(true, getString(R.string.str_vcu_security_error))
            }
        }

        viewLifecycleOwner.observe(securityViewModel.progress) {
            showOrHideProgress(it)
        }
    }

    /**
     * Both vehicleViewModel and securityViewModel feed this single bar, so whichever reports last
     * decides whether it shows.
     */
    private fun showOrHideProgress(it: Boolean?) {
        if (it == true)
            showProgressBar()
        else
            hideProgressBar()
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    /**
     * The parameter shadows the companion constant, so the checks use whatever string the caller
     * passes. resetVin is set before validation, so it stays true even when the length check
     * fails.
     */
    private fun resetVinVehicle(DEFAULT_VIN: String) {

        resetVin = true

        if (DEFAULT_VIN.length == VIN_SIZE) {
            try {

                // Tester-present messages are stopped before the write starts, the same order
                // writeVinToVehicle uses.
                securityViewModel.stopTesterPresent()
                vehicleViewModel.writeVinToVehicle(DEFAULT_VIN)
                viewModel.vinValue = DEFAULT_VIN
            } catch (e: RuntimeException) {
                Toast.makeText(
                    context, e.localizedMessage, LENGTH_SHORT
                ).show()
            }
        } else {

            Toast.makeText(
                context, getString(
                    R.string.str_vin_enter_length, VIN_SIZE
                ), LENGTH_SHORT
            ).show()

        }
    }

    private fun showResetPopUp() {
        // Only the No handler dismisses alertDialog in this code; the Yes handler goes straight to
        // the reset.
        alertDialog = context?.showAlertDialog(
            getString(R.string.reset_vin), { di, _ ->

                resetVinVehicle(
                    DEFAULT_VIN
                )
            }, getString(R.string.yes), { di, _ -> alertDialog?.dismiss() }, getString(R.string.str_no)
        )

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
        }

        binding.btnConfigure.setOnClickListener {

            // In auto test mode the text is only posted to vinNumberData, with no length or VIN
            // check, and nothing is written from here.
            if(autoTest) {
                vehicleViewModel.vinNumberData.postValue(binding.etRequest.text.toString())
            } else
                writeVinToVehicle()
        }

        // Enter or Done always writes directly, even in auto test mode; returning false lets the
        // keyboard run its default handling as well.
        binding.etRequest.setOnEditorActionListener { view, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                writeVinToVehicle()
            }
            false
        }

        // Typed characters are uppercased and input stops at 17, so the length check in
        // writeVinToVehicle mainly rejects shorter VINs.
        binding.etRequest.filters =
            arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(VIN_SIZE))
    }

    private fun launchQrCodeScan() {
        if (isAnyCameraAvailable == true) {
            (activity as? MainActivity)?.registerVinReceiver()
            hideKeyBoard()
            mainViewModel.launchQrCodeScan(3000)
        } else {
            Toast.makeText(context, getString(R.string.str_back_camera_not_available), LENGTH_SHORT)
                .show()
        }
    }

    private fun hideKeyBoard() {
        activity?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    private fun writeVinToVehicle() {

        val vinId = binding.etRequest.text.toString()
        // vinValue is set before any check, so it also holds text that is then rejected.
        viewModel.vinValue = vinId
        if (vinId.isNotEmpty()) {
            if (vinId.length == VIN_SIZE) {
                try {
                    // A null context makes this condition false, which leads to the invalid VIN
                    // toast.
                    if (context?.let { StringUtils.isValidVin(it, vinId) } == true) {

                        securityViewModel.stopTesterPresent()
                        // Cleared so the write-complete observer takes the reboot path rather than
                        // the reset path.
                        resetVin = false
                        vehicleViewModel.writeVinToVehicle(vinId)
                        viewModel.vinValue = vinId
                    } else {
                        Toast.makeText(context, getString(R.string.invalid_vin), LENGTH_SHORT)
                            .show()
                    }
                } catch (e: RuntimeException) {
                    Toast.makeText(
                        context, e.localizedMessage, LENGTH_SHORT
                    ).show()
                }
            } else {

                Toast.makeText(
                    context, getString(
                        R.string.str_vin_enter_length, VIN_SIZE
                    ), LENGTH_SHORT
                ).show()

            }
        } else {

            Toast.makeText(
                context, getString(
                    R.string.str_enter_vehicle_identification_number
                ), LENGTH_SHORT
            ).show()
        }
    }


    private fun showErrorDialog(show: Boolean, info: String) {


        // Trace: with no dialog and show false it returns at once; with no dialog and show true it
        // falls through and builds one; a dialog that is showing is dismissed and cleared whatever
        // show is; a dialog that exists but is no longer showing is replaced by a new one.
        if ((!show || errorDialog != null) && errorDialog?.isShowing != false) {
            errorDialog?.dismiss()
            errorDialog = null

            return
        }

        context?.apply {
            errorDialog = this.showAlertDialog(info, { dialog, i ->
                dialog.dismiss()
                errorDialog = null
                // Acknowledging any error also closes the whole sheet.
                dismiss()
            }, getString(R.string.str_ok))
        }
    }

    private fun setUpAdbConnection() {
        // Null when the fragment has no activity; the listener passed here receives the connection
        // status that starts the delete step.
        adbConnector = activity?.let {
            AdbConnector(
                it, GrpcManager.ipAddress.toString(), AdbCommandsViewModel.PORT, adbConnectionListener
            )
        }
    }

    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?) {

        AppLogger.i("ADB", "$adbStatusData")
        this.adbStatusData = adbStatusData

        adbStatusData?.run {

            when (this.adbConStatus) {

                // Only code 1000 acts. It records action 240000 before the delete so
                // onCommandStatus knows which step finished, and every other code is only logged.
                1000 -> {

                    AppLogger.i("ADB", "${this.adbConStatus} --> ${this.status}}")
                    // Action type checked in onCommandStatus once the delete finishes
                    adbCommandsViewModel.adbActionType = 240000

                    adbConnector?.deleteFile("v-manifest.json", "/data/ola")
                }

                else -> {

                    AppLogger.i(TAG, "${this.adbConStatus} --> ${this.status}}")


                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.bottomsheet_show_device_navigation_bar
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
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
        dialog?.let {
            // Forces the sheet fully expanded whenever the fragment pauses; the cast relies on the
            // dialog having been created by BottomSheetDialogFragment.
            val sheet = it as BottomSheetDialog
            sheet.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroy() {
        AppLogger.d(TAG, "ON Destroy")
        // Stops tester-present messages so they do not continue after the sheet is gone, matching
        // the stop before each write.
        securityViewModel.stopTesterPresent()
        super.onDestroy()
    }

    /**
     * Callbacks from AdbConnector that forward console output and connection status into
     * adbCommandsViewModel, whose observers in initObservers then update this sheet.
     */
    private val adbConnectionListener = object : AdbConnectionListener {

        override fun receivedData(
            devConn: DeviceConnection?, data: ByteArray?, offset: Int, length: Int
        ) {
            AppLogger.i(TAG, "Adb receivedData data-${data} --> offset-${offset} length-$length")
        }

        override fun consoleUpdated(
            devConn: DeviceConnection?, console: ConsoleBuffer?
        ) {
            adbCommandsViewModel.onAdbData(console)
        }

        override fun callback(
            devConn: DeviceConnection?, adbStatus: Int, status: String
        ) {

            // Holds the connection reported by the most recent status callback.
            deviceConnection = devConn

            adbCommandsViewModel.adbStatusData(adbStatus, status)
        }

        override fun onCommandStatus(status: String) {
            // Posted to the UI thread because it touches binding and the progress bar; any
            // exception is printed and otherwise ignored.
            activity?.runOnUiThread {
                try {
                    AppLogger.d(TAG, "DATA" + binding.adbBuffer.text)
                    when (adbCommandsViewModel.adbActionType) {
                        /**
                         * Manifest file delete finished
                         * */
                        240000 -> {
                            hideProgressBar()
                            resetVin = false
                            // Clearing resetVin here ends the reset flow, and the BMS hard reset
                            // is the last step it starts.
                            securityViewModel.initBmsHardReset()

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
