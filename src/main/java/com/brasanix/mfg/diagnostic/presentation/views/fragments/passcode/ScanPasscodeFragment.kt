/*
 * Prompts for a vehicle VIN, either typed into a bottom sheet or read by the camera scanner,
 * checks it and sets global vehicle settings from its first five characters before moving on. Scan
 * results come back as broadcasts: each launch registers a receiver just before starting the
 * scanner, and the receiver unregisters itself on its first delivery, with onDestroy releasing any
 * that are still registered. Both VIN paths end in one of two flows. Prefixes P53BE and P53BF go
 * to a TCP flow, and all other VINs go to a gRPC key fetch whose outcome arrives through the
 * grpcadbApiResponse observer. A separate passcode QR path sends long scanned codes to
 * getPasscode, and failures show up through the invalidQr observer.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants.VcuType
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.VehicleGeneration
import com.brasanix.mfg.diagnostic.presentation.VehicleGenerationUseCase
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.ScanPasscodeFragmentBinding
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanPasscodeFragment : BaseFragment<ScanPasscodeFragmentBinding>() {

    private val TAG = ScanPasscodeFragment::class.java.simpleName

    /**
     * Activity-scoped view model, so vehicleVin and the flags set on it persist across recreations
     * of this fragment and are seen by other fragments of the same activity.
     */
    private val mScanPasscodeViewModel by sharedViewModel<ScanPasscodeViewModel>()

    /**
     * Activity-scoped MainViewModel, used for bottom navigation, login type and service mode.
     */
    private val viewModel: MainViewModel by sharedViewModel()

    /************************************************************
     * Variables
     **************************************************************/

    private var drawerCallback: DrawerCallback? = null

    /**
     * A second MainViewModel scoped to this fragment alone; only launchVinQrCodeScan uses it.
     */
    private val mainViewModel: MainViewModel by viewModel()
    /**
     * Only navigationflowType is read, to choose the next screen in the TCP flow.
     */
    private val DIAGAppFlowsContainerViewModel by sharedViewModel<DIAGAppFlowsContainerViewModel>()

    /**
     * Holds the alert that is currently showing, so showErrorDialog can tell whether one is
     * already on screen.
     */
    private var errorDialog: AlertDialog? = null


    private val vinMessage = "Successfully get the Vin Number"


    /***************************
     * Variables
     ***************************/
    private val isAnyCameraAvailable: Boolean? by lazy {
        // Computed once, on first access. If the context is null at that moment the value stays
        // null for the fragment's lifetime, and the launch methods then treat the camera as
        // unavailable because they test for == true.
        context?.isAnyCameraAvailable()
    }

    private val vinCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Unregisters on the first delivery, so every call to launchVinQrCodeScan has to
            // register the receiver again.
            activity?.unregisterReceiver(this)
            intent?.let {
                val codeDetails = it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                var backpressed = it.getSerializableExtra("BACK_PRESSED") as? String
                AppLogger.d(TAG,"$codeDetails, $backpressed")
                // The scanner reports a confirmed back press this way; the sheet is reopened so
                // the user can still type a VIN.
                if (backpressed == "BACK_PRESSED_CONFIRM"){
                    initBottomSheet()
                }
                else {
                    AppLogger.d(TAG,"$codeDetails")
                    AppLogger.d(TAG,"${codeDetails?.rawValue}")
                    try {
                        // A null rawValue becomes the text "null" here. It is 4 characters long,
                        // fails the length check in validateVin and reopens the sheet.
                        validateVin(
                            vinId = "${codeDetails?.rawValue}",
                            errorMsg = "Unable to get the vin,Try scanning once more."
                        )
                    } catch (exp: Exception) {
                        // Any exception thrown while validating or configuring falls back to a
                        // toast and a fresh bottom sheet.
                        Toast.makeText(
                            context,
                            "Unable to get Vin Number through Code Scanner",
                            Toast.LENGTH_LONG
                        ).show()
                        initBottomSheet()
                    }
                }
            }
        }
    }

    private val qrCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Same one-shot registration as vinCodeReceiver, so launchQrCodeScanner registers it
            // again before each scan.
            activity?.unregisterReceiver(this)
            intent?.let {
                val codeDetails = it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                onQrCodeScanned(codeDetails)
            }
        }
    }

    /**
     * Runs a format check, then StringUtils.isValidVin, then configures the vehicle from the
     * prefix. Each rejection shows errorMsg and reopens the bottom sheet, so the user is never
     * left without an input. An accepted VIN is saved before the Gen3, S1X and connection-type
     * flags are set.
     */
    private fun validateVin(vinId:String, errorMsg:String){
        if (vinId.isLettersOrDigits() && vinId.length == 17) {
            val valid = StringUtils.isValidVin(requireContext(), vinId)
            if (valid) {
                AppLogger.d(TAG, "Valid VIN -> $vinId")
                mScanPasscodeViewModel.clearVehicleSessionAndSaveVin(vin = vinId)
                Toast.makeText(
                    context,
                    vinMessage,
                    Toast.LENGTH_LONG
                ).show()
                mScanPasscodeViewModel.vehicleVin = vinId
                // Safe to slice because the VIN is exactly 17 characters at this point.
                val vinInitials = mScanPasscodeViewModel.vehicleVin.substring(0, 5)
                val gen3Regex = Regex("^P53B[PRSTUVW]|^P53CC")
                // Gen3 is set here if either the generation use case or the prefix regex says so.
                // This method only ever sets it to true and never clears it.
                if (VehicleGenerationUseCase().getVehicleGeneration(vinId).vehicleGeneration ==
                    VehicleGeneration.GEN_3
                ) {
                    // Constant and Constants are separate global holders, and each is updated
                    // together with the other so readers of either see the same value.
                    Constant.setVehicleGen3(true)
                    Constants.setVehicleGen3(true)
                }
                // The patterns describe VIN prefixes, so look for them at the start rather than matching the whole VIN
                if (gen3Regex.containsMatchIn(mScanPasscodeViewModel.vehicleVin)) {
                    Constant.setVehicleGen3(true)
                    Constants.setVehicleGen3(true)
                }
                // Matches P53BE or P53BF at the start. For example, "P53BF…" takes this branch and
                // gets the 4 kWh type below.
                val s1XPlusPhase2 = Regex("^P53B[EF]")
                if (s1XPlusPhase2.containsMatchIn(mScanPasscodeViewModel.vehicleVin)) {
                    AppLogger.d(TAG, "vehicle is S1X Plus Phase 2")
                    mScanPasscodeViewModel.setVehicleS1X(true)
                    Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.TCP)
                    Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.TCP)
                    mScanPasscodeViewModel.setS1XPlusVcuType(VcuType.PHASE2)

                    // The regex admits only E or F as the fifth character, so the else branch
                    // means P53BF.
                    if (vinInitials == "P53BE")
                        Constants.setS1XScooterType(Constants.S1XScooterTypeWithBatteryPack.PHASE2_3kWH)
                    else
                        Constants.setS1XScooterType(Constants.S1XScooterTypeWithBatteryPack.PHASE2_4kWH)

                    // Within the TCP flow, a VCU replacement goes to scooter selection and any
                    // other flow goes to the hotspot instructions.
                    if (DIAGAppFlowsContainerViewModel.navigationflowType == "VcuReplacement") {
                        mScanPasscodeViewModel.navigateToS1XScooterSelectionFragment()
                    } else {
                        mScanPasscodeViewModel.navigateToHotspotInstructionScreen()
                    }

                } else {
                    // Every non-S1X-Phase-2 VIN uses gRPC. The result of getAdbGrpcKey comes back
                    // through grpcadbApiResponse, where the Phase 1 prefixes are handled.
                    Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.GRPC)
                    Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.GRPC)
                    mScanPasscodeViewModel.getAdbGrpcKey(activity?.filesDir, vinId)
                }

            } else {
                AppLogger.d(TAG, "Invalid VIN -> $vinId")
                Toast.makeText(
                    context,
                    errorMsg,
                    Toast.LENGTH_LONG
                ).show()
                initBottomSheet()
            }


        } else {
            Toast.makeText(
                context,
                errorMsg,
                Toast.LENGTH_LONG
            ).show()
            initBottomSheet()
        }
    }

    /**
     * Accepts only uppercase A–Z and digits. For example, "p53bf…" fails on its lowercase letters.
     * An empty string passes, so callers also check the length.
     */
    private fun String.isLettersOrDigits() = filter { it in 'A'..'Z' || it in '0'..'9' }.length == length


    /**
     * Only logs; it takes no part in back handling, which the sheet's key listener and the view
     * model do.
     */
    fun onBackPressed() {
        Log.d(TAG, "It listen")
    }

    override fun getDataBinding(): ScanPasscodeFragmentBinding =
        ScanPasscodeFragmentBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel = mScanPasscodeViewModel
    }

    /**
     * Builds a new non-cancelable sheet on each call, offering manual VIN entry or a camera scan.
     * With a null context the dialog is null, and every dialog call below is skipped.
     */
    private fun initBottomSheet(){
        val dialog = context?.let { BottomSheetDialog(it) }
        val view = layoutInflater.inflate(R.layout.fragment_bar_qr_selector, null)
        val qrBt = view.findViewById<Button>(R.id.qrCodeBt)
        val etVin = view.findViewById<EditText>(R.id.et_value)
        val manualBt = view.findViewById<Button>(R.id.btn_confirm)
        var vinId:String? = null
        val errMessage = "Please enter a valid vin."

        val dialogWelcomeNavigationOnKey =
            DialogInterface.OnKeyListener { dialog, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    mScanPasscodeViewModel.onBackPressed()
                    true
                } else false
            }

        dialog?.setOnKeyListener(dialogWelcomeNavigationOnKey)

        manualBt.setOnClickListener {
            vinId = etVin.text.toString()
            // The click is reported to the view model before validation, so invalid entries are
            // counted as well.
            mScanPasscodeViewModel.scanPasscodeVinProceedClickEvent(vinId)
            // On any rejection below the sheet stays open and only a toast is shown, so the user
            // can correct the text and retry.
            if (vinId?.length == 17 && vinId?.isLettersOrDigits() == true){
                try {
                    // With no context the VIN counts as invalid.
                    val valid = context?.let { vin -> vinId?.let { it1 -> StringUtils.isValidVin(vin, it1) } } ?: false
                    if (valid){
                        // vinId is non-null here because the length check above passed.
                        mScanPasscodeViewModel.vehicleVin = vinId!!
                        mScanPasscodeViewModel.clearVehicleSessionAndSaveVin(vin = vinId!!)
                        // Same Gen3 prefixes as validateVin's regex, matched by exact
                        // five-character prefix. Unlike validateVin, this path does not consult
                        // VehicleGenerationUseCase.
                        when (mScanPasscodeViewModel.vehicleVin.substring(0, 5)) {
                            "P53BR",
                            "P53BS",
                            "P53BT",
                            "P53BU",
                            "P53BV",
                            "P53BW",
                            "P53BP",
                            "P53CC" -> {
                                Constant.setVehicleGen3(true)
                                Constants.setVehicleGen3(true)
                            }
                        }
                        // P53BE and P53BF differ only in battery type, 3 kWh versus 4 kWh. Any
                        // other prefix starts the gRPC key fetch.
                        when (mScanPasscodeViewModel.vehicleVin.substring(0, 5)) {
                            "P53BE" -> {
                                AppLogger.d(TAG, "vehicle is S1X Plus Phase 2")
                                mScanPasscodeViewModel.setVehicleS1X(true)
                                Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.TCP)
                                Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.TCP)
                                mScanPasscodeViewModel.setS1XPlusVcuType(VcuType.PHASE2)
                                Constants.setS1XScooterType(Constants.S1XScooterTypeWithBatteryPack.PHASE2_3kWH)

                                if (DIAGAppFlowsContainerViewModel.navigationflowType == "VcuReplacement") {
                                    mScanPasscodeViewModel.navigateToS1XScooterSelectionFragment()
                                } else {
                                    mScanPasscodeViewModel.navigateToHotspotInstructionScreen()
                                }
                                dialog?.dismiss()
                            }
                            "P53BF" -> {
                                AppLogger.d(TAG, "vehicle is S1X Plus Phase 2")
                                mScanPasscodeViewModel.setVehicleS1X(true)
                                Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.TCP)
                                Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.TCP)
                                mScanPasscodeViewModel.setS1XPlusVcuType(VcuType.PHASE2)
                                Constants.setS1XScooterType(Constants.S1XScooterTypeWithBatteryPack.PHASE2_4kWH)

                                if (DIAGAppFlowsContainerViewModel.navigationflowType == "VcuReplacement") {
                                    mScanPasscodeViewModel.navigateToS1XScooterSelectionFragment()
                                } else {
                                    mScanPasscodeViewModel.navigateToHotspotInstructionScreen()
                                }
                                dialog?.dismiss()
                            }
                            else -> {
                                Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.GRPC)
                                Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.GRPC)
                                mScanPasscodeViewModel.getAdbGrpcKey(activity?.filesDir, vinId!!)
                                AppLogger.d(TAG, "get adb grpc key call")
                                // The progress bar stays up until grpcadbApiResponse emits, and
                                // the observer hides it.
                                showProgressBar()
                                dialog?.dismiss()
                                Toast.makeText(
                                    context,
                                    vinMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    else{
                        Toast.makeText(
                            context,
                            errMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                catch (exp: Exception){
                    Toast.makeText(
                        context,
                        errMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }else{

                Toast.makeText(
                    context,
                    errMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The sheet is dismissed once the scanner launches. vinCodeReceiver reopens it if the scan
        // is backed out of or fails validation.
        qrBt.setOnClickListener {
            mScanPasscodeViewModel.scanPasscodeVinScanCodeClickEvent()
            launchVinQrCodeScan()
            dialog?.dismiss()
        }


        // Prevents outside touches from closing the sheet, so the only exits are the two buttons
        // and the back key listener.
        dialog?.setCancelable(false)
        dialog?.setContentView(view)
        dialog?.show()
    }

    private fun launchVinQrCodeScan() {
        // The receiver is registered before the scan starts so the result broadcast cannot arrive
        // unheard. RECEIVER_NOT_EXPORTED limits it to broadcasts from within the app.
        if (isAnyCameraAvailable == true) {
            activity?.registerReceiver(
                vinCodeReceiver,
                IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"), Context.RECEIVER_NOT_EXPORTED)
            // Passes 4000 to the scanner as given; it is not interpreted here.
            mainViewModel.launchQrCodeScan(4000)
        } else {
            Toast.makeText(context, getString(R.string.str_back_camera_not_available), Toast.LENGTH_SHORT).show()
        }
    }



    private fun hideKeyBoard() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom navigation is hidden for the whole time this screen is shown.
        viewModel.setBottomNavVisibility(false)
        initArguments()
        enableViews()
        initListeners()
        initObservers()
        viewModel.initLoginType()
        // Logged at error level, which makes it show up under error-only log filters.
        Log.e(TAG, "onViewCreated")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty or null stored VIN opens the input sheet. When a VIN is already saved in the
        // shared view model, the prompt is skipped.
        val storedVin = mScanPasscodeViewModel.vehicleVin
        if (storedVin.isNullOrEmpty()) {
            initBottomSheet()
        }
    }


    private fun initArguments() {
        arguments?.let {

            // A username argument, when present, is passed to MainActivity for display.
            if (it.containsKey("username")) {
                val userName = it.getString("username")
                userName?.let { name ->
                    if (activity is MainActivity) {
                        (activity as MainActivity).setUserName(name)
                    }
                }
            }

            // Only the key's presence matters; its value is ignored.
            if (it.containsKey("ConnectionTest")) {
                mScanPasscodeViewModel.setConnectionTest(true)
            }

        }
        // The whole bundle is forwarded, including null when the fragment has no arguments.
        mScanPasscodeViewModel.setArguments(arguments)
        (activity as MainActivity).hideConnectMenu()
        (activity as MainActivity).enableNavigationDrawer()
    }

    private fun initObservers() {

        // A true value means the passcode lookup failed and shows an error dialog; false and null
        // are ignored.
        observe(viewLifecycleOwner, mScanPasscodeViewModel.invalidQr) {

            it?.let {
                when {
                    it -> {
                        val info= getString(R.string.unable_to_fetch_passcode)
                        showErrorDialog(info)
                    }

                    qrCodeReceiver.resultCode.equals(true) -> {
                        val info= getString(R.string.qr_verification_failure)
                        showErrorDialog(info)
                    }

                }

            }
        }

        // A null service mode counts as false.
        observe(viewLifecycleOwner, viewModel.serviceMode) {
            (activity as MainActivity).setAppMode(it == true)
        }

        // Handles the result of getAdbGrpcKey from either VIN path. The progress bar is hidden
        // first whatever the outcome, and a failure reopens the sheet for another attempt.
        observe(viewLifecycleOwner, mScanPasscodeViewModel.grpcadbApiResponse) {
            it?.let {
                hideProgressBar()
                when {
                    !it -> {
                        Toast.makeText(context,"Unable to get Adb Grpc Keys ,Please Try Again",Toast.LENGTH_SHORT).show()
                        initBottomSheet()
                    }

                    else -> {
                        // A successful fetch sends only P53BA and P53BD (Phase 1, 3 kWh and 4 kWh)
                        // to scooter selection. Other prefixes get no navigation from this
                        // observer.
                        when (mScanPasscodeViewModel.vehicleVin.substring(0, 5)) {
                            "P53BA" -> {  // PHASE1_3kWH

                                mScanPasscodeViewModel.setVehicleS1X(true)
                                Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.GRPC)
                                Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.GRPC)
                                mScanPasscodeViewModel.setS1XPlusVcuType(VcuType.PHASE1)
                                Constants.setS1XScooterType(Constants.S1XScooterTypeWithBatteryPack.PHASE1_3kWH)
                                mScanPasscodeViewModel.navigateToS1XScooterSelectionFragment()
                            }

                            "P53BD" -> {
                                mScanPasscodeViewModel.setVehicleS1X(true)
                                Constant.setTYPE_OF_SERVICE(Constant.ConnectionType.GRPC)
                                Constants.setTYPE_OF_SERVICE(Constants.ConnectionType.GRPC)
                                mScanPasscodeViewModel.setS1XPlusVcuType(VcuType.PHASE1)
                                Constants.setS1XScooterType(Constants.S1XScooterTypeWithBatteryPack.PHASE1_4kWH)
                                mScanPasscodeViewModel.navigateToS1XScooterSelectionFragment()

                            }

                        }

                    }
                }

            }
        }
    }

    /**
     * Works as a toggle. A call made while a dialog is showing dismisses it and shows nothing new,
     * and the next call shows the message. Tapping OK clears errorDialog so later calls show
     * again.
     */
    private fun showErrorDialog(info: String) {

        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
            errorDialog = null
        } else {
            context?.let { currContext ->
                errorDialog = currContext.showAlertDialog(info, { dialog, _ ->
                    dialog.dismiss()
                    errorDialog =null

                }, getString(R.string.str_ok), null, null, true)
            }
        }

    }

    private fun initListeners() {
        // Proceed leads to the connection screen without checking that a VIN is saved.
        binding.btnProceed.setOnClickListener {
            mScanPasscodeViewModel.navigateToConnectionFragment()
        }

        binding.menuScanQr.setOnClickListener {
            launchQrCodeScanner()
        }
    }

    /**
     * Registers qrCodeReceiver, then opens the scanner screen. The scanned code reaches
     * onQrCodeScanned through that receiver.
     */
    private fun launchQrCodeScanner() {
        if (isAnyCameraAvailable == true) {
            activity?.registerReceiver(qrCodeReceiver, IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"), Context.RECEIVER_NOT_EXPORTED)
            mScanPasscodeViewModel.navigateToQrScannerFragment()
        } else {
            Toast.makeText(context, getString(R.string.str_back_camera_not_available), Toast.LENGTH_SHORT).show()
        }
    }



    private fun enableViews() {
        // Only an explicit false disables the menu, so a null camera check leaves it enabled even
        // though launching will then show the no-camera toast.
        if (isAnyCameraAvailable == false) {
            binding.menuScanQr.setEnabledStatus(false)
        } else {
            binding.menuScanQr.setEnabledStatus(true)
        }

    }


    /**
     * Codes whose trimmed text is blank or shorter than 100 characters are rejected with a toast.
     * A 17-character VIN code, for example, fails here. Longer codes are sent raw, untrimmed, to
     * getPasscode, and failures come back through invalidQr.
     */
    private fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?) {
        // Logs only the trimmed length, not the content. A null rawValue is logged as 4, the
        // length of "null".
        AppLogger.d(TAG, "QR code Details : ${qrCodeDetails?.rawValue?.trim().toString().length}")

        if (
            qrCodeDetails?.rawValue.isNullOrBlank() ||
            qrCodeDetails?.rawValue?.trim().toString().length < 100
        ) {
            Toast.makeText(
                context, "Could Not Verify the QR code", Toast.LENGTH_SHORT
            ).show()
            return
        }
        qrCodeDetails?.rawValue?.let {
            mScanPasscodeViewModel.getPasscode(it.toString())
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    /*****************************
     * Init DrawerCallaBack
     *********************************/

    override fun initDrawerCallaBack(): Unit {
        // The activity must implement DrawerCallback, or this cast throws.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /************************************************************
     * Network Callback
     **************************************************************/

    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

    /**
     * Drops the activity reference held in drawerCallback and lets the header release its own
     * resources before the view is torn down.
     */
    override fun onDestroyView() {
        AppLogger.d(TAG, "ScanPassCode Fragment Destroy")
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The receivers outlive the view while the scanner is open, so they are released here.
        try {
            activity?.unregisterReceiver(qrCodeReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered, or already removed after a delivered result.
        }
        try {
            activity?.unregisterReceiver(vinCodeReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered, or already removed after a delivered result.
        }
        super.onDestroy()
    }

}
