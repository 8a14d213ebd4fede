/*
 * Serves as the home screen that launches the diagnostic app's flows: a software-version download,
 * cloud data for a VIN, and finding a scooter by service-center type. On view creation it asks for
 * the device location, loads the user role and the version list, and reads the arguments. It then
 * wires the observers and the button listeners. The cloud data button opens a VIN sheet where the
 * VIN is typed or scanned; a scan result comes back through a broadcast receiver that is
 * registered just before the scanner starts. Both VIN paths check the VIN and build a web view
 * bundle from the cached sessionId and the pingScooter flag. The observers turn view model data
 * into the spinner contents, the button visibility, the update dialog, navigation and error
 * dialogs, and one errorDialog reference is shared by every dialog helper.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.views

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brasanix.dataparserengine.can.helpers.startActivityForAppSettings
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.CenterType
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.DiagAppFlowContainerFragmentBinding
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.appupdate.DownloadApk
import com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode.ScanPasscodeViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.webview.WebViewFragment
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Also acts as the spinner's selection listener, because initObservers sets this fragment as its
 * onItemSelectedListener.
 */
class DIAGAppFlowsContainerFragment : BaseFragment<DiagAppFlowContainerFragmentBinding>(),
    AdapterView.OnItemSelectedListener {
    private val viewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()
    private val mainViewModel : MainViewModel by sharedViewModel()
    /**
     * Holds the error or confirmation dialog that is open now, so the helpers can dismiss it
     * before replacing it. The click handlers and onDestroyView set it back to null.
     */
    private var errorDialog: AlertDialog? = null
    private var drawerCallback: DrawerCallback? = null
    private var centerTypeBottomSheet : CenterTypeSelectionBottomSheetFragment? = null
    /**
     * Passed as the last argument to getWebViewBundle in both VIN paths. The find-my-scooter
     * button sets it to true and the cloud data button sets it to false.
     */
    private var pingScooter : Boolean = false
    private val mScanPasscodeViewModel: ScanPasscodeViewModel by sharedViewModel()
    /**
     * Evaluated once, on the first read. If context is null at that moment, the value stays null
     * for good, and launchVinQrCodeScan treats that as having no camera.
     */
    private val isAnyCameraAvailable by lazy { context?.isAnyCameraAvailable() }
    /**
     * Filled only by the sessionId observer. While it is still null, both VIN paths pass a null
     * bundle to onClickGetCloudData.
     */
    private var sessionId: String? = null
    /**
     * Koin resolves this URL string by the qualifier name, and it is used as the web view URL for
     * cloud data.
     */
    private val cloudDataUrl: String by inject(named(PresentationConstants.CIDM_PING_SCOOTER))


    override fun getDataBinding() = DiagAppFlowContainerFragmentBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("startingfragment","DownloadSoftwareFragment")

        // The location arrives asynchronously, so viewModel.userCurrentLocation may still be unset
        // while the calls below run.
        requestLocation { location ->
            viewModel.userCurrentLocation = location
            Log.e("startingfragment","homefragment  latitude ${location.latitude}")
        }
        viewModel.getUserRole()

        mainViewModel.setBottomNavVisibility(false)
        // The version list is reset before initObservers attaches the spinner observer, so the
        // adapter is always built over a list that starts with the prompt.
        getVersions()
        initArguments()
        initObservers()
        initListener()

        mainViewModel.initLoginType()
        viewModel.sendHomePageViewedEvent()
    }

    private fun showForceUpdateDialog() {
        context?.showAlertDialog(
            message = getString(R.string.str_force_update_msg),
            positiveText = getString(R.string.update),
            positiveClickListener = { dialog, _ ->
                alertDialog = null
                dialog.dismiss()
                autoAppUpdateMethod()
            },
            isCancelable = false,
        )?.show()

    }

    /**
     * Downloads the APK from viewModel.url. Nothing happens if the fragment is detached and
     * context is null.
     */
    private fun autoAppUpdateMethod() {
        context?.apply {
            DownloadApk(this).startDownloadingApk(
                downloadUrl = viewModel.url
            )
        }
    }



    private fun getVersions() {
        // Clearing first keeps repeated calls from stacking prompts, and it puts the prompt at
        // index 0 ahead of the versions the view model fetches.
        viewModel.versions.clear()
        viewModel.versions.add(getString(R.string.select_download_version))
       viewModel.getSoftwareVersions()
    }

    private fun initListener() {
        // This button is looked up by id on the root view instead of through a binding property.
        binding.root.findViewById<View>(R.id.btn_download_software).setOnClickListener { viewModel.checkRoleToDownloadFile() }
        binding.btnCloudData.setOnClickListener {
            viewModel.loadUserDetails()
            pingScooter = false
            initBottomSheet()
        }

        binding.btnFindMyScooter.setOnClickListener {
            viewModel.loadUserDetails()
            // Set before the permission check, so it stays true even if location is refused.
            // The cloud data button resets it before VIN bundles are built.
            pingScooter = true
            // Both outcomes depend on the user. On a grant, a fresh location is stored before the
            // center sheet opens. On a refusal, the app settings screen opens through
            // appSettingsLauncher.
            checkLocationPermissionAndPromptUser(
                permissionGranted = {
                    requestLocation { location ->
                        viewModel.userCurrentLocation = location
                        showCenterSelectionBottomSheet()
                    }
                },
                permissionNotGranted = {
                    Toast.makeText(requireContext(), getString(R.string.please_enable_the_location), Toast.LENGTH_LONG).show()
                    requireContext().startActivityForAppSettings(appSettingsLauncher)
                }
            )


        }
    }

    private fun showCenterSelectionBottomSheet() {
        // A new sheet is created on each call, and the field keeps the newest one so that the
        // selection callback can dismiss it.
        val bottomSheet = CenterTypeSelectionBottomSheetFragment()
        centerTypeBottomSheet = bottomSheet

        bottomSheet.setDataAndCallback(
            "Choose Center Type",
            mutableListOf(
                CenterType.OLA_SERVICE_CENTER,
                CenterType.STATE_DELIVERY_CENTER,
                CenterType.FUTURE_FACTORY
            ),
            false
        ) { selectedItem ->
            centerTypeBottomSheet?.dismissAllowingStateLoss()
            // Only the center's typeValue reaches the view model, and navigation follows at once.
            // For example, picking STATE_DELIVERY_CENTER stores that type's typeValue and then
            // calls navigateToFindMyScooter.
            viewModel.userSelectedCenter = selectedItem.typeValue
            viewModel.navigateToFindMyScooter()
        }

        // The sheet is shown on childFragmentManager, so it is tied to this fragment's lifecycle.
        centerTypeBottomSheet?.show(childFragmentManager, "CenterTypeSelectionBottomSheet")
    }

    // A VIN may only hold upper-case letters and digits
    private fun String.isLettersOrDigits(): Boolean {
        // The filter keeps only A to Z and 0 to 9, and equal lengths mean nothing was dropped. For
        // example, a 17-character input with one lower-case letter filters down to 16 characters
        // and gives false. An empty string gives true, so callers also check that the length is
        // 17.
        return filter { it in 'A'..'Z' || it in '0'..'9' }.length == length
    }

    private fun initBottomSheet(){
       // This is null when the fragment is detached. Every later use of the dialog is null-safe,
       // so in that case the sheet is inflated but never shown.
       val bottomSheetDialog = context?.let { BottomSheetDialog(it) }
        val sheetView = layoutInflater.inflate(R.layout.fragment_bar_qr_selector, null)
        val qrBt = sheetView.findViewById<Button>(R.id.qrCodeBt)!!
        val etVin = sheetView.findViewById<EditText>(R.id.et_value)!!
        val manualBt = sheetView.findViewById<Button>(R.id.btn_confirm)!!
        val errMessage = "Please enter a valid vin."
        // The sheet is made non-cancelable below, so this listener is the only way Back closes it.
        // It consumes Back and hands every other key on by returning false.
        val dialogWelcomeNavigationOnKey =
            DialogInterface.OnKeyListener { dialog, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    mScanPasscodeViewModel.onBackPressed()
                    return@OnKeyListener true
                } else {
                    return@OnKeyListener false
                }
            }
        bottomSheetDialog?.setOnKeyListener(dialogWelcomeNavigationOnKey)


        manualBt.setOnClickListener {
            val vinId = etVin.text.toString()
            // The cheap length and character checks run first. Only a VIN that passes them reaches
            // StringUtils.isValidVin, and any exception from that call shows the same toast.
            if (vinId.length == 17 && vinId.isLettersOrDigits()){
                try {
                    // A null context makes the comparison false, so the input is treated as
                    // invalid.
                    if (context?.let { it1 -> StringUtils.isValidVin(it1, vinId) } == true) {

                        mScanPasscodeViewModel.setVehicleVin(vinId)
                        // The bundle is null until the sessionId observer has delivered a value.
                        val bundle = sessionId?.let {
                            WebViewFragment.getWebViewBundle(
                                webViewUrl = cloudDataUrl,
                                cidmSessionId = it, vinNumber = vinId, pingScooter
                            )
                        }
                        viewModel.onClickGetCloudData(bundle)
                        // The sheet closes only on success, so a rejected VIN stays in the field
                        // for the user to correct.
                        bottomSheetDialog?.dismiss()
                    }
                    else{
                        Toast.makeText(context,errMessage,Toast.LENGTH_SHORT).show()
                    }
                }
                catch (e: Exception){
                    Toast.makeText(context,errMessage,Toast.LENGTH_SHORT).show()
                }
            }
            else
                Toast.makeText(context,errMessage,Toast.LENGTH_SHORT).show()

        }
        qrBt.setOnClickListener {
            mScanPasscodeViewModel.scanPasscodeVinScanCodeClickEvent()
            launchVinQrCodeScan()
            // The sheet closes right after the scanner launches, and the VIN result is handled
            // later by vinCodeReceiver.
            bottomSheetDialog?.dismiss()
        }

        bottomSheetDialog?.setCancelable(false)
        bottomSheetDialog?.setContentView(sheetView)
        bottomSheetDialog?.show()
    }


    /**
     * Handles one scan result. The receiver unregisters itself first, so each registration made in
     * launchVinQrCodeScan yields at most one delivery.
     */
    private val vinCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            activity?.unregisterReceiver(this)
            intent?.let {
                val codeDetails = it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                val backpressed = it.getSerializableExtra("BACK_PRESSED") as? String
                AppLogger.d(TAG, "$codeDetails, $backpressed")
                // When the scanner reports the back-press confirmation, checking is skipped
                // without a message. Otherwise the raw value is checked, and a null result becomes
                // the text "null". That is 4 characters, so it fails the 17-character check and
                // shows the retry toast.
                if (backpressed != "BACK_PRESSED_CONFIRM") {
                    AppLogger.d(TAG, "$codeDetails")
                    AppLogger.d(TAG, "${codeDetails?.rawValue}")
                    try {
                        validateVin("${codeDetails?.rawValue}", "Unable to get the vin," +
                                "Try scanning once more.")
                    } catch (e: Exception) {
                        // This catches exceptions thrown from validateVin, for example
                        // requireContext failing once the fragment is detached.
                        Toast.makeText(context, "Unable to get Vin Number through Code Scanner", Toast.LENGTH_LONG).show()
                    }

                }
            }
        }
    }

