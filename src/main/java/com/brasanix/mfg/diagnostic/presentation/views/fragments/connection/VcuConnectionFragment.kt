/*
 * Drives the screen where a user connects the app to a vehicle unit, either by scanning a QR code
 * or by typing an IP address and port. On view creation it reads user arguments, sets button
 * states, wires listeners and LiveData observers, then asks for fine location permission; once it
 * is granted, GPS is switched on and the current Wi-Fi SSID is queried. A scan result comes back
 * through a one-shot broadcast receiver into ConnectionViewModel. Its scannedIpPort output fills
 * the fields and starts GrpcService, and its scannedWifiHotspot output joins a Wi-Fi network. When
 * the gRPC server reports CONNECTED, the flowType held by the shared ReplacementViewModel picks
 * which next screen the view model navigates to.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.connection

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.base.location.LocationFactory
import com.brasanix.mfg.base.utils.NetWorkUtil
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentConnectionBinding
import com.brasanix.mfg.diagnostic.presentation.extension.createColorState
import com.brasanix.mfg.diagnostic.presentation.extension.getColor
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement.ReplacementViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import com.brasanix.mfg.scanner.utils.PermissionUtil

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * View models come from Koin's sharedViewModel, so they are scoped to the hosting activity and
 * state such as userId, ipAddress and flowType outlives this fragment's view.
 */
class VcuConnectionFragment : BaseFragment<FragmentConnectionBinding>() {

    private var drawerCallback: DrawerCallback? = null
    /**
     * Set from the ssid of each scan result, and becomes null when the broadcast carried no
     * details.
     */
    private var scannedSsid: String? = null
    /**
     * Last known Wi-Fi name, written by the hotspot scan and by currentSsidData updates, and
     * cleared to null when a Wi-Fi network is lost.
     */
    private var wifiSsid: String? = null
    /**
     * Lets onDestroy unregister qrCodeReceiver only while a scan result is still pending, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var qrReceiverRegistered = false

    private val viewModel by sharedViewModel<ConnectionViewModel>()
    private val mainViewModel by sharedViewModel<MainViewModel>()
    /**
     * Evaluated once on first access and null if there was no context then. enableViews treats
     * null like true, while launchQrCodeScan and the wifiConnected observer treat it as no camera.
     */
    private val isAnyCameraAvailable: Boolean? by lazy { context?.isAnyCameraAvailable() }

    private val replacementViewModel by sharedViewModel<ReplacementViewModel>()


    companion object {
        private val TAG = VcuConnectionFragment::class.simpleName.toString()
        private const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
        private var PERMISSIONS = arrayOf(LOCATION_PERMISSION)
        // currentSsidData is compared against this value; a match shows a generic connected title
        // instead of a network name.
        private var UNKNOWN_SSID = "<unknown ssid>"
    }

    /**
     * Declared as a field initializer because activity result launchers must be registered before
     * the fragment is started. The result counts as granted only if every requested entry is true,
     * which with the one-entry array means fine location.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val granted = permissions.entries.all { it.value }
        if (granted) {
            enableLocation()
        } else {
            activity?.let { context ->
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, LOCATION_PERMISSION))
                    Toast.makeText(
                        context,
                        getString(R.string.location_permission_deny),
                        Toast.LENGTH_LONG
                    ).show()
                else
                    Toast.makeText(
                        context,
                        getString(R.string.location_permission_from_settings),
                        Toast.LENGTH_LONG
                    ).show()
            }
        }
    }


    private val qrCodeReceiver = object : BroadcastReceiver() {

        // Unregisters itself on the first broadcast so each launched scan delivers at most one
        // result, and clears the flag so onDestroy does not unregister again. A missing or wrongly
        // typed extra reaches onQrCodeScanned as null.
        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.unregisterReceiver(this)
            qrReceiverRegistered = false
            intent?.run {
                val qrCodeData =
                    getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                onQrCodeScanned(qrCodeData)
            }
        }
    }

    /**
     * The SSID is fetched only when the listener reports GPS on, since recent Android versions
     * hide the Wi-Fi name unless location is enabled. If GPS stays off, the status is only logged.
     */
    private fun enableLocation() {
        activity?.let { activity ->
            LocationFactory(activity).turnGPSOn(object : LocationFactory.GpsListener {
                override fun gpsStatus(isGPSEnable: Boolean) {
                    if (isGPSEnable) getCurrentSsid()
                    AppLogger.i(TAG, "gpsStatus $isGPSEnable")
                }
            })
        }
    }

