/*
 * Lets the user reach a vehicle's gRPC server in one of two ways: by typing an IP address and
 * port, or by scanning a QR code that yields either an address pair or Wi-Fi hotspot credentials.
 * When the view is created, the fragment loads config files, reads user arguments, enables menus
 * based on camera availability, wires click listeners and LiveData observers, and finally requests
 * fine location before turning on GPS and reading the current SSID. A scan registers a one-shot
 * broadcast receiver, and its result travels through ConnectionViewModel back into observers that
 * fill the fields and either connect or join the Wi-Fi network. When the server reports CONNECTED,
 * the navigation flow type held by the shared DIAGAppFlowsContainerViewModel picks the next
 * screen.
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
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.softwaredownload.viewmodels.DIAGAppFlowsContainerViewModel
import com.brasanix.mfg.grpc.GrpcService
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import com.brasanix.mfg.scanner.utils.PermissionUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectionFragment : BaseFragment<FragmentConnectionBinding>() {

    private val viewModel: ConnectionViewModel by viewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()
    private val DIAGAppFlowsContainerViewModel: DIAGAppFlowsContainerViewModel by sharedViewModel()
    private val replacementAutoTestViewModel: ReplacementAutoTestViewModel by sharedViewModel()

    private val ipAddress get() = binding.ipAddressEt.text.toString().trim()

    private val portNo get() = binding.portNoEt.text.toString().trim()

    /**
     * Set by the scanned-hotspot observer and the current-SSID observer, and reset to null when
     * the network is lost while NetWorkUtil.networkType is 12000.
     */
    private var wifiSsid: String? = null
    private var scannedSsid: String? = null

    private var drawerCallback: DrawerCallback? = null

    /**
     * Declared as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Every requested permission must be granted before GPS
     * is enabled. On a denial, a true rationale result means the user can be asked again, while
     * false means the user must grant the permission from system settings.
     */
    private val permReqLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { it: Map<String, Boolean> ->
        if (it.all { s -> s.value }) {
            enableLocation()
        } else {
            activity?.let {
                if (ActivityCompat.shouldShowRequestPermissionRationale(it, LOCATION_PERMISSION)) {
                    Toast.makeText(it, getString(R.string.location_permission_deny), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(it, getString(R.string.location_permission_from_settings), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
    /**
     * Evaluated once, on first access; it stays null if no context was attached at that moment,
     * and callers compare it with true or false, so null matches neither branch.
     */
    private val isAnyCameraAvailable by lazy {
        context?.isAnyCameraAvailable()
    }
    private var autoTestScreen: String? = null

    companion object {

        private val TAG = ConnectionFragment::class.simpleName.toString()
        private var PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        private const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
        /**
         * The placeholder string Android reports when the app is not allowed to see the connected
         * network's name.
         */
        private var UNKNOWN_SSID = "<unknown ssid>"
    }

    override fun getDataBinding(): FragmentConnectionBinding {
        return FragmentConnectionBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.d(TAG, "Connection Fragment")
        mainViewModel.setBottomNavVisibility(
            false
        )

        // User arguments are read before the menus and observers are set up; the permission
        // request comes last, so the SSID lookup it can trigger happens after currentSsidData is
        // already observed.
        viewModel.initConfigFiles()
        initArguments()
        enableViews()
        initClickListeners()
        initObservers()
        mainViewModel.initLoginType()
        startPermissions()
        AppLogger.e(TAG, "wifi ssid " + NetWorkUtil.currentSsid)
    }

    private fun enableViews() {
        // When the value is null, this check is false, so the port menu is enabled and the Wi-Fi
        // menu keeps its layout state.
        if (isAnyCameraAvailable == false) {
            binding.wifiConnectMenu.setEnabledStatus(false)
            binding.portConnectMenu.setEnabledStatus(false)
        } else {
            binding.portConnectMenu.setEnabledStatus(true)
        }
    }

    private fun initArguments() {
        arguments?.let {
            if (it.containsKey("userid")) {
                val userId = it.getString("userid")
                userId?.let { id ->
                    viewModel.setUserId(id)
                }
            }
            if (it.containsKey("username")) {
                val username = it.getString("username")
                username?.let { user ->
                    viewModel.setUserName(user)
                    if (activity is MainActivity)
                        (activity as MainActivity).setUserName(user)
                }
            }
        }
        // Loads stored user details only when neither an id nor a name came from the arguments or
        // was already held by the view model.
        if (viewModel.userId.value.isNullOrEmpty() && viewModel.username.value.isNullOrEmpty()) {
            viewModel.loadUserDetails()
        }
        (activity as MainActivity).hideConnectMenu()
    }

    private fun initObservers() {
        viewLifecycleOwner.observe(mainViewModel.serviceMode) {
            (activity as MainActivity).setAppMode(it == true)
        }

        // The Wi-Fi menu is disabled while connected and re-enabled on disconnect, but only when a
        // camera exists; without one, enableViews has already disabled it.
        viewLifecycleOwner.observe(viewModel.wifiConnected) {
            it?.let {
                if (isAnyCameraAvailable == true)
                    binding.wifiConnectMenu.setEnabledStatus(!it)
            }
        }

        viewLifecycleOwner.observe(viewModel.ipAddress) {
            enableManualConnectButton(!it.isNullOrEmpty() && !viewModel.portNo.value.isNullOrEmpty())
        }

        viewLifecycleOwner.observe(viewModel.portNo) {
            enableManualConnectButton(!it.isNullOrEmpty() && !viewModel.ipAddress.value.isNullOrEmpty())
        }

        // first is the IP and second the port; the fields are filled so the user sees the scanned
        // values, then a connection starts at once without pressing the manual button.
        viewLifecycleOwner.observe(viewModel.scannedIpPort) {
            it?.let {
                updateIpPortWithScannedValues(it.first, it.second)
                connect(it.first, it.second)
            }
        }

        // The SSID is remembered before joining, so it is already set by the time the resulting
        // network change refreshes the current SSID.
        viewLifecycleOwner.observe(viewModel.scannedWifiHotspot) {
            it?.let {
                wifiSsid = it.ssid
                NetWorkUtil.connectToWifi(it.ssid, it.password)
            }
        }

        viewLifecycleOwner.observe(viewModel.currentSsidData) {
            wifiSsid = it
            // A null or empty SSID leaves the title untouched; the unknown placeholder gets a
            // generic connected title instead of showing the raw string.
            if (!it.isNullOrEmpty()) {
                if (UNKNOWN_SSID == wifiSsid) {
                    val wifiInfo = getString(R.string.str_connected_to_wifi)
                    binding.wifiConnectMenu.setTitle(wifiInfo)
                } else {
                    binding.wifiConnectMenu.setTitle(getString(R.string.str_connected_to, wifiSsid))
                }
            }
        }

        viewLifecycleOwner.observe(viewModel.networkAvailable) {
            it?.let {
                onNetworkChange(it)
            }
        }
    }

    private fun updateIpPortWithScannedValues(first: String, second: String) {
        binding.ipAddressEt.setText(first)
        binding.portNoEt.setText(second)
    }

    /**
     * Enablement and colours are changed together inside the context check, so without a context
     * the button keeps its previous state.
     */
    private fun enableManualConnectButton(enable: Boolean) {
        context?.let {
            binding.portManualConnectMenu.isEnabled = enable
            if (enable) {
                binding.portManualConnectMenu.setTextColor(R.color.white.getColor(it))
                binding.portManualConnectMenu.setBackgroundColor(R.color.black_86_opacity.getColor(it))
            } else {
                binding.portManualConnectMenu.setTextColor(R.color.white_36_opacity.getColor(it))
                binding.portManualConnectMenu.setBackgroundColor(R.color.black_36_opacity.getColor(it))
            }
        }
    }

    private fun startPermissions() {
        context?.let {
            // If the permission is already granted, GPS is enabled directly; otherwise the result
            // arrives later in permReqLauncher.
            if (PermissionUtil.hasPermissions(it, PERMISSIONS)) {
                enableLocation()
            } else {
                permReqLauncher.launch(PERMISSIONS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the SSID every time the fragment returns to the foreground, for example after
        // the user changes Wi-Fi in system settings.
        getCurrentSsid()
    }

    private fun initClickListeners() {
        binding.wifiConnectMenu.setOnClickListener {
            // The number is passed unchanged to the view model as the scan type; the Wi-Fi menu
            // and the port menu each send their own value.
            launchQrCodeScan(2000)
        }
        binding.portConnectMenu.setOnClickListener {
            launchQrCodeScan(1000)
        }
        binding.ipAddressEt.setOnFocusChangeListener { view, focused ->
            if (focused)
                context?.let {
                    if (ipAddress.isEmpty()) {
                        binding.ipAddressLayout.setHintTextColor(
                            R.color.green_edittext_border.createColorState(
                                it
                            )
                        )
                    }
                }
        }
        binding.portNoEt.setOnFocusChangeListener { view, focused ->
            if (focused)
                context?.let {
                    if (portNo.isEmpty()) {
                        binding.portNoLayout.setHintTextColor(
                            R.color.green_edittext_border.createColorState(
                                it
                            )
                        )
                    }
                }
        }
        binding.portManualConnectMenu.setOnClickListener {
            connectToScooter()
        }
        binding.portNoEt.setOnEditorActionListener { _, actionId, event->
            if ((event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                connectToScooter()
            false
        }
    }

    private fun launchQrCodeScan(type: Int) {
        if (isAnyCameraAvailable == true) {
            hideKeyBoard()
            // The receiver is registered before the scanner launches so the result broadcast is
            // not missed; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            activity?.registerReceiver(
                qrCodeReceiver,
                IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE"),
                Context.RECEIVER_NOT_EXPORTED
            )
            // Tracked so onDestroy unregisters only a receiver still registered; unregistering
            // twice makes Android throw IllegalArgumentException.
            qrReceiverRegistered = true
            viewModel.launchQrCodeScan(type)
        } else Toast.makeText(
            context,
            getString(R.string.str_back_camera_not_available),
            Toast.LENGTH_SHORT
        ).show()
    }


    private fun connectToScooter() {
        context?.let {
            hideKeyBoard()
            // Uses the trimmed field text, not the view model values, so the check matches exactly
            // what will be connected to.
            if (ipAddress.isNotEmpty() && portNo.isNotEmpty())
                connect(ipAddress, portNo)
            else
                Toast.makeText(
                    it,
                    getString(R.string.str_enter_ip_details),
                    Toast.LENGTH_SHORT
                ).show()
        }
    }

    private fun hideKeyBoard() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    private fun connect(ipAddress: String?, portNo: String?) {
        if (ipAddress != null && portNo != null)
            try {
                // A non-numeric port such as "abc" throws NumberFormatException here, before the
                // progress bar appears; the catch shows the message, and it also catches anything
                // thrown by GrpcService.start.
                val ipPortNo = portNo.toInt()
                context?.let {
                    // The progress bar stays visible until onGrpcServerStateChange reports a
                    // state.
                    showProgressBar()
                    GrpcService.start(it, ipAddress, ipPortNo)
                }
            } catch (e: Exception) {
                Toast.makeText(context, "Error ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
    }

    private var qrReceiverRegistered = false

    /**
     * One-shot: after the first broadcast, the receiver unregisters itself and clears the flag, so
     * each scan delivers one result. A missing or wrong-typed extra gives null details, which are
     * still forwarded.
     */
    private val qrCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, data: Intent?) {
            data?.let {
                val details =
                    it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS") as? VehicleQrCodeDetails
                AppLogger.d("Testing", "details : $details")
                onQrCodeScanned(details)
            }
            activity?.unregisterReceiver(this)
            qrReceiverRegistered = false
        }
    }

    fun onQrCodeScanned(details: VehicleQrCodeDetails?) {
        scannedSsid = details?.ssid
        // The view model decides from the details whether to post scannedIpPort or
        // scannedWifiHotspot, which the observers in initObservers then act on.
        viewModel.onQrCodeScanned(details)

    }

    override fun onNetworkAvailable() {
        // Network callbacks are routed through the view model's networkAvailable LiveData, so
        // onNetworkChange runs on the view lifecycle rather than directly in the callback.
        viewModel.onNetworkChange(true)
    }

    override fun onNetworkLost() {
        viewModel.onNetworkChange(false)
    }

    private fun onNetworkChange(networkAvailable: Boolean) {
        if (networkAvailable) {
            // Any new network refreshes the SSID; the toast and the title reset apply only when
            // NetWorkUtil.networkType equals 12000.
            getCurrentSsid()
            if (NetWorkUtil.networkType == 12000) {
                Toast.makeText(
                    context,
                    getString(R.string.str_connected),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (NetWorkUtil.networkType == 12000) {
                Toast.makeText(
                    context,
                    getString(R.string.str_disconnected),
                    Toast.LENGTH_SHORT
                ).show()
                binding.wifiConnectMenu.setTitle(getString(R.string.connectwifi))
                wifiSsid = null
            }
        }
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // Any reported state hides the progress bar, and only CONNECTED leads on. The flow type is
        // matched case-sensitively, so an unmatched value shows the connect menu without
        // navigating.
        hideProgressBar()
        if (vehicleStatus == VehicleStatus.CONNECTED) {
            AppLogger.d(TAG,"navigation to :${DIAGAppFlowsContainerViewModel.navigationflowType}")
            (activity as MainActivity).showConnectMenu()
            when (DIAGAppFlowsContainerViewModel.navigationflowType) {
                "connect_to_scooter" -> viewModel.goToHome()
                "brake_by_wire_status" -> {
                    viewModel.goToBrakeByWireStatus()
                }
                "Bcm_flashing" -> viewModel.goToBcmFlash()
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
        // Assumes the host activity implements DrawerCallback; the reference is cleared in
        // onDestroyView so the fragment does not keep the activity after its view is gone.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    override fun onDestroy() {
        // Covers a scan that never broadcast a result, so the receiver does not outlive the
        // fragment.
        if (qrReceiverRegistered) {
            activity?.unregisterReceiver(qrCodeReceiver)
            qrReceiverRegistered = false
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        drawerCallback = null
        // The header is released before super.onDestroyView, while the binding is still reachable.
        binding.appHeader.onDestroy()
        super.onDestroyView()
    }

    private fun enableLocation() {
        activity?.let { fragmentActivity ->
            LocationFactory(fragmentActivity).turnGPSOn(object : LocationFactory.GpsListener {
                override fun gpsStatus(isGPSEnable: Boolean) {
                    if (isGPSEnable) {
                        getCurrentSsid()
                    }
                    AppLogger.i(TAG, "gpsStatus $isGPSEnable")
                }

            })
        }
    }

    private fun getCurrentSsid() {
        // The result is not returned here; it arrives asynchronously through
        // viewModel.currentSsidData.
        viewModel.getCurrentSsid()
    }
}