/**
 * Applies the same checks and builds the same bundle as the manual-entry button, but uses long
 * toasts and a caller-supplied message, and it has no sheet to dismiss.
 */
private fun validateVin(codeDetails: String, errorMsg: String) {
    val vinId = codeDetails
    if (vinId.isLettersOrDigits() && vinId.length == 17) {
        if (StringUtils.isValidVin(requireContext(), vinId)) {
            AppLogger.d(TAG, "Valid VIN -> $vinId")
            mScanPasscodeViewModel.setVehicleVin(vinId)
            val bundle = sessionId?.let {
                WebViewFragment.getWebViewBundle(
                    webViewUrl = cloudDataUrl,
                    cidmSessionId = it, vinNumber = vinId, pingScooter
                )
            }
            viewModel.onClickGetCloudData(bundle)
        } else {
            AppLogger.d(TAG, "Invalid VIN -> $vinId")
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
        }
    } else {
        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }
}
private fun launchVinQrCodeScan() {
    // A null camera check counts as unavailable. The receiver is registered before the scan
    // launches so that it is in place when the result broadcast arrives. RECEIVER_NOT_EXPORTED
    // keeps other apps from delivering to it.
    if (isAnyCameraAvailable == true) {
        activity?.registerReceiver(vinCodeReceiver, IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"), Context.RECEIVER_NOT_EXPORTED)
        mainViewModel.launchQrCodeScan(4000)
    } else Toast.makeText(context, getString(R.string.str_back_camera_not_available), Toast.LENGTH_SHORT).show()
}

    private fun initArguments() {
        arguments?.run {
            // A non-null username is forwarded to MainActivity for display, but only when the host
            // is a MainActivity.
            if(containsKey("username")) {
                val newText = getString("username")
                if(newText != null && activity is MainActivity){
                    (activity as MainActivity).setUserName(newText)
                }
            }
        }
        // The whole arguments bundle goes to the view model, and it is null when no arguments were
        // set.
        viewModel.arguments = arguments
        (activity as MainActivity).hideConnectMenu()
        (activity as MainActivity).enableNavigationDrawer()
    }

    private fun initObservers() {
        // The adapter is rebuilt over the current versions list on every success signal, and the
        // fragment itself becomes the selection listener.
        viewLifecycleOwner.observe(viewModel.getVersionSuccess) {
            binding.root.findViewById<Spinner>(R.id.spinner_software_version).apply {
                adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, viewModel.versions)
                onItemSelectedListener = this@DIAGAppFlowsContainerFragment
            }
        }
        // Each new downloadable-files value triggers the view model to resolve the URLs for those
        // files.
        viewLifecycleOwner.observe(viewModel.downloadableFilesList) {
            viewModel.getFileUrlList()
        }

        // Null values are ignored, so the last known session id is kept.
        viewLifecycleOwner.observe(viewModel.sessionId) {
            it?.let {
                sessionId = it
            }
        }
        viewLifecycleOwner.observe(viewModel.shouldDisableDiagAppFunctionality) {
            it?.let {
                AppLogger.d(TAG, it)
                // An EXTERNAL_L1 membership hides the parts replacement, replace and connect
                // buttons and sets buttonVisible. Every other value shows all three again.
                // Brake-by-wire stays visible in both branches.
                if (it== VehicleConstants.UserMembership.EXTERNAL_L1.member){
                    viewModel.buttonVisible = true
                    binding.btnPartsReplacement.visibility = View.GONE
                    binding.btnReplace.visibility = View.GONE
                    binding.btnConnectScooter.visibility = View.GONE
                    binding.btnBrakeByWire.visibility = View.VISIBLE

                }
                else {
                    binding.btnPartsReplacement.visibility = View.VISIBLE
                    binding.btnReplace.visibility = View.VISIBLE
                    binding.btnConnectScooter.visibility = View.VISIBLE
                    binding.btnBrakeByWire.visibility = View.VISIBLE

                }
           }
        }
        viewLifecycleOwner.observe(viewModel.updateAppInfo) {
            AppLogger.d(TAG, "updateAppInfo $it")
            it?.let {
                // Only the exact value "MANDATORY" opens the non-cancelable update dialog, and
                // every other value is only logged.
                if(it== "MANDATORY"){
                    showForceUpdateDialog()
                }
            }
        }

        // Any non-null value counts as success and moves on to the downloading screen.
        viewLifecycleOwner.observe(viewModel.downloadSuccess) {
            it?.let {
                // navigate to next screen
                viewModel.navigateToSoftwareDownloadingFragment()
            }
        }

        viewLifecycleOwner.observe(viewModel.downloadFailure) { errorType ->
            errorType?.let {
                // The when has only an else branch, so every error type goes through
                // getDownloadErrorString to showErrorDialog.
                when (errorType.first) {
                    else -> {
                        showErrorDialog(getDownloadErrorString(errorType))
                    }
                }
            }
        }
    }

    /**
     * The when is exhaustive over the error enum. Only SPACE_NOT_AVAILABLE uses the second part of
     * the pair, which is formatted into the low-memory string and may be null.
     */
    private fun getDownloadErrorString(errorType: Pair<DIAGAppFlowsContainerViewModel.DownloadErrorType, String?>) : String {
        return when (errorType.first) {
            DIAGAppFlowsContainerViewModel.DownloadErrorType.DOWNLOAD_FAILED -> {
                getString(R.string.file_downloading_failed)
            }

            DIAGAppFlowsContainerViewModel.DownloadErrorType.SPACE_NOT_AVAILABLE -> {
                getString(
                    R.string.low_memory_error,
                    errorType.second
                )
            }

            DIAGAppFlowsContainerViewModel.DownloadErrorType.USER_ROLE_ERROR -> {
                getString(R.string.not_engineer_error)
            }
        }
    }

    private fun showErrorDialog(msg: String) {
        // This works as a toggle. If a dialog is showing, the call only closes it, and its msg is
        // not shown. A new dialog is created only when none is open.
        if (errorDialog != null && errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
            errorDialog = null
        } else {
            context?.let {
                errorDialog = it.showAlertDialog(
                    message = msg,
                    positiveText =  getString(R.string.str_ok),
                    positiveClickListener = { dialog, _ ->
                        errorDialog = null
                        dialog.dismiss()
                    },
                    negativeClickListener = { dialog, _ ->
                        dialog.dismiss()
                        errorDialog = null
                    },
                    isCancelable = false,
                )
            }
        }
    }

    /**
     * Unlike showErrorDialog, this always dismisses the previous dialog and then replaces it. Both
     * buttons only dismiss the dialog and clear the reference.
     */
    private fun showDownloadFailureDialog(msg: String) {
        errorDialog?.dismiss()
        context?.let {
            errorDialog = it.showAlertDialog(
                message = msg,
                positiveText = getString(R.string.str_retry),
                positiveClickListener = { dialog, _ ->
                    errorDialog = null
                    dialog.dismiss()
                },
                negativeText = getString(R.string.str_cancel),
                negativeClickListener = { dialog, _ ->
                    dialog.dismiss()
                    errorDialog = null
                },
                isCancelable = false,
            )
        }
    }

    /**
     * Replaces any open dialog with a single-button notice about a download in progress.
     */
    private fun goBackConfirmationDialog() {
        errorDialog?.dismiss()
        context?.let {
            errorDialog = it.showAlertDialog(
                message = getString(R.string.str_file_download_progress_error),
                positiveText = getString(R.string.str_ok),
                positiveClickListener = { dialog, _ ->
                    dialog.dismiss()
                    errorDialog = null
                }
            )
        }
    }

    override fun initDrawerCallaBack() {
        // The host activity is cast to DrawerCallback, which throws if it does not implement the
        // interface. The header uses the callback to open the drawer.
        drawerCallback = this.activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Always reports the back press as handled.
     */
    fun onBackPressed(): Boolean {
        return true
    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
    }

    override fun onDestroyView() {
        // The dialog and callback references are dropped and the header is torn down before super
        // runs, while the binding is still reachable.
        errorDialog = null
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position maps straight into versions, so position 0 hands the prompt string to
        // selectedSoftwareVersion.
        viewModel.selectedSoftwareVersion = viewModel.versions[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The location is read only for this screen's request code and when the first result is a
        // grant. An empty grantResults, as with a cancelled request, is ignored.
        if(requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            getLastKnownLocation { location ->
                viewModel.userCurrentLocation = location
                Log.e("startingfragment","requestpermission  latitude ${location.latitude}")
            }
        }
    }

    override fun onResume() {
        // This runs on every resume, so returning from app settings or the scanner re-checks for
        // updates, and a result may reach the updateAppInfo observer.
        viewModel.checkUpdateConditions()
        super.onResume()
    }

    /**
     * registerForActivityResult has to run before the fragment is created, so the launcher is set
     * up at construction. The result is not used, because the location check repeats on the next
     * button press.
     */
    private val appSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

    }

    override fun onDestroy() {
        // The receiver outlives the view while the scanner is open, so it is released here.
        try {
            activity?.unregisterReceiver(vinCodeReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered, or already removed after a delivered result.
        }
        super.onDestroy()
    }
}