    private fun getCurrentSsid() {
        viewModel.getCurrentSsid()
    }

    /**
     * Public entry point for a scan result; a null result is still passed on so the view model
     * decides how to handle it.
     */
    fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?) {
        scannedSsid = qrCodeDetails?.ssid
        viewModel.onQrCodeScanned(qrCodeDetails)
    }


    override fun getDataBinding() = FragmentConnectionBinding.inflate(layoutInflater)

    override fun onBindView() {
        // Gives the layout's data binding expressions access to the connection view model.
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel.setBottomNavVisibility(false)
        viewModel.initConfigFiles()
        AppLogger.d(TAG, "Connection Fragment1")

        // initArguments runs before the observers so the user id and name are set or loaded first.
        // Permissions are requested last, once the currentSsidData observer exists to show the
        // SSID that enableLocation leads to.
        initArguments()
        enableViews()
        initClickListeners()
        initObservers()
        mainViewModel.initLoginType()
        startPermissions()
        AppLogger.e(TAG, "wifi ssid ${NetWorkUtil.getCurrentSsid()}")
    }

    /**
     * When a camera exists, wifiConnectMenu is left untouched here and its enabled state follows
     * the wifiConnected observer.
     */
    private fun enableViews() {
        if (isAnyCameraAvailable == false) {
            binding.wifiConnectMenu.setEnabledStatus(false)
            binding.portConnectMenu.setEnabledStatus(false)
        } else {
            binding.portConnectMenu.setEnabledStatus(true)
        }
    }

    /**
     * Each key is applied only when present with a non-null value, and the user name is also
     * pushed to the activity header. Only when both userId and username are still null or empty
     * afterwards, for example with no arguments at all, does loadUserDetails fetch them; one of
     * the two being set is enough to skip it.
     */
    private fun initArguments() {
        arguments?.let { args ->
            if (args.containsKey("userid")) {
                val userId = args.getString("userid")
                userId?.let { viewModel.setUserId(it) }
            }
            if (args.containsKey("username")) {
                val userName = args.getString("username")
                userName?.let {
                    viewModel.setUserName(it)
                    if (activity is MainActivity) {
                        (activity as MainActivity).setUserName(it)
                    }
                }
            }
        }

        if (viewModel.userId.value.isNullOrEmpty() && viewModel.username.value.isNullOrEmpty()) {
            viewModel.loadUserDetails()
        }
        (activity as MainActivity).hideConnectMenu()
    }

    private fun initObservers() {
        observe(viewLifecycleOwner, mainViewModel.serviceMode) { serviceMode ->
            (activity as MainActivity).setAppMode(serviceMode == true)
        }
        // Disables the Wi-Fi scan button while connected and enables it otherwise, but only when a
        // camera is known to exist, so the disabled state from enableViews is never overridden.
        observe(viewLifecycleOwner, viewModel.wifiConnected) {
            it?.let {
                isAnyCameraAvailable?.let { result ->
                    if (result) {
                        binding.wifiConnectMenu.setEnabledStatus(!it)
                    }
                }
            }
        }
        observe(viewLifecycleOwner, viewModel.ipAddress) { ipAddress ->
            enableManualConnectButton(!ipAddress.isNullOrEmpty() && viewModel.portNo.value.isNullOrEmpty().not())
        }
        observe(viewLifecycleOwner, viewModel.portNo) { portNo ->
            enableManualConnectButton(!portNo.isNullOrEmpty() && viewModel.ipAddress.value.isNullOrEmpty().not())
        }

        // The scanned pair is written into the fields so the user sees it, then connect starts at
        // once without the manual button.
        observe(viewLifecycleOwner, viewModel.scannedIpPort) { result ->
            result?.let {
                updateIpPortWithScannedValues(it.first, it.second)
                connect(it.first, it.second)
            }
        }
        observe(viewLifecycleOwner, viewModel.scannedWifiHotspot) { wifiScanResult ->
            wifiScanResult?.let {
                wifiSsid = it.ssid
                // The outcome comes back through networkAvailable, and onNetworkChange then
                // refreshes the SSID.
                NetWorkUtil.connectToWifi(it.ssid, it.password)
            }
        }
        observe(viewLifecycleOwner, viewModel.currentSsidData) {
            wifiSsid = it
            // A null or empty SSID leaves the current title unchanged.
            if (!wifiSsid.isNullOrEmpty()) {
                if (UNKNOWN_SSID == wifiSsid) {
                    val wifiSsidUpdatedText = getString(R.string.str_connected_to_wifi)
                    binding.wifiConnectMenu.setTitle(wifiSsidUpdatedText)
                } else {
                    binding.wifiConnectMenu.setTitle(
                        getString(
                            R.string.str_connected_to,
                            wifiSsid
                        )
                    )
                }
            }
        }
        observe(viewLifecycleOwner, viewModel.networkAvailable) { isAvailable ->
            isAvailable?.let {
                onNetworkChange(it)
            }
        }

    }

    private fun updateIpPortWithScannedValues(ipAddress: String?, port: String?) {
        binding.ipAddressEt.setText(ipAddress)
        binding.portNoEt.setText(port)
    }

    fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * Without a context nothing changes, neither the enabled flag nor the colours.
     */
    private fun enableManualConnectButton(isEnabled: Boolean) {
        context?.let { context ->
            binding.portManualConnectMenu.isEnabled = isEnabled
            if (isEnabled) {
                binding.portManualConnectMenu.setTextColor(R.color.white.getColor(context))
                binding.portManualConnectMenu.setBackgroundColor(R.color.black_86_opacity.getColor(context))
            } else {
                binding.portManualConnectMenu.setTextColor(R.color.white_36_opacity.getColor(context))
                binding.portManualConnectMenu.setBackgroundColor(R.color.black_36_opacity.getColor(context))
            }
        }
    }

    private fun startPermissions() {
        context?.let { context ->
            if (PermissionUtil.hasPermissions(context, PERMISSIONS)) {
                enableLocation()
            } else {
                permReqLauncher.launch(PERMISSIONS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the SSID on every resume, so network changes made while the fragment was
        // paused are shown.
        getCurrentSsid()
    }

    private fun initClickListeners() {

        // Scan type 2000: Wi-Fi hotspot QR code
        binding.wifiConnectMenu.setOnClickListener {
            launchQrCodeScan(2000)
        }

        // Scan type 1000: IP/port QR code
        binding.portConnectMenu.setOnClickListener {
            launchQrCodeScan(1000)
        }

        binding.ipAddressEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let {
                    // The focus hint is recoloured only while the field is empty; a field that
                    // already has text keeps its hint colour.
                    if (ipAddress.isEmpty()) {
                        binding.ipAddressLayout.setHintTextColor(
                            R.color.green_edittext_border.createColorState(it)
                        )
                    }
                }
            }
        }

        binding.portNoEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                context?.let {
                    if (portNo.isEmpty()) {
                        binding.portNoLayout.setHintTextColor(
                            R.color.green_edittext_border.createColorState(it)
                        )
                    }
                }
            }
        }

        binding.portManualConnectMenu.setOnClickListener {
            connectToScooter()
        }

        // The else-if keeps a single callback from connecting twice, and returning false leaves
        // the event unconsumed for default handling.
        binding.portNoEt.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                connectToScooter()
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                connectToScooter()
            }
            false
        }
    }

    /**
     * The receiver is registered before the view model starts the scanner, so a result broadcast
     * cannot arrive before anyone listens. RECEIVER_NOT_EXPORTED limits it to broadcasts from this
     * app.
     */
    private fun launchQrCodeScan(scanType: Int) {
        if (isAnyCameraAvailable == true) {
            hideKeyBoard()
            activity?.run {
                registerReceiver(
                    qrCodeReceiver,
                    IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"),
                    Context.RECEIVER_NOT_EXPORTED
                )
                qrReceiverRegistered = true
            }
            viewModel.launchQrCodeScan(scanType)

        } else {
            Toast.makeText(
                context,
                getString(R.string.str_back_camera_not_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun connectToScooter() {
        context?.let { context ->
            hideKeyBoard()
            // Uses the trimmed field getters, so a field holding only spaces counts as empty and
            // shows the toast.
            if (ipAddress.isNotEmpty() && portNo.isNotEmpty()) {
                connect(ipAddress, portNo)
            } else {
                Toast.makeText(context, getString(R.string.str_enter_ip_details), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun hideKeyBoard() {
        activity?.let { context ->
            KeyboardUtils.hideKeyboard(context)
        }
    }

    private val ipAddress: String
        get() {
            return binding.ipAddressEt.text.toString().trim()
        }

    private val portNo: String
        get() {
            return binding.portNoEt.text.toString().trim()
        }

    /**
     * Both values must be non-null. The port is parsed with toInt, so "50051" passes while "80a"
     * throws NumberFormatException and shows a toast before the progress bar appears. Exceptions
     * from GrpcService.start land in the same catch.
     */
    private fun connect(ipAddress: String?, port: String?) {
        ipAddress?.let { ip ->
            port?.let { port ->
                try {
                    val portNo = port.toInt()
                    context?.let { context ->
                        showProgressBar()
                        GrpcService.start(
                            context,
                            ip,
                            portNo
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, "Error "+e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    override fun onNetworkAvailable() {
        // Forwarded to the view model so the change returns through networkAvailable and is
        // handled on the view lifecycle.
        viewModel.onNetworkChange(true)
    }

    override fun onNetworkLost() {
        viewModel.onNetworkChange(false)
    }

    /**
     * When a network is gained the SSID is always refreshed. When one is lost, only the Wi-Fi type
     * resets the title and wifiSsid; other network types change nothing.
     */
    private fun onNetworkChange(isNetworkAvailable: Boolean) {
        // Network type 12000 is reported for Wi-Fi connections
        if (isNetworkAvailable) {
            getCurrentSsid()
            if (NetWorkUtil.getNetworkType() == 12000)
                Toast.makeText(context, getString(R.string.str_connected), Toast.LENGTH_SHORT).show()
        } else {
            if (NetWorkUtil.getNetworkType() == 12000) {
                Toast.makeText(context, getString(R.string.str_disconnected), Toast.LENGTH_SHORT).show()
                binding.wifiConnectMenu.setTitle(getString(R.string.connectwifi))
                wifiSsid = null
            }
        }
    }


    /**
     * The progress bar is hidden for any status, but only CONNECTED navigates. A flowType that
     * matches no branch, or is null, leaves the user on this screen with the connect menu shown.
     */
    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        hideProgressBar()
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            (activity as MainActivity).showConnectMenu()
            when (replacementViewModel.flowType) {
                "ProfileSetUp" -> {
                    viewModel.goToProfileSetUp()
                }

                "CAppSetUp" -> {
                    viewModel.goToCAppSetUp()
                }

                "UpgradeConfig" -> {
                    viewModel.goToReplacementAutoReport()
                }

                "VcuReplacement" -> {
                    viewModel.goToReplacementAutoTest()
                }

                "UpgradeMoveOs" -> {
                    viewModel.goToOtaTrigger()
                }

                "battery_replacement" -> {
                    viewModel.goToBatteryReplacement()
                }

                "ValidateVersionParams" -> {
                    viewModel.goToVersionValidationParams()
                }

                "motor_replacement" -> {
                    viewModel.goToMotorReplacementTest()
                }

                "UpgradeMoveOs3" -> {
                    viewModel.goToOtaTriggerForMoveOS3()
                }
            }
        }

    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    override fun initDrawerCallaBack() {
        // The hosting activity must implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroyView() {
        // Cleared so nothing here keeps pointing at the activity after the view is gone.
        drawerCallback = null
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cleanup happens in onDestroy rather than onDestroyView, so a scan result that arrives
        // after the view is gone still reaches the view model.
        if (qrReceiverRegistered) {
            activity?.unregisterReceiver(qrCodeReceiver)
            qrReceiverRegistered = false
        }
        super.onDestroy()
    }

}
